/*
 * Upload outcome for one file path: a typed result, or a failure code and message.
 */
package com.netease.nimlib.net.nos.upload;

public interface NosCallback<T> {
    void onSuccess(String path, T result);

    void onFailure(String path, int code, String message);
}
