package com.netease.nimlib.log.logger;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The last formatted log time, reused within one millisecond; touched only on the log thread. */
public class LogTimeCache {
    public static long lastTime;
    public static String lastTimeString;
    public static final Date date = new Date();
    public static final DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
}
