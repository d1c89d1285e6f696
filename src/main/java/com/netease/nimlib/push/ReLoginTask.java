/*
 * Runnable that restarts a login: run first stores the given auth info in NimCore, then sets the
 * status to LOGINING and notifies observers.
 */
package com.netease.nimlib.push;

import com.netease.nimlib.NimCore;
import com.netease.nimlib.push.protocol.response.LoginResponse;
import com.netease.nimlib.sdk.LoginStatus;
import com.netease.nimlib.sdk.auth.AuthInfo;

public class ReLoginTask implements Runnable {
    public final PushManager manager;
    public final AuthInfo authInfo;

    public ReLoginTask(PushManager manager, AuthInfo authInfo, LoginResponse response) {
        this.manager = manager;
        this.authInfo = authInfo;
    }

    @Override
    public void run() {
        NimCore.setAuthInfo(authInfo);
        manager.setStatus(LoginStatus.LOGINING, true);
    }
}
