/*
 * Process-wide concurrent map from a Class to an object registered for it.
 */
package com.netease.nimlib.plugin.interact.holder;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PluginHolder {
    public static final Map<Class<?>, Object> registry = new ConcurrentHashMap<>();
}
