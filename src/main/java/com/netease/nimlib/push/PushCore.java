package com.netease.nimlib.push;

import com.netease.nimlib.push.net.NetConnection;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Owner of the IM link; requests wait in the outbox until the link takes them. */
public class PushCore {
    public static final PushCore instance = new PushCore();
    public NetConnection netConnection;
    public final PushManager pushManager = new PushManager();
    public final List<Object> outbox = new CopyOnWriteArrayList<>();

    public void send(Object request) {
        // The request is queued first, so one sent while offline waits for a later flush.
        outbox.add(request);
        if (netConnection != null && netConnection.isConnected()) {
            netConnection.flush(outbox);
        }
    }
}
