package com.netease.nimlib.ipc;

import com.netease.nimlib.biz.model.BaseRequest;
import com.netease.nimlib.observer.EventDispatcher;

/**
 * The channel between the push process and the UI process: both sides run in one process, so a
 * message goes to the observers of "Ipc/<what>".
 */
public class IpcDispatcher {
    public static class Sender {
        public static final Sender INSTANCE = new Sender();

        public void send(int what, Object payload) {
            EventDispatcher.notifyObservers("Ipc/" + what, payload);
        }
    }

    public static void dispatch(BaseRequest.ResultInfo info) {
        Sender.INSTANCE.send(3, info);
    }
}
