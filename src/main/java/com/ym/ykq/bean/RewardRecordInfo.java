package com.ym.ykq.bean;

/**
 * One reward the user earned.
 */
public class RewardRecordInfo {
    private double money;
    private String createTime;
    private String title;

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
