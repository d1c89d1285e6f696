/*
 * Row model for WifiRepairAdapter. It has a fixed icon and title, plus a value and a loading flag
 * that together decide what the row shows.
 */
package com.ym.ykq.bean;

/**
 * A network diagnosis row; it shows a spinner until its value is set.
 */
public class WifiRepairBean {
    private int icon;
    private String title;
    private String value;
    /**
     * Starts true, so a new row shows its spinner. setValue leaves this flag alone, so callers
     * must also call setLoading(false) before the value appears.
     */
    private boolean loading = true;

    public WifiRepairBean(int icon, String title) {
        this.icon = icon;
        this.title = title;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }
}
