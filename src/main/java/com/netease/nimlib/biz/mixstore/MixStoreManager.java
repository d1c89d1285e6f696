/*
 * One shared manager runs added tasks on a single worker thread, created on the first start or
 * addTask call. Both methods are synchronized, so concurrent first calls still create one
 * executor, and tasks run one at a time in order.
 */
package com.netease.nimlib.biz.mixstore;

import com.netease.nimlib.biz.AppGrayConfig;
import com.netease.nimlib.biz.MixStoreTask;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MixStoreManager {
    public static final MixStoreManager INSTANCE = new MixStoreManager();
    private ExecutorService executor;

    public boolean isEnabled() {
        return AppGrayConfig.isEnabled();
    }

    public synchronized void start() {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
    }

    public synchronized void addTask(MixStoreTask task) {
        start();
        executor.execute(task);
    }
}
