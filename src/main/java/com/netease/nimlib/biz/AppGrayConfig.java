/*
 * init loads the string that ServerClock.setAppGrayConfig stores. isEnabled is true only for a
 * non-empty cached value, so it stays false until init runs.
 */
package com.netease.nimlib.biz;

import android.content.Context;

/** Server-chosen feature switches of this app version. */
public class AppGrayConfig {
    public static final AppGrayConfig DEFAULT = new AppGrayConfig();
    public static String cachedValue = "";

    public static boolean isEnabled() {
        return cachedValue != null && !cachedValue.isEmpty();
    }

    public static void init(Context context) {
        cachedValue = ServerClock.getPrefs().getString("k_app_gray_config", "");
    }
}
