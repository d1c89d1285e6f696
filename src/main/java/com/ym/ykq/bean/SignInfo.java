package com.ym.ykq.bean;

/**
 * One day of the sign-in list; signStatus 0 is signed.
 */
public class SignInfo {
    private int day;
    /**
     * 0 means signed; any other value shows unselected.
     */
    private int signStatus;
    private double money;

    public int getDay() {
        return day;
    }

    public int getSignStatus() {
        return signStatus;
    }

    public double getMoney() {
        return money;
    }
}
