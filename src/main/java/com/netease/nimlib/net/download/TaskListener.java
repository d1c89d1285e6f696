/*
 * Callbacks about one DownloadEntry: start with its total size, byte progress, retry and error
 * reasons, completion, and cancel.
 */
package com.netease.nimlib.net.download;

public interface TaskListener {
    void onStart(DownloadEntry task, long totalSize);

    void onProgress(DownloadEntry task, long downloadedBytes);

    void onRetry(DownloadEntry task, String reason);

    void onComplete(DownloadEntry task);

    void onCancel(DownloadEntry task);

    void onError(DownloadEntry task, String reason);
}
