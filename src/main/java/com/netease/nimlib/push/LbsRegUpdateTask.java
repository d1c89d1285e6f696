/*
 * Runnable that carries a PushManager, AuthInfo and LoginResponse into a ReLoginTask.
 */
package com.netease.nimlib.push;

import com.netease.nimlib.push.protocol.response.LoginResponse;
import com.netease.nimlib.sdk.auth.AuthInfo;

/** Logs in again after the link server list changed. */
public class LbsRegUpdateTask implements Runnable {
    public final PushManager manager;
    public final AuthInfo authInfo;
    public final LoginResponse response;

    public LbsRegUpdateTask(PushManager manager, boolean firstLogin, AuthInfo authInfo, LoginResponse response, String appKey) {
        this.manager = manager;
        this.authInfo = authInfo;
        this.response = response;
    }

    @Override
    public void run() {
        // Runs inline on this thread, so the relogin finishes before run returns.
        new ReLoginTask(manager, authInfo, response).run();
    }
}
