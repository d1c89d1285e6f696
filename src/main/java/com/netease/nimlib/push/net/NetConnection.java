package com.netease.nimlib.push.net;

import java.util.List;

/** The IM link as the SDK sees it: connected or not, and where queued requests go. */
public class NetConnection {
    public volatile boolean connected;
    public final List<Object> sent = new java.util.concurrent.CopyOnWriteArrayList<>();

    public boolean isConnected() {
        return connected;
    }

    public void flush(List<Object> outbox) {
        sent.addAll(outbox);
        outbox.clear();
    }

    public void close(short code) {
        connected = false;
        NetClient.connections.remove(this);
    }
}
