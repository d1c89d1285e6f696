package com.netease.nimlib.net.transfer.upload.task;

import com.netease.nimlib.log.logger.NimHelper;
import com.netease.nimlib.net.transfer.http.HttpResponse;
import com.netease.nimlib.net.transfer.upload.UploadClient;
import com.netease.nimlib.net.transfer.upload.model.UploadCallback;

import java.nio.file.Files;
import java.util.HashMap;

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
            HashMap<String, String> headers = new HashMap<>();
            headers.put("x-nos-token", request.token);
            HttpResponse<String> response = NimHelper.httpPost(request.url(), headers, Files.readAllBytes(request.file.toPath()));
            if (response.code == 200) {
                callback.onSuccess(request.url());
            } else {
                callback.onFailure(response.code, String.valueOf(response.exception));
            }
        } catch (Exception e) {
            callback.onFailure(0, e.toString());
        }
    }
}
