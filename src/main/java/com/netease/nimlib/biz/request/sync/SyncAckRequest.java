/*
 * createPacket writes the ids list into a fresh Pack through NimHelper.marshalCollection, reading
 * the list when the packet is built; service and command ids keep Request's defaults.
 */
package com.netease.nimlib.biz.request.sync;

import com.netease.nimlib.biz.request.Request;
import com.netease.nimlib.log.logger.NimHelper;
import com.netease.nimlib.push.packet.pack.Pack;

import java.util.ArrayList;

public class SyncAckRequest extends Request {
    public ArrayList ids;

    @Override
    public Pack createPacket() {
        Pack pack = new Pack();
        NimHelper.marshalCollection(pack, ids);
        return pack;
    }
}
