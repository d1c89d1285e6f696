/*
 * Process-wide storage endpoint, read by UploadRequest.url() on each call; null until assigned.
 */
package com.netease.nimlib.net.transfer.upload.config;

public class UploadConfig {
    public static String endpoint;
}
