package com.netease.nimlib.biz.policy;

/** How often a request is sent again without an answer. */
public class RetryPolicy {
    /**
     * Three retries by default. RequestSender copies maxRetries into the request.
     */
    public static final RetryPolicy defaultPolicy = new RetryPolicy(3);
    public final int maxRetries;

    public RetryPolicy(int maxRetries) {
        this.maxRetries = maxRetries;
    }
}
