package com.netease.nimlib.http;

import com.netease.nimlib.log.logger.NimHelper;

public class HttpMonitor {
    public static void record(String url, Object extra) {
        NimHelper.logDebug("http_monitor", url + (extra == null ? "" : " " + extra));
    }
}
