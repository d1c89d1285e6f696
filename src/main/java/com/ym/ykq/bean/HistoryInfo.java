package com.ym.ykq.bean;

/**
 * EventBus event: an appliance was added to the history.
 */
public class HistoryInfo {
}
