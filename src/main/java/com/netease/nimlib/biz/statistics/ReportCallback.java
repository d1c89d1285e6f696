package com.netease.nimlib.biz.statistics;

public class ReportCallback {
    public final DeviceInfoReporter reporter;

    public ReportCallback(DeviceInfoReporter reporter) {
        this.reporter = reporter;
    }

    public void onResult(boolean success) {
        DeviceInfoReporter.reportState = success ? 3 : 2;
    }
}
