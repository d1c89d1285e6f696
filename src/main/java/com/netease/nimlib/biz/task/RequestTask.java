package com.netease.nimlib.biz.task;

import com.netease.nimlib.biz.request.Request;
import com.netease.nimlib.biz.response.Response;

/** A request and what to do with its answer. */
public class RequestTask {
    public final Request request;

    public RequestTask(Request request) {
        this.request = request;
    }

    public void onResponse(Response response) {
    }
}
