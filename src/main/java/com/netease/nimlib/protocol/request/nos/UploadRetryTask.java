package com.netease.nimlib.protocol.request.nos;

public class UploadRetryTask {
    public final String md5;
    public final long length;

    public UploadRetryTask(String md5, long length) {
        this.md5 = md5;
        this.length = length;
    }
}
