package com.netease.nimlib.push.protocol.request;

import com.netease.nimlib.biz.request.Request;
import com.netease.nimlib.push.packet.marshal.PacketReader;
import com.netease.nimlib.push.packet.pack.Pack;

/** The login sync request (service 5, command 1): the stored time tags by sync item number. */
public class SyncDataRequest extends Request {
    public PacketReader body;

    public SyncDataRequest() {
        serviceId = 5;
        commandId = 1;
    }

    @Override
    public Pack createPacket() {
        Pack pack = new Pack();
        // body must be set before this call. Items go out in ascending tag order, as
        // Property.marshal writes them.
        body.marshal(pack);
        return pack;
    }
}
