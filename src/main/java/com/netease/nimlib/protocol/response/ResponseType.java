/*
 * Kept at runtime, so reflection can read each response's service number and commands.
 */
package com.netease.nimlib.protocol.response;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface ResponseType {
    int service();

    String commands();
}
