/*
 * Packet-branch response for a sent receipt, carrying one time value.
 */
package com.netease.nimlib.protocol.packet.msg;

import com.netease.nimlib.protocol.packet.BaseRequest;

public class SendMessageReceiptResponse extends BaseRequest {
    public long time;
}
