/*
 * Moves a packet's four header fields to and from the raw header byte array of a Frame or
 * FrameBuilder.
 */
package com.netease.nimlib.push.packet;

import com.netease.nimlib.push.packet.pack.Frame;
import com.netease.nimlib.push.packet.pack.FrameBuilder;

/** The inner packet of an embedded frame: its header is type, direction, service id, command id. */
public class Packet {
    public int type;
    public int direction;
    public int serviceId;
    public int commandId;

    /**
     * A short header fills only what it has: header {1, 2} gives type 1, direction 2, service id 0
     * and command id 0. Java bytes are signed, so a header byte of 200 reads back as -56.
     */
    public void read(Frame frame) {
        byte[] h = frame.header;
        type = h.length > 0 ? h[0] : 0;
        direction = h.length > 1 ? h[1] : 0;
        serviceId = h.length > 2 ? h[2] : 0;
        commandId = h.length > 3 ? h[3] : 0;
    }

    public void write(FrameBuilder builder) {
        // Each field keeps only its low 8 bits, so a serviceId of 300 is written as 44.
        builder.header = new byte[]{(byte) type, (byte) direction, (byte) serviceId, (byte) commandId};
    }

    @Override
    public String toString() {
        return "Packet{type=" + type + ", direction=" + direction + ", sid=" + serviceId + ", cid=" + commandId + "}";
    }
}
