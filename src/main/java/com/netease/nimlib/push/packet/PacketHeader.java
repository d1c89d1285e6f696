package com.netease.nimlib.push.packet;

/** Service and command ids of a packet, and its kind (2 = sent by this side). */
public class PacketHeader {
    public byte serviceId;
    public byte commandId;
    public byte kind;
    /** Where a notify points, e.g. the log upload target. */
    public String url;

    /**
     * kind stays 0 and url null until they are set after construction.
     */
    public PacketHeader(byte serviceId, byte commandId) {
        this.serviceId = serviceId;
        this.commandId = commandId;
    }
}
