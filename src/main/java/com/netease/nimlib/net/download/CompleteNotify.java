package com.netease.nimlib.net.download;

import java.util.List;

public class CompleteNotify implements Runnable {
    public final List<DownloadEntry> entries;

    public CompleteNotify(DownloadNotifier notifier, List<DownloadEntry> entries) {
        this.entries = entries;
    }

    @Override
    public void run() {
        for (DownloadEntry entry : entries) {
            entry.ready = true;
            entry.listener.onComplete(entry);
        }
    }
}
