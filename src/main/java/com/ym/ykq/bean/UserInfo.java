/*
 * The signed-in user's ID, nickname, avatar path, current money and daily ad count. No setter or
 * constructor sets them, so a plain new instance holds nulls and zeros.
 */
package com.ym.ykq.bean;

/**
 * The signed-in user as the server's user/getInfo returns it.
 */
public class UserInfo {
    private String uuid;
    private String nikeName;
    private String iconPath;
    private double currentMoney;
    private int todayCorrectAdCount;

    public String getUuid() {
        return uuid;
    }

    public String getNikeName() {
        return nikeName;
    }

    public String getIconPath() {
        return iconPath;
    }

    public double getCurrentMoney() {
        return currentMoney;
    }

    public int getTodayCorrectAdCount() {
        return todayCorrectAdCount;
    }
}
