package com.netease.nimlib.protocol;

import android.content.Context;
import android.content.SharedPreferences;

import com.netease.nimlib.NimCore;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user preference store ("UserPreferences"): sync time tags and settings. The other
 * ServerClock classes, AppPrefs' provider and the sync handlers all use this one file. It also
 * keeps the offset of the server clock.
 */
public class ServerClock {
    public static SharedPreferences getPrefs() {
        // Each call opens the store again, so NimCore must already have a context.
        return NimCore.getContext().getSharedPreferences("UserPreferences", Context.MODE_PRIVATE);
    }

    public static long getLong(String key) {
        // A key that is missing reads as 0.
        return getPrefs().getLong(key, 0L);
    }

    public static void putLong(String key, long value) {
        // apply writes to disk in the background, but the new value can be read at once.
        getPrefs().edit().putLong(key, value).apply();
    }

    public static void saveBoolean(String key, boolean value) {
        getPrefs().edit().putBoolean(key, value).apply();
    }

    public static void saveDonopConfigTimeTag(long timeTag) {
        putLong("k_donop_config_tt", timeTag);
    }

    public static long getBlackAndMuteListTimeTag() {
        return getLong("k_black_mute");
    }

    /**
     * The whole config is saved as one JSON string under one key; if building it fails, nothing is
     * written.
     */
    public static void saveNoDisturbConfig(NoDisturbConfig c) {
        try {
            getPrefs().edit().putString("k_dndpush_config", new JSONObject().put("open", c.open).put("startHour", c.startHour)
                    .put("startMinute", c.startMinute).put("endHour", c.endHour).put("endMinute", c.endMinute).put("valid", c.valid).toString()).apply();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
