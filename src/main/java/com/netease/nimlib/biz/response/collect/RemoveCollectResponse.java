/*
 * Carries the result of a remove as an untyped object.
 */
package com.netease.nimlib.biz.response.collect;

import com.netease.nimlib.biz.response.Response;

public class RemoveCollectResponse extends Response {
    public Object result;
}
