package com.netease.nimlib.e.c.upload;

import com.netease.nimlib.log.logger.NimHelper;
import com.netease.nimlib.net.nos.upload.NosCallback;

/** Tells the result of a log upload; the zip is removed once it is done either way. */
public class UploadResultCallback implements NosCallback<Object> {
    public final String url;
    public final String zipPath;

    public UploadResultCallback(String url, String zipPath) {
        this.url = url;
        this.zipPath = zipPath;
    }

    @Override
    public void onSuccess(String path, Object result) {
        NimHelper.logInfo("UploadLogNotifyHandler", "upload log success, url=" + url + ", result=" + result);
        NimHelper.deleteFile(zipPath);
    }

    @Override
    public void onFailure(String path, int code, String message) {
        NimHelper.logError("UploadLogNotifyHandler", "upload log failed, code=" + code + ", " + message);
        NimHelper.deleteFile(zipPath);
    }
}
