package com.netease.nimlib.net.download;

import java.util.List;

public class ProgressNotify implements Runnable {
    public final List<DownloadEntry> entries;
    public final long downloadedBytes;

    public ProgressNotify(DownloadNotifier notifier, List<DownloadEntry> entries, long downloadedBytes, String md5) {
        this.entries = entries;
        this.downloadedBytes = downloadedBytes;
    }

    @Override
    public void run() {
        for (DownloadEntry entry : entries) {
            entry.downloadedBytes = downloadedBytes;
            entry.listener.onProgress(entry, downloadedBytes);
        }
    }
}
