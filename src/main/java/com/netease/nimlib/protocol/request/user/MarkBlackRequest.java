/*
 * Request naming an account and the black flag to set for it.
 */
package com.netease.nimlib.protocol.request.user;

import com.netease.nimlib.biz.request.Request;

public class MarkBlackRequest extends Request {
    public String account;
    public boolean black;
}
