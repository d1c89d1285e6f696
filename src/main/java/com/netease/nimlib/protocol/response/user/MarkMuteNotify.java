/*
 * Incoming notice of an account and its new mute flag.
 */
package com.netease.nimlib.protocol.response.user;

import com.netease.nimlib.protocol.response.BaseResponse;

public class MarkMuteNotify extends BaseResponse {
    public String account;
    public boolean mute;
}
