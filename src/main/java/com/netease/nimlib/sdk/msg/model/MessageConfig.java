/*
 * Per-message switches for history, roaming, self sync, push, persistence, unread count, push nick
 * and routing; every flag starts true.
 */
package com.netease.nimlib.sdk.msg.model;

public class MessageConfig {
    public boolean enableHistory = true;
    public boolean enableRoaming = true;
    public boolean enableSelfSync = true;
    public boolean enablePush = true;
    public boolean enablePersist = true;
    public boolean enableUnreadCount = true;
    public boolean enablePushNick = true;
    public boolean enableRoute = true;
}
