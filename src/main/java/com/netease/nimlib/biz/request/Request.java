/*
 * getServiceId and getCommandId return public fields that stay 0 unless a subclass constructor
 * sets them, as GetUserInfoRequest does with 3 and 7. createPacket gives an empty Pack unless a
 * subclass overrides it.
 */
package com.netease.nimlib.biz.request;

import com.netease.nimlib.protocol.request.BaseRequest;
import com.netease.nimlib.push.packet.pack.Pack;

/** An outgoing request with settable ids and a caller's extra. */
public class Request extends BaseRequest {
    public byte serviceId;
    public byte commandId;
    public Object extra;

    @Override
    public byte getServiceId() {
        return serviceId;
    }

    @Override
    public byte getCommandId() {
        return commandId;
    }

    @Override
    public Pack createPacket() {
        return new Pack();
    }
}
