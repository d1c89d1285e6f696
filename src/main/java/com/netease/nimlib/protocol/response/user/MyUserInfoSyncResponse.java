/*
 * Response carrying one user info Property and its time tag.
 */
package com.netease.nimlib.protocol.response.user;

import com.netease.nimlib.protocol.response.BaseResponse;
import com.netease.nimlib.push.packet.property.Property;

public class MyUserInfoSyncResponse extends BaseResponse {
    public Property userInfo;
    public long timeTag;
}
