package com.netease.nimlib.config;

/** Time-tag reads of the user preference store. */
public class ServerClock extends com.netease.nimlib.protocol.ServerClock {
    public static long getTime(String key) {
        return getLong(key);
    }

    public static long getRoamingTime() {
        return getLong("k_roaming_msg_tt");
    }

    public static long getBlackAndMuteTime() {
        return getBlackAndMuteListTimeTag();
    }

    public static long getFriendListTime() {
        return getLong("k_friend_list");
    }

    public static long getRobotListTime() {
        return getLong("k_robot_list");
    }
}
