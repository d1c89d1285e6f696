package com.ym.ykq.bean;

/**
 * A withdrawal shown in the ticker: who, how much and how many minutes ago.
 */
public class VideoRewardBarrageInfo {
    private String iconPath;
    private String nikeName;
    private double payMoney;
    /**
     * A count of minutes; 5 means five minutes ago.
     */
    private int payTime;

    public String getIconPath() {
        return iconPath;
    }

    public String getNikeName() {
        return nikeName;
    }

    public double getPayMoney() {
        return payMoney;
    }

    public int getPayTime() {
        return payTime;
    }
}
