/*
 * Receipt notice naming a session, a message uuid and a time.
 */
package com.netease.nimlib.protocol.packet.msg;

import com.netease.nimlib.protocol.packet.BaseRequest;

public class MessageReceiptNotify extends BaseRequest {
    public String sessionId, messageUuid;
    public long time;
}
