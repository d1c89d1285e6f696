package com.netease.nimlib.tracking;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Resource transfer events being tracked, by file md5. */
public class ResourceEventTracker {
    public static class Holder {
        public static final ResourceEventTracker INSTANCE = new ResourceEventTracker();
    }

    /**
     * Concurrent map, so null keys and values are rejected.
     */
    public final Map<String, ResourceEventModel> events = new ConcurrentHashMap<>();
}
