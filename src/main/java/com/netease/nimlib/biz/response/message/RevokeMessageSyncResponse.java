/*
 * Carries synced revoke messages as packet readers, together with a time tag and a sync type byte.
 */
package com.netease.nimlib.biz.response.message;

import com.netease.nimlib.biz.response.BaseRequest;
import com.netease.nimlib.push.packet.reader.PacketReader;

import java.util.List;

public class RevokeMessageSyncResponse extends BaseRequest {
    public long timeTag;
    public List<PacketReader> messages;
    public byte syncType;
}
