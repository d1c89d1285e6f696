package com.netease.nimlib.session;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/** The message as the revoke handlers see it; MessageImpl holds the rest. */
public abstract class IMMessageImpl implements IMMessage {
    public String toAccount;
}
