/*
 * Runnable that reads the lose-connection option and logs it; only when that option is on does it
 * set the push manager's login status to NET_BROKEN with the true flag, otherwise the status is
 * left unchanged.
 */
package com.netease.nimlib.push;

import com.netease.nimlib.NimCore;
import com.netease.nimlib.log.logger.NimHelper;
import com.netease.nimlib.sdk.LoginStatus;

public class BrokenConnectionTask implements Runnable {
    public final PushCore pushCore;

    public BrokenConnectionTask(PushCore pushCore) {
        this.pushCore = pushCore;
    }

    @Override
    public void run() {
        NimHelper.logCore("SDKCache.getOptions().enableLoseConnection = " + NimCore.getOptions().enableLoseConnection);
        if (NimCore.getOptions().enableLoseConnection) {
            pushCore.pushManager.setStatus(LoginStatus.NET_BROKEN, true);
        }
    }
}
