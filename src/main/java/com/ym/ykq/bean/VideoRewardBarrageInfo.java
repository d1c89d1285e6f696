package com.ym.ykq.bean;

/**
 * A withdrawal shown in the ticker: who, how much and how many minutes ago.
 */
public class VideoRewardBarrageInfo {
    private String iconPath;
    private String nikeName;
    private double payMoney;
    private int payTime;

    public String getIconPath() {
        return iconPath;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public String getNikeName() {
        return nikeName;
    }

    public void setNikeName(String nikeName) {
        this.nikeName = nikeName;
    }

    public double getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(double payMoney) {
        this.payMoney = payMoney;
    }

    public int getPayTime() {
        return payTime;
    }

    public void setPayTime(int payTime) {
        this.payTime = payTime;
    }
}
