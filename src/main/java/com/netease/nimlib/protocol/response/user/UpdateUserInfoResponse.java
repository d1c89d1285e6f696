/*
 * Response whose only added field is a time tag.
 */
package com.netease.nimlib.protocol.response.user;

import com.netease.nimlib.protocol.response.BaseResponse;

public class UpdateUserInfoResponse extends BaseResponse {
    public long timeTag;
}
