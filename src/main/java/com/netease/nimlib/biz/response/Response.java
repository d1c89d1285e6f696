/*
 * Base of the collect and user-info responses, adding nothing to BaseResponse.
 */
package com.netease.nimlib.biz.response;

import com.netease.nimlib.protocol.response.BaseResponse;

public class Response extends BaseResponse {
}
