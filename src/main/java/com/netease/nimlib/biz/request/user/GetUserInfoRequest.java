/*
 * Asks for the user info of several accounts. The constructor fixes service 3 and command 7, the
 * pair that RequestDispatcher.onFrame decodes, and createPacket marshals the account list.
 */
package com.netease.nimlib.biz.request.user;

import com.netease.nimlib.biz.request.Request;
import com.netease.nimlib.log.logger.NimHelper;
import com.netease.nimlib.push.packet.pack.Pack;

import java.util.List;

public class GetUserInfoRequest extends Request {
    public final List<String> accounts;

    public GetUserInfoRequest(List<String> accounts) {
        this.accounts = accounts;
        serviceId = 3;
        commandId = 7;
    }

    @Override
    public Pack createPacket() {
        Pack pack = new Pack();
        NimHelper.marshalCollection(pack, accounts);
        return pack;
    }
}
