/*
 * Request model for object uploads; UploadTask reads its token, file and url() when it posts.
 */
package com.netease.nimlib.net.transfer.upload;

import android.content.Context;

import com.netease.nimlib.net.transfer.upload.config.UploadConfig;
import com.netease.nimlib.net.transfer.upload.model.UploadInfo;

import java.io.File;

public class UploadClient {
    /** One object upload: the file goes to endpoint/bucket/objectName with the token. */
    public static class UploadRequest {
        public final String token, bucket, objectName;
        public final File file;

        public UploadRequest(Context context, String token, String bucket, String objectName, File file, Object sessionKey, String requestId, UploadInfo info) {
            this.token = token;
            this.bucket = bucket;
            this.objectName = objectName;
            this.file = file;
        }

        /**
         * endpoint is read on each call: endpoint "host", bucket "b" and objectName "x.jpg" give
         * "host/b/x.jpg"; an unset endpoint gives "null/b/x.jpg".
         */
        public String url() {
            return UploadConfig.endpoint + "/" + bucket + "/" + objectName;
        }
    }
}
