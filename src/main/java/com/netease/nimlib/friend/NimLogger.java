package com.netease.nimlib.friend;

import com.netease.nimlib.log.logger.NimHelper;

public class NimLogger {
    public static void logOperation(Object payload, String targetId) {
        NimHelper.logInfo("FriendService", "friend operation " + payload + ", target=" + targetId);
    }

    public static void logSyncNotify(Object payload) {
        NimHelper.logInfo("FriendService", "friend sync notify " + payload);
    }
}
