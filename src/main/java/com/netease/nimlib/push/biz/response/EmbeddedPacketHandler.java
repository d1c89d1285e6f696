/*
 * Reads an embedded packet from each incoming type-4 frame, sets its direction from the outer
 * header's kind, and logs it under a room or IM tag chosen by its inner type. It then rebuilds a
 * frame from the packet plus the untouched original body.
 */
package com.netease.nimlib.push.biz.response;

import com.netease.nimlib.protocol.request.BaseRequest;
import com.netease.nimlib.protocol.request.PacketSpec;
import com.netease.nimlib.log.logger.NimHelper;
import com.netease.nimlib.push.packet.Packet;
import com.netease.nimlib.push.packet.pack.Frame;
import com.netease.nimlib.push.packet.pack.FrameBuilder;
import com.netease.nimlib.push.packet.pack.Pack;

/**
 * 功能：透传数据包
 * 包类型：0x04 
 * 包标识符：1, 2, 10, 11
 * 
 */
@PacketSpec(type = 4, ids = { "1", "2", "10", "11" })
public class EmbeddedPacketHandler extends BaseRequest
{
    /** Embedded frames arrive as packet type 4 (see @PacketSpec); the header gives the command. */
    @Override
    public byte getServiceId() {
        return 4;
    }

    @Override
    public byte getCommandId() {
        // Reports 0 while no header is attached.
        return header == null ? 0 : header.commandId;
    }

    @Override
    public Pack createPacket() {
        return null;
    }

    // Both fields are overwritten on every handlePacket call, so they hold only the latest frame.
    public Packet packet;
    public long timestamp;

    @Override
    public Frame handlePacket(Frame frame) throws Exception
    {
        timestamp = frame.getTimestamp();
        packet = new Packet();
        packet.read(frame);

        // 根据包头类型设置透传包方向
        if (getHeader().kind == 0x02)
        {
            // Only kind 0x02 gives direction 0; every other kind gives 1.
            packet.direction = 0x00;
        }
        else
        {
            packet.direction = 0x01;
        }

        if (packet.type == 0x0d)
        {
            NimHelper.getLogger().log(NimHelper.withTag("room_packet"), "embedded packet: " + packet);
        }
        else
        {
            NimHelper.getLogger().log(NimHelper.withTag("im_packet"), "embedded packet: " + packet);
        }

        FrameBuilder builder = new FrameBuilder();
        packet.write(builder);
        // The packet fields are written before the original body is reattached unchanged.
        builder.setBody(frame.getBody());
        return new Frame(builder.build());
    }

}
