package com.netease.nimlib.sdk.msg.attachment;

import com.netease.nimlib.util.storage.StorageType;

public class FileAttachment {
    public String url;
    public String path;

    /** The last segment of the url names the local copy. */
    public String getFileName() {
        // A url without '/' gives the whole url; a url ending in '/' gives "".
        return url == null ? null : url.substring(url.lastIndexOf('/') + 1);
    }

    public StorageType getStorageType() {
        return StorageType.TYPE_FILE;
    }
}
