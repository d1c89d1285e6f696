/*
 * Checked exception for upload failures that carries only a message.
 */
package com.netease.nimlib.net.transfer.upload.exception;

public class UploadException extends Exception {
    public UploadException(String message) {
        super(message);
    }
}
