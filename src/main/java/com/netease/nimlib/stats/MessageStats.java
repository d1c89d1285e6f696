/*
 * Keeps the wall-clock time of the last refresh call, in milliseconds.
 */
package com.netease.nimlib.stats;

public class MessageStats {
    public static long refreshTime;

    public static void refresh() {
        refreshTime = System.currentTimeMillis();
    }
}
