/*
 * Tracks open connections. closeAll closes each one with code 0, and the copy-on-write list lets
 * close remove entries while the loop is running.
 */
package com.netease.nimlib.push.net;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class NetClient {
    public static final List<NetConnection> connections = new CopyOnWriteArrayList<>();

    public static void closeAll() {
        for (NetConnection connection : connections) {
            connection.close((short) 0);
        }
    }
}
