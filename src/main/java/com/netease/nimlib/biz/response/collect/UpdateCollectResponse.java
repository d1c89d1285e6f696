/*
 * Carries the collect entry returned after an update.
 */
package com.netease.nimlib.biz.response.collect;

import com.netease.nimlib.biz.response.Response;
import com.netease.nimlib.session.CollectInfoImpl;

public class UpdateCollectResponse extends Response {
    public CollectInfoImpl collectInfo;
}
