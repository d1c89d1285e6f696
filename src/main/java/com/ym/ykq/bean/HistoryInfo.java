package com.ym.ykq.bean;

/**
 * EventBus event: an appliance was added to the history.
 */
public class HistoryInfo {
    private String typeName;

    public HistoryInfo() {
    }

    public HistoryInfo(String typeName) {
        this.typeName = typeName;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
