/*
 * Adds nothing to Request; its ids and body are the defaults.
 */
package com.netease.nimlib.biz.request.collect;

import com.netease.nimlib.biz.request.Request;

public class RemoveCollectRequest extends Request {
}
