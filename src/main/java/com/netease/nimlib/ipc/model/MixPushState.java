package com.netease.nimlib.ipc.model;

import java.io.Serializable;

public class MixPushState implements Serializable {
    public final int pushType;
    public final boolean pushOn;
    public final String token;

    public MixPushState(int pushType, boolean pushOn, String token) {
        this.pushType = pushType;
        this.pushOn = pushOn;
        this.token = token;
    }

    @Override
    public String toString() {
        return "MixPushState{type=" + pushType + ", on=" + pushOn + ", token=" + token + "}";
    }
}
