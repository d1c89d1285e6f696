/*
 * Request methods named in trace failure logs; the only constant is kPost.
 */
package com.netease.nimlib.tracker.event;

public enum HttpMethod { kPost }
