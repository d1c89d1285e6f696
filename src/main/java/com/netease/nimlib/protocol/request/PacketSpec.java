/*
 * Kept at runtime, so reflection can read each packet's type and ids.
 */
package com.netease.nimlib.protocol.request;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface PacketSpec {
    int type();

    String[] ids();
}
