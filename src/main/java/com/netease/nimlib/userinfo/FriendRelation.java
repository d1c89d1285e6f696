/*
 * One user_tag row: the account, its mute and black flags, and its create and update times.
 */
package com.netease.nimlib.userinfo;

public class FriendRelation {
    public String account;
    public int mute, black;
    public long createTime, updateTime;

    public FriendRelation(String account, int mute, int black, long createTime, long updateTime) {
        this.account = account;
        this.mute = mute;
        this.black = black;
        this.createTime = createTime;
        this.updateTime = updateTime;
    }

    public boolean isBlack() {
        // Only the value 1 counts as blacklisted; any other value, including 2, reads as not
        // black.
        return black == 1;
    }
}
