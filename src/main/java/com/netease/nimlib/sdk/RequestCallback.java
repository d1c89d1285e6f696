/*
 * Callback that receives one result of type T.
 */
package com.netease.nimlib.sdk;

public interface RequestCallback<T> {
    void onResult(T result);
}
