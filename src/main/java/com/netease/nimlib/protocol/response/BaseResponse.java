package com.netease.nimlib.protocol.response;

import com.netease.nimlib.push.packet.PacketHeader;
import com.netease.nimlib.push.packet.pack.Unpack;

/**
 * An incoming packet: header, result code, the serial of the request it answers and an extra. The
 * other response bases (biz.model / biz.response / protocol.message / protocol.packet) extend it.
 */
public class BaseResponse {
    public PacketHeader header;
    /**
     * Defaults to 200, so a response that is never given a code counts as success.
     */
    public short resCode = 200;
    public int serial;
    public Object extra;

    public byte getCommandId() {
        // Returns 0 when no header is set.
        return header == null ? 0 : header.commandId;
    }

    public int getType() {
        // The byte is widened with its sign kept: a commandId of -1 gives -1.
        return getCommandId();
    }

    public short getResCode() {
        return resCode;
    }

    public short getResultCode() {
        return resCode;
    }

    public short getCode() {
        return resCode;
    }

    public boolean isSuccess() {
        return resCode == 200;
    }

    public Object getExtra() {
        return extra;
    }

    /**
     * Reads nothing and returns unpack as it was given.
     */
    public Unpack unpackBody(Unpack unpack) throws Exception {
        return unpack;
    }
}
