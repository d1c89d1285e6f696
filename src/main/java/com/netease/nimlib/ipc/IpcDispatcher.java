package com.netease.nimlib.ipc;

import com.netease.nimlib.biz.model.BaseRequest;
import com.netease.nimlib.observer.EventDispatcher;

/** Messages between the push process and the UI process, here delivered in process. */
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
