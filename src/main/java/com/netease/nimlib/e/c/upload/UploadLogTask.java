/*
 * Answers a server request to upload logs. It zips the logs, checks that the system NOS scene
 * token is registered and that the zip exists, computes the zip's MD5 and starts a tracking event
 * keyed by it. It then builds an upload task and sends it either through the high-availability
 * channel, if available, or through the NOS manager. There, large files are queued by MD5 before a
 * retry request is sent, and smaller ones are uploaded directly. Failures found before the upload
 * reach the result callback with codes 5 and 6.
 */
package com.netease.nimlib.e.c.upload;

import android.text.TextUtils;

import com.netease.nimlib.NimCore;
import com.netease.nimlib.protocol.highavailable.HighAvailableListener;
import com.netease.nimlib.protocol.highavailable.HighAvailableManager;
import com.netease.nimlib.protocol.highavailable.HighAvailableUpload;
import com.netease.nimlib.protocol.request.nos.UploadRetryTask;
import com.netease.nimlib.protocol.message.BaseRequest;
import com.netease.nimlib.log.LogZipper;
import com.netease.nimlib.log.NimLog;
import com.netease.nimlib.log.logger.NimHelper;
import com.netease.nimlib.net.nos.upload.NosCallback;
import com.netease.nimlib.net.nos.upload.NosUploadManager;
import com.netease.nimlib.protocol.message.misc.UploadLogRequest;
import com.netease.nimlib.superteam.SuperTeamHelper;
import com.netease.nimlib.tracking.ResourceEventModel;
import com.netease.nimlib.tracking.ResourceEventTracker;

import java.io.File;
import java.util.ArrayList;

/**
 * 上传日志请求回调的 task
 */

public final class UploadLogTask implements Runnable {
    public final UploadLogRequest request;
    public final BaseRequest notification;

    public UploadLogTask(UploadLogRequest request, BaseRequest notification) {
        this.request = request;
        this.notification = notification;
    }

    @Override
    public final void run() {

        UploadLogRequest response = request;

        BaseRequest packet = notification;

        NimHelper.logInfo("UploadLogNotifyHandler", "upload log , type = " + response.logType);

        // Log type 0 passes true to the zipper; any other type passes false.
        final String zipPath = LogZipper.zipLogs(response.logType == 0);  // 打包上传的日志

        // With no zip nothing is reported through the callback; the failure is only logged.
        if (zipPath == null) {
            NimHelper.logError("UploadLogNotifyHandler", "upload log zip file is null ");
            return;
        }

        // The URL from the notification header is given both to the callback and to the upload
        // task.
        final String url = packet.header.url;
        final String sceneKey = "nim_system_nos_scene";
        NosUploadManager uploadManager = NosUploadManager.Holder.INSTANCE;
        // md5 is always null here, so the MD5 below is always computed from the file.
        String md5 = null;
        UploadResultCallback callback = new UploadResultCallback(url, zipPath);
        // The scene key is a non-empty constant, so in practice only the missing-token check can
        // fail, reported with code 5.
        if (TextUtils.isEmpty(sceneKey) || !uploadManager.sceneTokens.containsKey(sceneKey)) {
            String message = "the [" + sceneKey
                    + "] sceneKey must not null and added to NosTokenSceneConfig before use it";
            callback.onFailure(zipPath, 5, message);
            NimHelper.logError("NosUploadManager", message);
            return;
        }

        File file = new File(zipPath);
        // A zip that is missing by this point is reported with code 6.
        if (!file.exists()) {
            String message = "the file " + zipPath + " not exists";
            callback.onFailure(zipPath, 6, message);
            NimHelper.logError("NosUploadManager", message);
            return;
        }

        // 未指定 md5 时按文件内容计算
        String fileMd5 = TextUtils.isEmpty(md5) ? SuperTeamHelper.getFileMd5(zipPath) : md5;
        ResourceEventTracker tracker = ResourceEventTracker.Holder.INSTANCE;
        // Tracking errors are caught and logged so that they never stop the upload.
        try {
            ResourceEventModel eventModel = new ResourceEventModel();
            eventModel.startTime = SuperTeamHelper.getStartTime();
            eventModel.networkType = SuperTeamHelper.getNetworkType();
            eventModel.account = NimCore.getAccount();
            eventModel.type = String.valueOf(0);
            NimLog.debug("startTrackUploadEvent resourceEventModel = " + eventModel.toJson());
            // The first event recorded for an MD5 is kept; a later upload of identical content
            // does not replace it.
            if (!tracker.events.containsKey(fileMd5)) {
                tracker.events.put(fileMd5, eventModel);
            }
        } catch (Throwable e) {
            NimHelper.logException("ResourceUploadEventManager", "startTrackUploadEvent Exception", e);
        }

        // The zip path is passed as both the file path and the tag, with an empty MIME type.
        NosUploadManager.UploadTask task = uploadManager.new UploadTask(url, zipPath, "", fileMd5, zipPath, sceneKey,
                callback);
        HighAvailableManager highAvailableManager = HighAvailableManager.instance;
        // Availability of the high-availability channel decides between the two upload paths.
        if (highAvailableManager.isAvailable()) {
            // 交由高可用通道上传
            NimHelper.logInfo("HighAvailableManager", "HighAvailableManager upload md5 = " + task.md5);
            String filePath = task.filePath;
            String mimeType = task.mimeType;
            String taskSceneKey = task.sceneKey;
            String taskMd5 = task.md5;
            Object tag = task.tag;
            NosCallback<Object> taskCallback = task.callback;
            HighAvailableListener listener = new HighAvailableListener(tag, taskCallback);
            highAvailableManager.checkInit();
            NimHelper.logInfo("HighAvailableManager", "FCS_UPLOAD upload  highavailable is not init ");
            highAvailableManager.post(new HighAvailableUpload(highAvailableManager, filePath, mimeType, taskSceneKey,
                    taskMd5, tag, false, taskCallback, listener));
        } else {
            long length = file.length();
            // The comparison uses >=, so a file exactly at the threshold is treated as large.
            if (length >= uploadManager.largeFileThreshold) {
                // 大文件：按 md5 暂存任务，并发送请求
                synchronized (uploadManager.pendingTasks) {
                    ArrayList<NosUploadManager.UploadTask> tasks = uploadManager.pendingTasks.get(fileMd5);
                    if (tasks == null) {
                        tasks = new ArrayList<>();
                        uploadManager.pendingTasks.put(fileMd5, tasks);
                    }
                    tasks.add(task);
                }
                // The retry request carries the MD5 and length and is sent only after the task is
                // queued under that MD5.
                uploadManager.sendRequest(url, new UploadRetryTask(fileMd5, length));
            } else {
                uploadManager.startUpload(task);
            }
        }
    }
}
