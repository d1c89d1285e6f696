package com.android.tools.r8;

import com.netease.nimlib.log.logger.NimHelper;
import com.netease.nimlib.protocol.ServerClock;

/** String-building and preference-writing helpers shared by the handlers. */
public class a {
    public static StringBuilder R(String s) {
        return new StringBuilder(s);
    }

    public static StringBuilder X(String a, String b, String c) {
        return new StringBuilder(a).append(b).append(c);
    }

    public static StringBuilder Y(String a, String b, String c, String d, String e) {
        return new StringBuilder(a).append(b).append(c).append(d).append(e);
    }

    public static String D(String s, StringBuilder sb, String t) {
        return sb.append(s).append(t).toString();
    }

    public static void t0(String s, StringBuilder sb, String t) {
        sb.append(s).append(t);
    }

    /** Saves a time tag in the user preference store and logs msg + logged under tag. */
    public static void m0(String key, long value, String msg, long logged, String tag) {
        ServerClock.putLong(key, value);
        NimHelper.logInfo(tag, msg + logged);
    }
}
