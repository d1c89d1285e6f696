/*
 * Names a pending upload by md5; sendRequest uses it as the pendingTasks key.
 */
package com.netease.nimlib.protocol.request.nos;

public class UploadRetryTask {
    public final String md5;

    public UploadRetryTask(String md5, long length) {
        this.md5 = md5;
    }
}
