/*
 * Attachment transfer states, each with a fixed numeric value from 0 to 3.
 */
package com.netease.nimlib.sdk.msg.constant;

public enum AttachStatus {
    def(0), transferring(1), transferred(2), fail(3);

    public final int value;

    AttachStatus(int value) {
        this.value = value;
    }
}
