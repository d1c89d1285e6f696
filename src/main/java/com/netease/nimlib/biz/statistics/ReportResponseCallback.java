package com.netease.nimlib.biz.statistics;

import com.netease.nimlib.net.transfer.http.HttpResponse;

import org.json.JSONObject;

public class ReportResponseCallback {
    public final ReportCallback callback;

    public ReportResponseCallback(JSONObject body, ReportCallback callback) {
        this.callback = callback;
    }

    public void onResponse(HttpResponse<String> response) {
        callback.onResult(response.code == 200);
    }
}
