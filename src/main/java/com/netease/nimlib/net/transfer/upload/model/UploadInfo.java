/*
 * Mutable holder of an upload's token, bucket and object name.
 */
package com.netease.nimlib.net.transfer.upload.model;

public class UploadInfo {
    public String token, bucket, objectName;
}
