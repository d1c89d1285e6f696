/*
 * Request naming an account and the mute flag to set for it.
 */
package com.netease.nimlib.protocol.request.user;

import com.netease.nimlib.biz.request.Request;

public class MarkMuteRequest extends Request {
    public String account;
    public boolean mute;
}
