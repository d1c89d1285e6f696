/*
 * Do-not-disturb settings; ServerClock.saveNoDisturbConfig stores every field as JSON.
 */
package com.netease.nimlib.protocol;

public class NoDisturbConfig {
    public boolean open;
    public int startHour, startMinute, endHour, endMinute;
    public boolean valid;
}
