/*
 * Base of the responses that onResponse routes to handle(protocol.packet.BaseRequest).
 */
package com.netease.nimlib.protocol.packet;

import com.netease.nimlib.protocol.response.BaseResponse;

public class BaseRequest extends BaseResponse {
}
