/*
 * Callback that is told when a connect attempt completes.
 */
package com.netease.nimlib.push.callback;

public interface ConnectCallback {
    void onComplete();
}
