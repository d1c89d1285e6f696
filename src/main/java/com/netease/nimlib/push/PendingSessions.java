/*
 * flush stores the session ids of pendingList in the user preference store under one key, as a
 * comma-separated string.
 */
package com.netease.nimlib.push;

import com.netease.nimlib.biz.SessionItem;
import com.netease.nimlib.protocol.ServerClock;

import java.util.ArrayList;

/** Sessions with messages still waiting on the server, kept across restarts. */
public class PendingSessions {
    public static ArrayList<SessionItem> pendingList;

    public static void flush() {
        StringBuilder ids = new StringBuilder();
        if (pendingList != null) {
            for (SessionItem item : pendingList) {
                // Comma only between ids: ids a, b, c give "a,b,c".
                ids.append(ids.length() == 0 ? "" : ",").append(item.sessionId);
            }
        }
        // A null or empty list stores "", replacing any earlier value; apply writes
        // asynchronously.
        ServerClock.getPrefs().edit().putString("k_pending_sessions", ids.toString()).apply();
    }
}
