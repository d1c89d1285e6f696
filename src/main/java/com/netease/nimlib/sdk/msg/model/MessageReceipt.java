/*
 * Read receipt holding the session id and the receipt time.
 */
package com.netease.nimlib.sdk.msg.model;

public class MessageReceipt {
    public final String sessionId;
    public final long time;

    public MessageReceipt(String sessionId, long time) {
        this.sessionId = sessionId;
        this.time = time;
    }
}
