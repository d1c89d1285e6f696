/*
 * Built by RequestDispatcher.onFrame with the decoded properties and result code, for the task
 * waiting on that serial.
 */
package com.netease.nimlib.biz.response.user;

import com.netease.nimlib.biz.response.Response;
import com.netease.nimlib.push.packet.marshal.Property;

import java.util.List;

public class GetUserInfoResponse extends Response {
    public List<Property> userInfos;
}
