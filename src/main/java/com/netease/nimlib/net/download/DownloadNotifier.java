/*
 * Relays download progress and completion for a task id (passed as md5) to every DownloadEntry
 * listed under it in the TaskManager singleton's taskMap. Lookups hold the manager's lock.
 * Listener callbacks are posted to one shared Handler, and any Throwable they throw is logged
 * rather than propagated. Progress updates are throttled by lastNotifyTime. Completion first
 * places the finished file under each distinct resource name, then notifies.
 */
package com.netease.nimlib.net.download;

import android.os.Handler;

import com.netease.nimlib.NimCore;
import com.netease.nimlib.executor.HandlerFactory;
import com.netease.nimlib.log.logger.NimHelper;

import java.util.HashSet;
import java.util.List;

public class DownloadNotifier implements DownloadCallback {

    public static final Handler handler = HandlerFactory.newHandler(NimCore.getContext());

    public long lastNotifyTime = 0L;

    public String tag;

    public DownloadNotifier(String name, String tag) {
        this.tag = tag;
    }

    public final void runSafely(final Runnable task) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    task.run();
                } catch (Throwable ex) {
                    NimHelper.logInfo("RES", "download listener exception: " + ex.getMessage());
                }
            }
        });
    }

    @Override
    public void notifyProgress(final String md5, final long downloadedBytes) {
        long now = System.currentTimeMillis();
        // Drops updates that arrive less than 200 ms after the last one sent. For example, if the
        // last update went out at 1000, a call at 1150 returns here and a call at 1200 goes
        // through. lastNotifyTime only advances when tasks exist.
        if (now - lastNotifyTime < 200L) {
            return;
        }

        List<DownloadEntry> list = getTasks(md5);
        if (list != null) {
            lastNotifyTime = now;
            runSafely(new ProgressNotify(this, list, downloadedBytes, md5));
        }
    }

    @Override
    public void notifyComplete(final String md5) {
        List<DownloadEntry> list = getTasks(md5);
        if (list != null) {
            synchronized (this) {
                HashSet<String> nameSet = new HashSet<>();
                for (int i = 0; i < list.size(); i++) {
                    nameSet.add(list.get(i).resourceName);
                }
                int index = 0;
                for (String nameKey : nameSet) {
                    // The set's iteration order decides which name receives the moved file; every
                    // earlier name gets a copy, because moving first would leave nothing to copy.
                    if (++index == nameSet.size()) {
                        // 最后一个移动，其余复制
                        NimHelper.moveFile(tag, nameKey);
                    } else {
                        NimHelper.copyFile(tag, nameKey, -1L);
                    }
                }
            }

            runSafely(new CompleteNotify(this, list));
        }
    }

    public final List<DownloadEntry> getTasks(String md5) {
        TaskManager manager = TaskManager.InstanceHolder.INSTANCE;
        synchronized (manager.lock) {
            return manager.taskMap.get(md5);
        }
    }
}
