/*
 * Base of the responses that onResponse routes to handle(protocol.message.BaseRequest).
 */
package com.netease.nimlib.protocol.message;

import com.netease.nimlib.protocol.response.BaseResponse;

public class BaseRequest extends BaseResponse {
}
