package com.netease.nimlib.push.protocol.request;

import com.netease.nimlib.biz.request.Request;
import com.netease.nimlib.push.packet.marshal.PacketReader;

/** The login sync request: the stored time tags by sync item number. */
public class SyncDataRequest extends Request {
    public PacketReader body;
}
