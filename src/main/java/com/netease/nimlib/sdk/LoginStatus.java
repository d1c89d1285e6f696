package com.netease.nimlib.sdk;

public enum LoginStatus {
    UNLOGIN, LOGINING, LOGINED, NET_BROKEN, PWD_ERROR, VER_ERROR, KICKOUT, FORBIDDEN, NEED_RECONNECT, NEED_CHANGE_LBS;

    /** Statuses after which the link must be closed: the login can not succeed as it is. */
    public boolean shouldDisconnect() {
        // NET_BROKEN, NEED_RECONNECT and NEED_CHANGE_LBS give false here, like the remaining
        // statuses.
        return this == PWD_ERROR || this == VER_ERROR || this == KICKOUT || this == FORBIDDEN;
    }
}
