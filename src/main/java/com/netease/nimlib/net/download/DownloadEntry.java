/*
 * Holds one listener's request for a download: the task key, the target resource name, the
 * listener, a byte counter starting at zero and a ready flag.
 */
package com.netease.nimlib.net.download;

import com.netease.nimlib.superteam.KeyEncoder;

public class DownloadEntry {

    public String key;

    public String resourceName;

    public String cacheKey;

    public TaskListener listener;

    public long downloadedBytes;

    public boolean ready = false;

    public DownloadEntry(String key, String resourceName, TaskListener listener) {
        this.key = key;
        this.resourceName = resourceName;
        this.listener = listener;
        this.downloadedBytes = 0L;
        // Joins the resource name and the encoded key with "@url#", so the cache key depends on
        // both values.
        this.cacheKey = resourceName + "@url#" + KeyEncoder.encode(key);
    }
}
