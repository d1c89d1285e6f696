/*
 * Reply and thread-root references: accounts, client ids, times and server ids.
 */
package com.netease.nimlib.sdk.msg.model;

public class ThreadInfo {
    public String replyFromAccount, replyToAccount, replyClientId, threadFromAccount, threadToAccount, threadClientId;
    public long replyTime, replyServerId, threadTime, threadServerId;
}
