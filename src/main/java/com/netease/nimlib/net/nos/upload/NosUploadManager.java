/*
 * Uploads files on one worker thread. Callers pass an UploadTask to startUpload, or store tasks in
 * pendingTasks under a file's md5 until sendRequest starts them. Each task posts the whole file
 * through the static post and reports to its NosCallback with the file path.
 */
package com.netease.nimlib.net.nos.upload;

import com.netease.nimlib.log.logger.NimHelper;
import com.netease.nimlib.net.transfer.http.HttpResponse;
import com.netease.nimlib.protocol.request.nos.UploadRetryTask;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Object storage uploads: a token per scene, files posted to the upload url. */
public class NosUploadManager {
    public static class Holder {
        public static final NosUploadManager INSTANCE = new NosUploadManager();
    }

    /**
     * Read when a task runs, not when it is built, so a token stored after queuing is still used.
     * An unknown scene gives a null token. A null sceneKey makes get throw, which run reports as
     * code 0.
     */
    public final Map<String, String> sceneTokens = new ConcurrentHashMap<>();
    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes.
     */
    public long largeFileThreshold = 10 * 1024 * 1024;
    /**
     * Guarded by synchronizing on the map itself, as sendRequest does; any writer must hold the
     * same lock.
     */
    public final Map<String, ArrayList<UploadTask>> pendingTasks = new HashMap<>();
    /**
     * Single thread: started tasks run one at a time, in the order startUpload was called.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public class UploadTask implements Runnable {
        public final String url, filePath, mimeType, md5, sceneKey;
        public final Object tag;
        public final NosCallback<Object> callback;

        public UploadTask(String url, String filePath, String mimeType, String md5, Object tag, String sceneKey, NosCallback<Object> callback) {
            this.url = url;
            this.filePath = filePath;
            this.mimeType = mimeType;
            this.md5 = md5;
            this.tag = tag;
            this.sceneKey = sceneKey;
            this.callback = callback;
        }

        @Override
        public void run() {
            try {
                HttpResponse<String> response = post(url, sceneTokens.get(sceneKey), mimeType, new File(filePath));
                // Only 200 is success. Any other status reaches onFailure with the exception's
                // text, or "null" when the response has none.
                if (response.code == 200) {
                    callback.onSuccess(filePath, response.body);
                } else {
                    callback.onFailure(filePath, response.code, String.valueOf(response.exception));
                }
            } catch (Exception e) {
                callback.onFailure(filePath, 0, e.toString());
            }
        }
    }

    /** Posts a file to storage with its token; every object upload goes through here. */
    public static HttpResponse<String> post(String url, String token, String mimeType, File file) throws IOException {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("x-nos-token", token);
        // A null or empty mimeType falls back to application/octet-stream.
        headers.put("Content-Type", mimeType == null || mimeType.isEmpty() ? "application/octet-stream" : mimeType);
        // The whole file is read into memory; a read IOException propagates to the caller.
        return NimHelper.httpPost(url, headers, Files.readAllBytes(file.toPath()));
    }

    public void startUpload(UploadTask task) {
        executor.execute(task);
    }

    /** Large files wait under their md5 and are sent one after another. */
    public void sendRequest(String url, UploadRetryTask retry) {
        ArrayList<UploadTask> tasks;
        synchronized (pendingTasks) {
            // Removing under the lock hands each batch to exactly one caller; a second call for
            // the same md5 finds nothing and starts nothing.
            tasks = pendingTasks.remove(retry.md5);
        }
        if (tasks != null) {
            for (UploadTask task : tasks) {
                startUpload(task);
            }
        }
    }
}
