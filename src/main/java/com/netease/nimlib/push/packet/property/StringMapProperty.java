/*
 * Holder of a string-to-string map, null until one is assigned.
 */
package com.netease.nimlib.push.packet.property;

import java.util.Map;

public class StringMapProperty {
    public Map<String, String> map;
}
