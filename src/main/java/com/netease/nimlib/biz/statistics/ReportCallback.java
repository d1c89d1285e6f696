package com.netease.nimlib.biz.statistics;

public class ReportCallback {
    public ReportCallback(DeviceInfoReporter reporter) {
    }

    public void onResult(boolean success) {
        DeviceInfoReporter.reportState = success ? 3 : 2;
    }
}
