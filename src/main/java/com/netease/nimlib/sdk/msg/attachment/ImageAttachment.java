/*
 * File attachment with pixel width and height, reported under image storage.
 */
package com.netease.nimlib.sdk.msg.attachment;

import com.netease.nimlib.util.storage.StorageType;

public class ImageAttachment extends FileAttachment {
    public int width;
    public int height;

    @Override
    public StorageType getStorageType() {
        return StorageType.TYPE_IMAGE;
    }
}
