package com.netease.nimlib.net.download;

public interface DownloadCallback {
    void notifyProgress(String md5, long downloadedBytes);

    void notifyComplete(String md5);
}
