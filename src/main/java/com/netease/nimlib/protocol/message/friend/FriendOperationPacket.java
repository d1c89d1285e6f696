/*
 * Message-branch packet with an operation code, a PacketReader and an untyped payload.
 */
package com.netease.nimlib.protocol.message.friend;

import com.netease.nimlib.protocol.message.BaseRequest;
import com.netease.nimlib.push.packet.marshal.PacketReader;

public class FriendOperationPacket extends BaseRequest {
    public int operation;
    public PacketReader reader;
    public Object payload;
}
