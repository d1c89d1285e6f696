/*
 * Message-branch packet holding a list of PacketReader payloads and a sync time tag.
 */
package com.netease.nimlib.protocol.message.friend;

import com.netease.nimlib.protocol.message.BaseRequest;
import com.netease.nimlib.push.packet.marshal.PacketReader;

import java.util.List;

public class FriendSyncPacket extends BaseRequest {
    public List<PacketReader> payload;
    public long timeTag;
}
