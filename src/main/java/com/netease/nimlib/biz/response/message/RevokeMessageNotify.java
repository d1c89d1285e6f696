/*
 * Holds a revoke notice's message as an unparsed packet reader.
 */
package com.netease.nimlib.biz.response.message;

import com.netease.nimlib.biz.response.BaseRequest;
import com.netease.nimlib.push.packet.reader.PacketReader;

public class RevokeMessageNotify extends BaseRequest {
    public PacketReader message;
}
