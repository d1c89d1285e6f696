package com.ym.ykq.bean;

/**
 * An app in the speed test grid; speed is the text shown under it.
 */
public class TestAppBean {
    public int icon;
    public String name;
    /**
     * Starts null, so the cell shows blank until a speed is set.
     */
    public String speed;

    public TestAppBean(int icon, String name) {
        this.icon = icon;
        this.name = name;
    }
}
