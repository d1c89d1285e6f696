package com.netease.nimlib.push.packet.pack;

/** A received frame: header bytes, body bytes and the receive time. */
public class Frame {
    public final byte[] header;
    public final byte[] body;
    public final long timestamp;

    /**
     * parts[0] is the header and parts[1] the body, as FrameBuilder.build returns them.
     */
    public Frame(byte[][] parts) {
        header = parts[0];
        body = parts[1];
        timestamp = System.currentTimeMillis();
    }

    public long getTimestamp() {
        return timestamp;
    }

    public byte[] getBody() {
        return body;
    }
}
