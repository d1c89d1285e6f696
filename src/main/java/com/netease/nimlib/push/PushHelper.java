package com.netease.nimlib.push;

import com.netease.nimlib.NimCore;
import com.netease.nimlib.protocol.ServerClock;

import java.util.UUID;

/** The device id: made once and kept in the user preference store. */
public class PushHelper {
    /**
     * synchronized so that two first calls cannot each create and store a different id.
     */
    public static synchronized String getDeviceId() {
        if (NimCore.getContext() == null) {
            // Returns null while there is no context, and nothing is stored.
            return null;
        }
        String id = ServerClock.getPrefs().getString("k_device_id", null);
        if (id == null) {
            // 32 hex characters: a random UUID with its four dashes removed.
            id = UUID.randomUUID().toString().replace("-", "");
            ServerClock.getPrefs().edit().putString("k_device_id", id).apply();
        }
        return id;
    }
}
