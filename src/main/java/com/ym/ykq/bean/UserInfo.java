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

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getNikeName() {
        return nikeName;
    }

    public void setNikeName(String nikeName) {
        this.nikeName = nikeName;
    }

    public String getIconPath() {
        return iconPath;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public double getCurrentMoney() {
        return currentMoney;
    }

    public void setCurrentMoney(double currentMoney) {
        this.currentMoney = currentMoney;
    }

    public int getTodayCorrectAdCount() {
        return todayCorrectAdCount;
    }

    public void setTodayCorrectAdCount(int todayCorrectAdCount) {
        this.todayCorrectAdCount = todayCorrectAdCount;
    }
}
