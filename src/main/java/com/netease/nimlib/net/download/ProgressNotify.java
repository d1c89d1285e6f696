package com.netease.nimlib.net.download;

import java.util.List;

public class ProgressNotify implements Runnable {
    public final DownloadNotifier notifier;
    public final List<DownloadEntry> entries;
    public final long downloadedBytes;
    public final String md5;

    public ProgressNotify(DownloadNotifier notifier, List<DownloadEntry> entries, long downloadedBytes, String md5) {
        this.notifier = notifier;
        this.entries = entries;
        this.downloadedBytes = downloadedBytes;
        this.md5 = md5;
    }

    @Override
    public void run() {
        for (DownloadEntry entry : entries) {
            entry.downloadedBytes = downloadedBytes;
            entry.listener.onProgress(entry, downloadedBytes);
        }
    }
}
