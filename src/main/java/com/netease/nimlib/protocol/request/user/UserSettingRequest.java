/*
 * Request subtype with no fields; it inherits everything from Request.
 */
package com.netease.nimlib.protocol.request.user;

import com.netease.nimlib.biz.request.Request;

public class UserSettingRequest extends Request {
}
