/*
 * Sends log lines to logcat and to a subclass-defined sink, doing the work off the caller's
 * thread. log() captures the arguments, time and thread id, then queues a task on the
 * single-thread executor. That task formats the time through the shared LogTimeCache, prints to
 * logcat, and checks logLevel and filter before passing a finished line to write(). Subclasses
 * supply startWriter, write and flush.
 */
package com.netease.nimlib.log.logger;

import android.text.TextUtils;
import android.util.Log;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public abstract class AbstractLogger {

    public interface LogFilter {
        boolean shouldWrite();
    }

    public static AbstractLogger instance;
    public int maxFileSize;
    public int maxCacheSize;
    public String filePath;
    public LogFilter filter;
    public int logLevel = Log.DEBUG;
    /**
     * One worker thread, so queued lines, startWriter and write run one at a time in the order
     * they were submitted.
     */
    public final Executor executor = Executors.newSingleThreadExecutor();

    public final void log(int level, String tag, String msg, Throwable throwable) {
        // With no file path or an empty message nothing is queued, so such a line does not reach
        // logcat either.
        if (!TextUtils.isEmpty(filePath) && !TextUtils.isEmpty(msg)) {
            final String tag2 = tag;
            final String msg2 = msg;
            final Throwable throwable2 = throwable;
            final int level2 = level;
            // Captured on the caller's thread, so the line shows when and where it was logged
            // rather than when the worker ran.
            final long time = System.currentTimeMillis();
            final long threadId = Thread.currentThread().getId();
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    String timeString;
                    // The cache holds the last formatted millisecond, so lines logged in the same
                    // millisecond reuse its string.
                    if (time == LogTimeCache.lastTime) {
                        timeString = LogTimeCache.lastTimeString;
                    } else {
                        LogTimeCache.date.setTime(time);
                        LogTimeCache.lastTime = time;
                        timeString = LogTimeCache.format.format(LogTimeCache.date);
                        LogTimeCache.lastTimeString = timeString;
                    }
                    Log.println(level2, tag2, threadId + "/" + msg2 + "\n" + Log.getStackTraceString(throwable2));
                    // The level and filter gate only the file write; logcat already has the line.
                    // With logLevel WARN (5), a DEBUG (3) line stays out of the file.
                    if (logLevel > level2) {
                        return;
                    }
                    if (filter != null && !filter.shouldWrite()) {
                        return;
                    }
                    StringBuilder builder = new StringBuilder();
                    String line = builder
                            .append(timeString).append(": ")
                            .append(tag2).append(": ")
                            .append(msg2).append("\r\n")
                            .toString();
                    if (throwable2 != null) {
                        builder = new StringBuilder();
                        line += builder
                                .append(Log.getStackTraceString(throwable2))
                                .append("\r\n")
                                .toString();
                    }
                    write(line);
                }
            };
            try {
                executor.execute(runnable);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void log(String tag, String msg) {
        log(Log.INFO, tag, msg, null);
    }

    public void info(String tag, String msg) {
        log(Log.INFO, tag, msg, null);
    }

    public void debug(String tag, String msg) {
        log(Log.DEBUG, tag, msg, null);
    }

    public abstract void startWriter(boolean clear);

    public abstract void write(String text);

    public abstract void flush();
}
