/*
 * Value holder for one session's receipt: the session id and two timestamps, set by the
 * constructor but left public and mutable.
 */
package com.netease.nimlib.session;

public class MessageReceiptRecord {
    public String sessionId;
    public long time;
    public long maxTime;

    public MessageReceiptRecord(String sessionId, long time, long maxTime) {
        this.sessionId = sessionId;
        this.time = time;
        this.maxTime = maxTime;
    }
}
