/*
 * Upload outcome: the uploaded object's url, or a code and message.
 */
package com.netease.nimlib.net.transfer.upload.model;

public interface UploadCallback {
    void onSuccess(String url);

    void onFailure(int code, String message);
}
