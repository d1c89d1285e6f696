/*
 * Carries the one collect entry returned for an add.
 */
package com.netease.nimlib.biz.response.collect;

import com.netease.nimlib.biz.response.Response;
import com.netease.nimlib.session.CollectInfoImpl;

public class AddCollectResponse extends Response {
    public CollectInfoImpl collectInfo;
}
