/*
 * Holds the shared login-link state: the current link server address, the pending reconnect task,
 * the login callback and flags, plus a message handler looked up by the fixed tag "Push".
 * setStatus writes the global login status and can also announce it to observers.
 */
package com.netease.nimlib.push;

import android.os.Handler;

import com.netease.nimlib.NimSdkState;
import com.netease.nimlib.executor.HandlerFactory;
import com.netease.nimlib.observer.EventDispatcher;
import com.netease.nimlib.push.callback.ConnectCallback;
import com.netease.nimlib.push.net.lbs.LbsInfo;
import com.netease.nimlib.sdk.LoginStatus;

/** Login state of the link and its reconnect scheduling. */
public class PushManager {
    public static class LbsConnectionHelper {
        public LbsInfo currentLbs;

        /**
         * Only forgets the current address; no connection is closed here.
         */
        public void disconnect() {
            currentLbs = null;
        }
    }

    public final String handlerTag = "Push";
    public final LbsConnectionHelper lbsConnectionHelper = new LbsConnectionHelper();
    public Runnable reconnectTask;
    public Object pendingTask;
    public Object linkInfo;
    public boolean firstLogin;
    public ConnectCallback loginCallback;

    public Handler getHandler() {
        return HandlerFactory.getHandler(handlerTag);
    }

    /** Sets the login status; with notify, observers of "AuthServiceObserver/observeOnlineStatus" hear it. */
    public void setStatus(LoginStatus status, boolean notify) {
        // The status is stored before observers are notified, so the global value already holds
        // the new status when they are called.
        NimSdkState.loginStatus = status;
        if (notify) {
            EventDispatcher.notifyObservers("AuthServiceObserver/observeOnlineStatus", status);
        }
    }
}
