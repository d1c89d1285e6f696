/*
 * Message-branch packet with a single untyped payload.
 */
package com.netease.nimlib.protocol.message.friend;

import com.netease.nimlib.protocol.message.BaseRequest;

public class SyncNotifyPacket extends BaseRequest {
    public Object payload;
}
