package com.netease.nimlib.push.packet.marshal;

/** Property read by position (size, keyAt, valueAt). */
public class Property extends com.netease.nimlib.push.packet.property.Property {
}
