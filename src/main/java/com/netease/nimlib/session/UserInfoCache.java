/*
 * Holds one shared UserInfoSyncState for the current user's info.
 */
package com.netease.nimlib.session;

public class UserInfoCache {
    public static class Holder {
        public static final UserInfoSyncState myUserInfo = new UserInfoSyncState();
    }
}
