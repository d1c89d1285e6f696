/*
 * Holds one public session id string and nothing else.
 */
package com.netease.nimlib.biz;

public class SessionItem {
    public String sessionId;
}
