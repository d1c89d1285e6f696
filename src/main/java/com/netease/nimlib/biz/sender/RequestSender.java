/*
 * Sets the request's retry count from the policy, or 0 without one, then hands the request to
 * PushCore; the default policy gives 3.
 */
package com.netease.nimlib.biz.sender;

import com.netease.nimlib.biz.policy.RetryPolicy;
import com.netease.nimlib.biz.request.Request;
import com.netease.nimlib.push.PushCore;

public class RequestSender {
    public static void send(Request request, RetryPolicy policy) {
        request.retryCount = policy == null ? 0 : policy.maxRetries;
        PushCore.instance.send(request);
    }
}
