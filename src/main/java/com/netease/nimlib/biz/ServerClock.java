package com.netease.nimlib.biz;

/** Clock and app settings of the user preference store. */
public class ServerClock extends com.netease.nimlib.protocol.ServerClock {
    /** Records the offset of a server time from the local clock. */
    public static void updateTime(long serverTime) {
        // Offset = server time minus local time. Example: server 5000 and local 4200 store 800.
        putLong("k_server_time_offset", serverTime - System.currentTimeMillis());
    }

    public static void setAppGrayConfig(String config) {
        // Read back by AppGrayConfig.init.
        getPrefs().edit().putString("k_app_gray_config", config).apply();
    }
}
