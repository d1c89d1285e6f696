/*
 * Last update time of user info, with a shared instance in Holder.
 */
package com.netease.nimlib.session;

public class UserInfoSyncState {
    public long updateTime;

    public static class Holder {
        public static final UserInfoSyncState instance = new UserInfoSyncState();
    }
}
