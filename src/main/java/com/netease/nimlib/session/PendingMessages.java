package com.netease.nimlib.session;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** Uuids of messages being sent and of messages whose attachment is transferring. */
public class PendingMessages {
    public static final PendingMessages instance = new PendingMessages();
    /**
     * Concurrent-backed sets, so threads can add and remove without an outside lock; a uuid added
     * twice is held once.
     */
    public final Set<String> sendingMessages = Collections.newSetFromMap(new ConcurrentHashMap<>());
    public final Set<String> transferringMessages = Collections.newSetFromMap(new ConcurrentHashMap<>());
}
