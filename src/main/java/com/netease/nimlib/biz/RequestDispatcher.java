package com.netease.nimlib.biz;

import com.netease.nimlib.biz.request.Request;
import com.netease.nimlib.biz.response.Response;
import com.netease.nimlib.biz.task.RequestOptions;
import com.netease.nimlib.biz.task.RequestTask;
import com.netease.nimlib.push.PushCore;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/** Sends UI-side requests and hands each answer to the task waiting under its serial. */
public class RequestDispatcher {
    public static final RequestDispatcher instance = new RequestDispatcher();
    private final AtomicInteger serial = new AtomicInteger();
    public final Map<Integer, RequestTask> tasks = new ConcurrentHashMap<>();

    public int send(Request request, RequestOptions options) {
        PushCore.instance.send(request);
        return serial.incrementAndGet();
    }

    public void execute(RequestTask task) {
        tasks.put(send(task.request, RequestOptions.DEFAULT), task);
    }

    public void onResponse(int serial, Response response) {
        RequestTask task = tasks.remove(serial);
        if (task != null) {
            task.onResponse(response);
        }
    }
}
