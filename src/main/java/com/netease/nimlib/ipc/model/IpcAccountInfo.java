package com.netease.nimlib.ipc.model;

import java.io.Serializable;

public class IpcAccountInfo implements Serializable {
    public final String account;

    public IpcAccountInfo(String account) {
        this.account = account;
    }
}
