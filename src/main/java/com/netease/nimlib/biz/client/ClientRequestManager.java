package com.netease.nimlib.biz.client;

import com.netease.nimlib.biz.AppGrayTask;
import com.netease.nimlib.push.PushCore;
import com.netease.nimlib.stats.SyncStats;

public class ClientRequestManager {
    public static Object linkInfo;
    public static final SyncStats syncStats = new SyncStats();

    public static void send(AppGrayTask task) {
        // Only the request is sent. The task's config is not.
        PushCore.instance.send(task.request);
    }

    /** Requests queued for the link are dropped when the login fails. */
    public static void onLoginFailed(short code) {
        // Every queued request is dropped, whatever the code.
        PushCore.instance.outbox.clear();
    }
}
