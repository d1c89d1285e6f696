/*
 * A named group with an icon whose rows are PhoneAttributeColumnBeans. The row list stays null
 * until setColumnBeans runs.
 */
package com.ym.ykq.bean;

import java.util.ArrayList;

/**
 * A group of phone details with its rows.
 */
public class PhoneAttributeBean {
    private String name;
    private int icon;
    private ArrayList<PhoneAttributeColumnBean> columnBeans;

    public PhoneAttributeBean(String name, int icon) {
        this.name = name;
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }

    /**
     * Returns the stored list itself, so rows added through it change this group.
     */
    public ArrayList<PhoneAttributeColumnBean> getColumnBeans() {
        return columnBeans;
    }

    public void setColumnBeans(ArrayList<PhoneAttributeColumnBean> columnBeans) {
        this.columnBeans = columnBeans;
    }
}
