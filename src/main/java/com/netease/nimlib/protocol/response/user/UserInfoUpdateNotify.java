/*
 * Incoming packet carrying one user info Property, without a time tag.
 */
package com.netease.nimlib.protocol.response.user;

import com.netease.nimlib.protocol.response.BaseResponse;
import com.netease.nimlib.push.packet.property.Property;

public class UserInfoUpdateNotify extends BaseResponse {
    public Property userInfo;
}
