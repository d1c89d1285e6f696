/*
 * Handles the reply for service 6, command 32. When a header is present it logs the result code
 * between banner lines and reads nothing more from the body.
 */
package com.netease.nimlib.packet.response;

import com.netease.nimlib.log.NimLog;
import com.netease.nimlib.protocol.response.BaseResponse;
import com.netease.nimlib.protocol.response.ResponseType;
import com.netease.nimlib.push.packet.pack.Unpack;

@ResponseType(service = 6, commands = "32")
public class UploadIMDetectResponse extends BaseResponse {
    @Override
    public Unpack unpackBody(Unpack packet) throws Exception {
        if (this.header != null) {
            NimLog.info("************ UploadIMDetectResponse begin ****************");
            NimLog.packet(this.header.serviceId, this.header.commandId, "code = " + getResCode());
            NimLog.info("************ UploadIMDetectResponse end ****************");
        }
        // Returns null in every case, whether or not the header was set.
        return null;
    }
}
