/*
 * Request carrying the user info as one Property.
 */
package com.netease.nimlib.protocol.request.user;

import com.netease.nimlib.biz.request.Request;

public class UpdateUserInfoRequest extends Request {
    public com.netease.nimlib.push.packet.property.Property userInfo;
}
