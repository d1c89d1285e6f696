package com.ym.ykq.bean;

/**
 * A saved Wi-Fi signal reading: network name and level.
 */
public class WifiTestRecordBean {
    private String name;
    /**
     * A level in dBm, for example -55.
     */
    private int value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
