/*
 * One reward record with no setters and no constructor arguments. VideoWithdrawRecordsAdapter
 * shows its title, time and money.
 */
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

    public String getCreateTime() {
        return createTime;
    }

    public String getTitle() {
        return title;
    }
}
