/*
 * One shared uploader: init creates a single-thread executor once, using initialized as the guard,
 * and UploadTask bundles one post's url, headers, body and callback.
 */
package com.netease.nimlib.net.http.upload;

import com.netease.nimlib.errorreport.UploadCallback;
import com.netease.nimlib.log.logger.NimHelper;

import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** Posts upload bodies on a background thread through NimHelper.httpPost. */
public class HttpUploader {
    private static final HttpUploader instance = new HttpUploader();
    /**
     * Set after executor is assigned, so true means executor exists.
     */
    public boolean initialized;
    public Executor executor;

    /**
     * Inner class: create it through an instance, e.g. getInstance().new UploadTask(...).
     */
    public class UploadTask implements Runnable {
        public final String url;
        public final Map<String, String> headers;
        public final byte[] body;
        public final UploadCallback callback;

        public UploadTask(String url, Map<String, String> headers, byte[] body, UploadCallback callback) {
            this.url = url;
            this.headers = headers;
            this.body = body;
            this.callback = callback;
        }

        @Override
        public void run() {
            // The callback gets httpPost's result on whichever thread runs this task.
            callback.onResponse(NimHelper.httpPost(url, headers, body));
        }
    }

    public static HttpUploader getInstance() {
        return instance;
    }

    public synchronized void init() {
        if (!initialized) {
            executor = Executors.newSingleThreadExecutor();
            initialized = true;
        }
    }
}
