/*
 * Revoke kinds with wire values; typeOfValue returns the matching constant, or undefined for any
 * other number such as 9.
 */
package com.netease.nimlib.sdk.msg.constant;

public enum RevokeType {
    undefined(-1), P2P_DELETE_MSG(7), TEAM_DELETE_MSG(8), SUPER_TEAM_DELETE_MSG(12), P2P_ONE_WAY_DELETE_MSG(13), TEAM_ONE_WAY_DELETE_MSG(14);

    public final int value;

    RevokeType(int value) {
        this.value = value;
    }

    public static RevokeType typeOfValue(int value) {
        for (RevokeType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return undefined;
    }
}
