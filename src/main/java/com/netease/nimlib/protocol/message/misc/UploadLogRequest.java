/*
 * Holds one integer log type; unlike the packets, it extends nothing.
 */
package com.netease.nimlib.protocol.message.misc;

public class UploadLogRequest {
    public int logType;
}
