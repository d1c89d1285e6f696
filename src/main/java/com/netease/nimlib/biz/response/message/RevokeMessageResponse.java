/*
 * A revoke answer with no fields beyond those of its base.
 */
package com.netease.nimlib.biz.response.message;

import com.netease.nimlib.biz.response.BaseRequest;

public class RevokeMessageResponse extends BaseRequest {
}
