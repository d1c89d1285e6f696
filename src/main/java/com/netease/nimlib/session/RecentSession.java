/*
 * Row shape of the lstmsg table used by SessionManager: contactId maps to the uid column, and
 * recentMessageId is kept as text.
 */
package com.netease.nimlib.session;

import com.netease.nimlib.sdk.msg.constant.MsgStatus;
import com.netease.nimlib.sdk.msg.constant.SessionType;

public class RecentSession {
    public String contactId, recentMessageId, content, fromAccount, extension, attachStr;
    public SessionType sessionType;
    public MsgStatus msgStatus;
    public int unreadCount, msgTypeValue;
    public long time, tag;

    public void setAttachStr(String attach) {
        attachStr = attach;
    }
}
