/*
 * Pairs an appliance type name with a drawable id, with no setters. The no-argument constructor
 * leaves them null and 0.
 */
package com.ym.ykq.bean;

/**
 * An appliance type with its icon.
 */
public class DeviceInfo {
    private String typeName;
    private int icon;

    public DeviceInfo() {
    }

    public DeviceInfo(String typeName, int icon) {
        this.typeName = typeName;
        this.icon = icon;
    }

    public String getTypeName() {
        return typeName;
    }

    public int getIcon() {
        return icon;
    }
}
