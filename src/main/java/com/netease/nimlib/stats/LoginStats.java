/*
 * Process-wide counter that each call to record increments by one.
 */
package com.netease.nimlib.stats;

public class LoginStats {
    public static int loginCount;

    public static void record() {
        loginCount++;
    }
}
