/*
 * One process-wide concurrent map of strings, created on first use of Holder.
 */
package com.netease.nimlib.session;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class UserNameCache {
    public static class Holder {
        public static final Map<String, String> instance = new ConcurrentHashMap<>();
    }
}
