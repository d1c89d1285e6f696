/*
 * Keeps the last MixPushState passed to notifyState, replacing the previous one.
 */
package com.netease.nimlib.plugin.interact;

import com.netease.nimlib.ipc.model.MixPushState;

public class InteractPlugin {
    public MixPushState state;

    public void notifyState(MixPushState state) {
        this.state = state;
    }
}
