/*
 * Response with no fields beyond BaseResponse's header, code, serial and extra.
 */
package com.netease.nimlib.protocol.response.user;

import com.netease.nimlib.protocol.response.BaseResponse;

public class SimpleUserResponse extends BaseResponse {
}
