/*
 * Packet-branch response carrying a batch of MessageReceiptRecord entries and the time tag of the
 * sync.
 */
package com.netease.nimlib.protocol.packet.msg;

import com.netease.nimlib.protocol.packet.BaseRequest;
import com.netease.nimlib.session.MessageReceiptRecord;

import java.util.List;

public class MessageReceiptSyncResponse extends BaseRequest {
    public List<MessageReceiptRecord> receipts;
    public long timeTag;
}
