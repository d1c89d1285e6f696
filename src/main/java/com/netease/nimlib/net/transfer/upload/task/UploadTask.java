/*
 * Uploads one UploadRequest when run. It posts through NosUploadManager.post with a null mime
 * type, so the content type falls back to application/octet-stream. It reports the request url on
 * success, or a failure code and message.
 */
package com.netease.nimlib.net.transfer.upload.task;

import com.netease.nimlib.net.nos.upload.NosUploadManager;
import com.netease.nimlib.net.transfer.http.HttpResponse;
import com.netease.nimlib.net.transfer.upload.UploadClient;
import com.netease.nimlib.net.transfer.upload.model.UploadCallback;

public class UploadTask implements Runnable {
    public final UploadClient.UploadRequest request;
    public final UploadCallback callback;

    public UploadTask(UploadClient.UploadRequest request, UploadCallback callback) {
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            HttpResponse<String> response = NosUploadManager.post(request.url(), request.token, null, request.file);
            // Only status 200 is success; other statuses pass the exception text, or "null" when
            // there is none.
            if (response.code == 200) {
                callback.onSuccess(request.url());
            } else {
                callback.onFailure(response.code, String.valueOf(response.exception));
            }
        } catch (Exception e) {
            // File read errors and other exceptions report code 0.
            callback.onFailure(0, e.toString());
        }
    }
}
