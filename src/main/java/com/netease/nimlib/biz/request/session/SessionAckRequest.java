/*
 * Carries a session's type, id and time in final fields set once by the constructor; its ids and
 * createPacket come unchanged from Request.
 */
package com.netease.nimlib.biz.request.session;

import com.netease.nimlib.biz.request.Request;
import com.netease.nimlib.sdk.msg.constant.SessionType;

public class SessionAckRequest extends Request {
    public final SessionType sessionType;
    public final String sessionId;
    public final long time;

    public SessionAckRequest(SessionType sessionType, String sessionId, long time) {
        this.sessionType = sessionType;
        this.sessionId = sessionId;
        this.time = time;
    }
}
