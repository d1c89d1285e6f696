package com.ym.ykq.bean;

/**
 * One day of the sign-in list; signStatus 0 is signed.
 */
public class SignInfo {
    private int day;
    private int signStatus;
    private double money;

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getSignStatus() {
        return signStatus;
    }

    public void setSignStatus(int signStatus) {
        this.signStatus = signStatus;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }
}
