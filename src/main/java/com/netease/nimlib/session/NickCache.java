/*
 * Process-wide map from account to the last non-null nick passed to update.
 */
package com.netease.nimlib.session;

import com.netease.nimlib.sdk.msg.constant.SessionType;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Last nick seen per account. */
public class NickCache {
    public static class Holder {
        public static final NickCache instance = new NickCache();
    }

    public final Map<String, String> nicks = new ConcurrentHashMap<>();

    public void update(String sessionId, SessionType type, String account, String nick, boolean notify) {
        // sessionId, type and notify are not read here; a null account or nick leaves the map
        // unchanged.
        if (account != null && nick != null) {
            nicks.put(account, nick);
        }
    }
}
