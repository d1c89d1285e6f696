/*
 * An empty Request subclass whose public ids keep Request's defaults.
 */
package com.netease.nimlib.biz.request.message;

import com.netease.nimlib.biz.request.Request;

public class RevokeMessageRequest extends Request {
}
