/*
 * Sender, receiver and session type of a message.
 */
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.constant.SessionType;

public class MessageAddress {
    public SessionType sessionType;
    public String fromAccount;
    public String toAccount;
}
