/*
 * Read-only view of a message: its session, id, direction, config, type and time.
 */
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.constant.MsgDirection;
import com.netease.nimlib.sdk.msg.constant.MsgType;
import com.netease.nimlib.sdk.msg.constant.SessionType;

public interface Message {
    String getSessionId();

    SessionType getSessionType();

    String getUuid();

    MsgDirection getDirection();

    MessageConfig getConfig();

    MsgType getMsgType();

    long getTime();
}
