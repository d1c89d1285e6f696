/*
 * A shared instance with one worker thread. init must run before post. post queues each request,
 * so requests run one at a time in the order they were submitted.
 */
package com.netease.nimlib.net.http.client;

import com.netease.nimlib.biz.statistics.ReportResponseCallback;
import com.netease.nimlib.log.logger.NimHelper;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Posts on a background thread through NimHelper.httpPost. */
public class HttpRequestClient {
    private static final HttpRequestClient instance = new HttpRequestClient();
    private ExecutorService executor;

    public static HttpRequestClient getInstance() {
        return instance;
    }

    /**
     * Synchronized and idempotent: repeat calls keep the first executor.
     */
    public synchronized void init() {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
    }

    public void post(String url, Map<String, String> headers, String body, ReportResponseCallback callback) {
        // The callback is invoked on the worker thread, not on the caller's thread.
        executor.execute(() -> callback.onResponse(NimHelper.httpPost(url, headers, body)));
    }
}
