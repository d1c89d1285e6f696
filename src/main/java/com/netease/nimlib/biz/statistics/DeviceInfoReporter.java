package com.netease.nimlib.biz.statistics;

import com.netease.nimlib.push.PushHelper;

/** Device info is reported once per process: 0 not sent, 1 sending, 2 paused, 3 done. */
public class DeviceInfoReporter {
    private static final DeviceInfoReporter instance = new DeviceInfoReporter();
    public static int reportState;
    /**
     * Read once, when the class loads.
     */
    public static String deviceId = PushHelper.getDeviceId();

    public static DeviceInfoReporter getInstance() {
        return instance;
    }

    public static String getCompatId() {
        return deviceId;
    }

    public void resume() {
        // Back to 0 (not sent), so the report can be sent again.
        reportState = 0;
    }
}
