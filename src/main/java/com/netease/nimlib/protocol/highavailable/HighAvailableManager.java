/*
 * Fallback upload channel: post runs tasks one at a time on a worker thread created on first use.
 */
package com.netease.nimlib.protocol.highavailable;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The fallback upload channel; it is available once an upload address is configured. */
public class HighAvailableManager {
    public static final HighAvailableManager instance = new HighAvailableManager();
    /**
     * Read by HighAvailableUpload when it runs, not when it is built.
     */
    public String uploadUrl;
    private ExecutorService executor;

    public boolean isAvailable() {
        return uploadUrl != null;
    }

    /**
     * Synchronized, so concurrent first posts still create one executor.
     */
    public synchronized void checkInit() {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
    }

    public void post(Runnable task) {
        checkInit();
        executor.execute(task);
    }
}
