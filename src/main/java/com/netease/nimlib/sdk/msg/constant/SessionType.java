/*
 * Session kinds with wire values; typeOfValue maps unknown numbers such as 2 to None.
 */
package com.netease.nimlib.sdk.msg.constant;

public enum SessionType {
    None(-1), P2P(0), Team(1), SUPER_TEAM(5);

    public final int value;

    SessionType(int value) {
        this.value = value;
    }

    public static SessionType typeOfValue(int value) {
        for (SessionType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return None;
    }
}
