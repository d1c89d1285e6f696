/*
 * Request subtype with one session id field.
 */
package com.netease.nimlib.protocol.request.msg;

import com.netease.nimlib.biz.request.Request;

public class SendMessageReceiptRequest extends Request {
    public String sessionId;
}
