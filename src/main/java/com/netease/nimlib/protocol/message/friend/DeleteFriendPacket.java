/*
 * Message-branch packet carrying one account.
 */
package com.netease.nimlib.protocol.message.friend;

import com.netease.nimlib.protocol.message.BaseRequest;

public class DeleteFriendPacket extends BaseRequest {
    public String account;
}
