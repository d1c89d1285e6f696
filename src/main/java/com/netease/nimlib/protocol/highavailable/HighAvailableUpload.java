/*
 * Uploads one file through the fallback channel when run. It builds a NosUploadManager.UploadTask
 * aimed at the manager's current uploadUrl. It runs that task inline, so the callback fires on the
 * thread running this object.
 */
package com.netease.nimlib.protocol.highavailable;

import com.netease.nimlib.net.nos.upload.NosCallback;
import com.netease.nimlib.net.nos.upload.NosUploadManager;

public class HighAvailableUpload implements Runnable {
    public final HighAvailableManager manager;
    public final String filePath, mimeType, sceneKey, md5;
    public final Object tag;
    public final NosCallback<Object> callback;

    public HighAvailableUpload(HighAvailableManager manager, String filePath, String mimeType, String sceneKey, String md5, Object tag,
                               boolean retry, NosCallback<Object> callback, HighAvailableListener listener) {
        this.manager = manager;
        this.filePath = filePath;
        this.mimeType = mimeType;
        this.sceneKey = sceneKey;
        this.md5 = md5;
        this.tag = tag;
        this.callback = callback;
    }

    @Override
    public void run() {
        NosUploadManager nos = NosUploadManager.Holder.INSTANCE;
        // run() is called directly, not through startUpload, so this upload skips
        // NosUploadManager's queue; the token still comes from the shared instance's sceneTokens.
        nos.new UploadTask(manager.uploadUrl, filePath, mimeType, md5, tag, sceneKey, callback).run();
    }
}
