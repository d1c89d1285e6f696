/*
 * File attachment for videos; it keeps FileAttachment's file storage type.
 */
package com.netease.nimlib.sdk.msg.attachment;

public class VideoAttachment extends FileAttachment {
}
