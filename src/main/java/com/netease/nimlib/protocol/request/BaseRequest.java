package com.netease.nimlib.protocol.request;

import com.netease.nimlib.push.packet.PacketHeader;
import com.netease.nimlib.push.packet.pack.Frame;
import com.netease.nimlib.push.packet.pack.Pack;

/**
 * Base class for outgoing packets. Subclasses fix the service and command ids that make up the
 * header.
 */
public abstract class BaseRequest {
    public PacketHeader header;
    public Object payload;
    public int retryCount;
    /** Matches the answer to the request; 0 when none is awaited. */
    public int serial;

    public abstract byte getCommandId();

    public abstract byte getServiceId();

    public abstract Pack createPacket();

    /** A handler of incoming frames returns the frame to pass on; this one passes it unchanged. */
    public Frame handlePacket(Frame frame) throws Exception {
        return frame;
    }

    public PacketHeader getHeader() {
        // The header is built lazily on first use and then reused, so later id changes are not
        // reflected.
        if (this.header == null) {
            this.header = new PacketHeader(getServiceId(), getCommandId());
        }
        return this.header;
    }

    @Override
    public String toString() {
        return "Request [SID " + getServiceId() + " , CID " + getCommandId() + "]";
    }
}
