/*
 * Static helpers shared across the messaging client. The logging front end (getLogger, withTag,
 * initLogger) routes every log call to the AbstractLogger set by initLogger, or to a lazily made
 * DefaultLogger before that. Other groups cover JSON-to-Map/List conversion, file creation, copy,
 * move and delete, and HTTP POST plumbing (openPostConnection, then configureConnection,
 * addHeaders and writeBody, with httpPost reading the reply). Packet code handles varints,
 * collections and Property fields: parseMessage builds a MessageImpl, and updateRecentForList and
 * updateRecentSession turn batches into saved RecentSession rows, unread counts and session acks.
 * State shared between calls lives in three static fields: logger, logTag and uploadExecutor.
 */
package com.netease.nimlib.log.logger;

import android.app.Notification;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.nimlib.NimCore;
import com.netease.nimlib.NimSdkState;
import com.netease.nimlib.biz.ServerClock;
import com.netease.nimlib.biz.policy.RetryPolicy;
import com.netease.nimlib.biz.request.session.SessionAckRequest;
import com.netease.nimlib.biz.sender.RequestSender;
import com.netease.nimlib.biz.state.ConnectivityState;
import com.netease.nimlib.executor.TaskExecutor;
import com.netease.nimlib.http.HostSetting;
import com.netease.nimlib.http.HttpMonitor;
import com.netease.nimlib.job.scheduler.service.JobHelper;
import com.netease.nimlib.log.NimLog;
import com.netease.nimlib.net.transfer.http.HttpResponse;
import com.netease.nimlib.net.transfer.thumbnail.ThumbnailType;
import com.netease.nimlib.net.transfer.thumbnail.ThumbnailUrlBuilder;
import com.netease.nimlib.net.transfer.upload.UploadClient;
import com.netease.nimlib.net.transfer.upload.config.UploadConfig;
import com.netease.nimlib.net.transfer.upload.exception.UploadException;
import com.netease.nimlib.net.transfer.upload.model.UploadCallback;
import com.netease.nimlib.net.transfer.upload.model.UploadInfo;
import com.netease.nimlib.net.transfer.upload.task.UploadTask;
import com.netease.nimlib.notification.option.NotificationOption;
import com.netease.nimlib.observer.EventDispatcher;
import com.netease.nimlib.observer.UploadEvent;
import com.netease.nimlib.push.PushClient;
import com.netease.nimlib.push.net.NetClient;
import com.netease.nimlib.push.packet.marshal.Packer;
import com.netease.nimlib.push.packet.marshal.Unpacker;
import com.netease.nimlib.push.packet.property.Marshallable;
import com.netease.nimlib.push.packet.property.Property;
import com.netease.nimlib.sdk.SdkType;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatus;
import com.netease.nimlib.sdk.msg.constant.MsgDirection;
import com.netease.nimlib.sdk.msg.constant.MsgStatus;
import com.netease.nimlib.sdk.msg.constant.MsgType;
import com.netease.nimlib.sdk.msg.constant.SessionType;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.AntiSpamOption;
import com.netease.nimlib.sdk.msg.model.MemberPushOption;
import com.netease.nimlib.sdk.msg.model.Message;
import com.netease.nimlib.sdk.msg.model.MessageAddress;
import com.netease.nimlib.sdk.msg.model.MessageConfig;
import com.netease.nimlib.sdk.msg.model.ThreadInfo;
import com.netease.nimlib.sdk.robot.model.RobotAttachment;
import com.netease.nimlib.service.NimReceiver;
import com.netease.nimlib.service.NimService;
import com.netease.nimlib.session.MessageImpl;
import com.netease.nimlib.session.MessageStatistics;
import com.netease.nimlib.session.MessageUpdater;
import com.netease.nimlib.session.NickCache;
import com.netease.nimlib.session.PendingMessages;
import com.netease.nimlib.session.RecentSession;
import com.netease.nimlib.session.SessionManager;
import com.netease.nimlib.superteam.CommonUtils;
import com.netease.nimlib.tracker.event.FileOperation;
import com.netease.nimlib.tracker.event.HttpMethod;
import com.netease.nimlib.userinfo.UserInfoHelper;
import com.netease.nimlib.nativelib.SystemUtils;
import com.netease.nimlib.util.storage.StorageType;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NimHelper {

    /**
     * Set only by initLogger. While null, getLogger falls back to AbstractLogger.instance.
     */
    public static AbstractLogger logger;
    /**
     * Prefix that withTag puts in square brackets before every tag; null or empty leaves tags as
     * given.
     */
    public static String logTag;
    /**
     * Created on the first uploadFile call and reused for every later upload.
     */
    public static TaskExecutor uploadExecutor;

    /**
     * Stores info as NO_WRAP Base64 of its default-charset bytes under key in the "xx_NOS_LBS"
     * preferences file, and getLbsInfo reverses this. A null info is stored as the encoding of an
     * empty string. apply() writes in the background, and any exception is logged rather than
     * thrown.
     */
    public static void saveLbsInfo(Context context, String key, String info) {
        try {
            SharedPreferences preferences = context.getSharedPreferences("xx_NOS_LBS", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            if (info == null) {
                info = "";
            }
            editor.putString(key, Base64.encodeToString(info.getBytes(), Base64.NO_WRAP));
            editor.apply();
        } catch (Exception e) {
            logErrorWithThrowable("NOS_LBS", "error base 64", e);
        }
    }

    public static void logError(String tag, String msg) {
        // ERROR lines always reach the file unless a filter rejects them, since no logLevel is
        // above ERROR among the standard levels.
        getLogger().log(Log.ERROR, withTag(tag), msg, null);
    }

    public static void initLogger(AbstractLogger abstractLogger,
                                  String tag,
                                  String filePath,
                                  String fileName,
                                  int logLevel,
                                  int maxFileSize,
                                  int maxCacheSize,
                                  boolean clear,
                                  AbstractLogger.LogFilter filter) {
        // The static logger is switched before its fields are set, so a call arriving in between
        // already goes to this logger.
        logger = abstractLogger;
        logTag = tag;
        // buildFilePath also creates the directory, so the writer can open the file later.
        abstractLogger.filePath = buildFilePath(filePath, fileName);
        abstractLogger.logLevel = logLevel;
        abstractLogger.filter = filter;
        abstractLogger.maxFileSize = maxFileSize;
        abstractLogger.maxCacheSize = maxCacheSize;
        // A size of zero or less means "use the default": 16 MiB per file, and 8 MiB below.
        if (maxFileSize <= 0) {
            abstractLogger.maxFileSize = 16 * 1024 * 1024;
        }
        if (maxCacheSize <= 0) {
            abstractLogger.maxCacheSize = 8 * 1024 * 1024;
        }
        Runnable runnable = () -> abstractLogger.startWriter(clear);
        // Queued on the logger's own single thread, so startWriter runs before any log task
        // submitted after this call.
        abstractLogger.executor.execute(runnable);
    }

    /**
     * Recursive counterpart of jsonArrayToList. Nested Lists become JSONArrays, Maps go through
     * mapToJson, and any other element is put as it is. A null list gives null.
     */
    public static JSONArray toJsonArray(List list) throws JSONException {
        if (list == null) {
            return null;
        }
        JSONArray returnValue = new JSONArray();
        for (Object value : list) {
            if (value instanceof List) {
                returnValue.put(toJsonArray((List) value));
            } else if (value instanceof Map) {
                returnValue.put(mapToJson((Map) value));
            } else {
                returnValue.put(value);
            }
        }
        return returnValue;
    }

    /**
     * Picks the peer id from a message property by reading tags 0, 1 and 2. For type 0 or 2 it
     * returns tag 2, or tag 1 when tag 2 is the logged-in account; any other type returns tag 1.
     * Example: type 0 with tag 2 "a" and tag 1 "b" gives "b" for account "a" and "a" for account
     * "c". An empty tag 2 is only logged.
     */
    public static String getSenderId(Property reader) {
        int type = reader.getInteger(0);
        String from = reader.getString(2);
        String fromFrom = reader.getString(1);
        if (TextUtils.isEmpty(from)) {
            logError("MessageReceiver", "get fromId from IMMessage Property, fromId is null !!!");
        }
        return type != 0 && type != 2
                ? fromFrom
                : TextUtils.equals(NimCore.getAccount(), from) ? fromFrom : from;
    }

    public static String replaceCdnHost(String url, String bucket, String pattern) {
        String protocol;
        String finalBucket;
        String fileName;
        String[] parts;
        String ret = url;
        try {
            URL urlFormat = new URL(url);
            protocol = URLDecoder.decode(urlFormat.getProtocol());
            String addressPort = URLDecoder.decode(urlFormat.getAuthority());
            String file = URLDecoder.decode(urlFormat.getPath());
            // When the host starts with the given bucket string, the real bucket is the first path
            // segment and the object is the rest of the path. A path with no second "/" makes
            // substring throw, and url is then returned unchanged.
            if (addressPort.startsWith(bucket)) {
                int bucketIndex = file.indexOf("/", 1);
                finalBucket = file.substring(1, bucketIndex);
                fileName = file.substring(bucketIndex + 1);
            } else {
                int length = addressPort.length();
                int index = -1;
                // Otherwise the bucket is the run of ASCII letters at the start of the host:
                // "abc1.h" gives "abc". A host made only of letters, or one starting with a
                // non-letter, gives "", which leaves url unchanged.
                for (int i = 0; i < length; ++i) {
                    char singleChar = addressPort.charAt(i);
                    if ((singleChar > 'z' || singleChar < 'a') && (singleChar > 'Z' || singleChar < 'A')) {
                        index = i;
                        break;
                    }
                }
                if (index < 0) {
                    finalBucket = "";
                } else {
                    finalBucket = addressPort.substring(0, index);
                }
                fileName = file.substring(1);
            }
            parts = new String[]{protocol, finalBucket, fileName};
        } catch (Throwable e) {
            NimLog.logNos("extract protocol bucket object error, e=" + e.getMessage());
            e.printStackTrace();
            parts = null;
        }
        if (parts != null && parts.length == 3) {
            String protocolPart = parts[0];
            String bucketPart = parts[1];
            String objectPart = parts[2];
            if (!TextUtils.isEmpty(protocolPart)
                    && !TextUtils.isEmpty(bucketPart)
                    && !TextUtils.isEmpty(objectPart)) {
                String path = protocolPart + "://" + pattern
                        .replace("{bucket}", bucketPart)
                        .replace("{object}", objectPart);
                String query = "";
                if (url.contains("?")) {
                    String[] parameter = url.split("\\?");
                    if (parameter.length == 2) {
                        query = parameter[1];
                    }
                }
                if (!TextUtils.isEmpty(query)) {
                    path = path + "?" + query;
                }
                NimLog.logNos("replace host for cdn, src url =" + url);
                NimLog.logNos("replace host for cdn, dest url =" + path);
                ret = path;
            }
        }
        return ret;
    }

    /**
     * Null events are ignored. Otherwise the code is stored on the event's task before dispatch,
     * so listeners see it.
     */
    public static void reportUploadError(UploadEvent event, int errorCode) {
        if (event == null) {
            return;
        }
        event.task.errorCode = errorCode;
        event.dispatch();
    }

    public static void logCore(String msg) {
        // INFO level, so the line is dropped from the file when logLevel is WARN or higher.
        getLogger().info(withTag("core"), msg);
    }

    /**
     * Joins the array's strings with ";" and no trailing separator: ["a","b"] gives "a;b". Null or
     * empty gives null. On a JSONException the part joined so far is returned.
     */
    public static String joinJsonArray(JSONArray array) {
        if (array == null || array.length() == 0) {
            return null;
        }
        String finalUrl = "";
        try {
            for (int i = 0; i < array.length(); ++i) {
                finalUrl = finalUrl + array.getString(i);
                if (i != array.length() - 1) {
                    finalUrl = finalUrl + ";";
                }
            }
            return finalUrl;
        } catch (JSONException e) {
            logErrorWithThrowable("NOS_LBS", "get json string exception", e);
        }
        return finalUrl;
    }

    /**
     * Returns null when the key is missing, empty or not valid Base64. Decoding uses the platform
     * default charset, matching saveLbsInfo.
     */
    public static String getLbsInfo(Context context, String key) {
        try {
            SharedPreferences preferences = context.getSharedPreferences("xx_NOS_LBS", Context.MODE_PRIVATE);
            String base64 = preferences.getString(key, null);
            if (TextUtils.isEmpty(base64)) {
                return null;
            }
            byte[] data = Base64.decode(base64, Base64.NO_WRAP);
            return new String(data);
        } catch (Exception e) {
            logErrorWithThrowable("NOS_LBS", "error base 64", e);
            return null;
        }
    }

    public static void logUi(String msg) {
        getLogger().info(withTag("ui"), msg);
    }

    /**
     * Checks the arguments, wraps them in an UploadRequest and UploadTask, then submits the task
     * to the shared uploadExecutor. It returns the task at once while the upload runs on the pool.
     * A missing context, session key, token, bucket or object name throws UploadException before
     * anything is queued.
     */
    public static UploadTask uploadFile(Context context,
                                        File file,
                                        Object sessionKey,
                                        String requestId,
                                        UploadInfo info,
                                        UploadCallback callback)
            throws UploadException {
        String endpoint = UploadConfig.endpoint;
        if (context == null
                || sessionKey == null
                || info.token == null
                || info.bucket == null
                || info.objectName == null) {
            throw new UploadException("parameters could not be null");
        } else {
            UploadClient.UploadRequest httpSession = new UploadClient.UploadRequest(
                    context,
                    info.token,
                    info.bucket,
                    info.objectName,
                    file, sessionKey,
                    requestId,
                    info);
            UploadTask task = new UploadTask(httpSession, callback);
            // Lazily created on first use and kept in the static field for later uploads.
            if (uploadExecutor == null) {
                uploadExecutor = new TaskExecutor(
                        "NosUploadManager",
                        TaskExecutor.defaultPool,
                        true);
            }
            uploadExecutor.execute(task);
            return task;
        }
    }

    public static boolean isNewMessage(@Nullable String msgId) {
        // A null or empty id always counts as new. Only a stored row, meaning a non-zero id from
        // queryMessageId, marks a duplicate.
        if (SystemUtils.isNotEmpty(msgId) && SessionManager.queryMessageId(msgId) != 0L) {
            logUi("msg has exist, msg_id=" + msgId);
            return false;
        }
        return true;
    }

    /**
     * Acts only when the deleted message is the one the recent session shows as latest. If no
     * message is left, the session is replaced by an empty one. Otherwise it is rebuilt from the
     * new last message, and listeners are notified of the result.
     */
    public static void updateRecentOnDelete(Message message) {
        String sid = message.getSessionId();
        SessionType type = message.getSessionType();
        RecentSession r = SessionManager.queryRecentSession(sid, type);
        if (r != null && TextUtils.equals(r.recentMessageId, message.getUuid())) {
            MessageImpl last = SessionManager.queryLastMessage(sid, type.value);
            RecentSession recent;
            if (last == null) {
                boolean clearUnread = NimCore.getOptions().updateUnreadOnDelete;
                int orig = r.unreadCount;
                NimLog.logMessage(String.format("unreadCount is %s when last message is deleted (option:%s)", orig, clearUnread));
                // newRecentSession saves the session with an unread count of 0. When
                // updateUnreadOnDelete is off, the old count is put back and the session is saved
                // a second time.
                recent = newRecentSession(sid, type, r);
                if (!clearUnread) {
                    recent.unreadCount = orig;
                    SessionManager.saveRecentSession(recent);
                }
            } else {
                // The rebuild keeps the stored unread count, tag and extension.
                // restoreSendingStatus then shows the new last message as sending if a resend is
                // still in flight.
                recent = updateRecent(last, last.status, last.time);
                restoreSendingStatus(recent);
            }
            EventDispatcher.notifyRecentSession(recent);
        }
    }

    public static void logInfo(String tag, String msg) {
        getLogger().info(withTag(tag), msg);
    }

    public static void logVerbose(String tag, String msg) {
        // VERBOSE is the lowest level, so these lines reach the file only when logLevel is
        // VERBOSE.
        getLogger().log(Log.VERBOSE, withTag(tag), msg, null);
    }

    public static void logWarnError(String tag, String msg, Throwable throwable) {
        getLogger().log(Log.WARN, withTag(tag), msg, throwable);
    }

    /**
     * Inverse of toJsonArray. Nested arrays become Lists and objects become Maps through
     * jsonToMap, and other values are added as they are. A null array gives null.
     */
    public static List jsonArrayToList(JSONArray array) throws JSONException {
        if (array == null) {
            return null;
        }
        List list = new ArrayList<>(array.length());
        for (int i = 0; i < array.length(); ++i) {
            Object value = array.get(i);
            if (value instanceof JSONArray) {
                list.add(jsonArrayToList((JSONArray) value));
            } else if (value instanceof JSONObject) {
                list.add(jsonToMap((JSONObject) value));
            } else {
                list.add(value);
            }
        }
        return list;
    }

    /**
     * Reads a varint count, then that many strings. A count of 0 gives an empty list.
     */
    public static List<String> readStringList(Unpacker reader) {
        int count = readVarint(reader);
        List<String> stringList = new ArrayList<>();
        for (int i = 0; i < count; ++i) {
            stringList.add(reader.getString());
        }
        return stringList;
    }

    /**
     * Inverse of buildSessionKey: "team|123" gives (Team, "123"). An unknown prefix keeps the id
     * but gives a null type. Null, empty or separator-free input gives (null, ""). Parts after the
     * second "|" are ignored.
     */
    public static Pair<SessionType, String> parseSessionPair(String session) {
        if (TextUtils.isEmpty(session)) {
            return new Pair<>(null, "");
        }
        String[] sessionParts = session.split("\\|");
        if (sessionParts.length < 2) {
            return new Pair<>(null, "");
        }
        String typeString = sessionParts[0];
        SessionType type = null;
        switch (typeString) {
            case "p2p":
                type = SessionType.P2P;
                break;
            case "team":
                type = SessionType.Team;
                break;
            case "super_team":
                type = SessionType.SUPER_TEAM;
        }
        return new Pair<>(type, sessionParts[1]);
    }

    /**
     * Creates missing parent directories, then the file. A file that already exists is returned as
     * it is, because createNewFile just returns false then. On an IOException the failure is
     * reported, any leftover file is deleted, and null is returned.
     */
    public static File createFile(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        File f = new File(filePath);
        if (!f.getParentFile().exists()) {
            f.getParentFile().mkdirs();
        }
        boolean success = true;
        try {
            f.createNewFile();
        } catch (IOException e) {
            CommonUtils.reportFileError(
                    FileOperation.kCreate,
                    filePath,
                    "create file failed,exception = " + e);
            if (f.exists()) {
                f.delete();
            }
            success = false;
        }
        return success ? f : null;
    }

    public static void logDebug(String tag, String msg) {
        getLogger().debug(withTag(tag), msg);
    }

    /**
     * Runs only when preloadAttachment is on. For each file-type attachment except custom and file
     * messages, it sets the attach status from whether the local copy exists. Missing means
     * transferring, and present means transferred. An attachment without a remote url is skipped.
     */
    public static void transferAttachments(ArrayList<MessageImpl> messages) {
        MessageUpdater batchWriter = new MessageUpdater();
        for (MessageImpl message : messages) {
            if (NimCore.getOptions().preloadAttachment) {
                if (message.attachment instanceof FileAttachment) {
                    if (message.getMsgType() == MsgType.custom) {
                        continue;
                    }
                    if (message.getMsgType() == MsgType.file) {
                        continue;
                    }
                    FileAttachment attachment = (FileAttachment) message.attachment;
                    String nosObject = attachment.url;
                    if (TextUtils.isEmpty(nosObject)) {
                        reportUploadError(null, 414);
                        continue;
                    }
                    // The attachment's own path wins; otherwise the path comes from its file name
                    // and storage type.
                    String fileAbstract = !TextUtils.isEmpty(attachment.path)
                            ? attachment.path
                            : CommonUtils.getFilePath(attachment.getFileName(), attachment.getStorageType());
                    if (message.getMsgType() == MsgType.image
                            || message.getMsgType() == MsgType.video) {
                        // For images and videos the local copy checked is the thumbnail, not the
                        // original file.
                        fileAbstract = CommonUtils.getFilePath(attachment.getFileName(), StorageType.TYPE_THUMB_IMAGE);
                        if (nosObject != null && !ConnectivityState.instance.isLimited()) {
                            if (attachment instanceof ImageAttachment) {
                                ImageAttachment imageAttachment = (ImageAttachment) attachment;
                                int imageWidth = imageAttachment.width;
                                int imageHeight = imageAttachment.height;
                                ThumbnailType type = ThumbnailType.Internal;
                                // Integer division picks the thumbnail type: 1000x200 gives 5 > 4,
                                // so External; 900x200 gives 4, so Internal. A zero width or
                                // height keeps Internal.
                                if (imageHeight > 0
                                        && imageWidth > 0
                                        && (imageWidth > imageHeight
                                        ? (imageWidth / imageHeight) > 4
                                        : (imageHeight / imageWidth) > 4)) {
                                    type = ThumbnailType.External;
                                }
                                int thumbWidth = NimCore.getOptions().thumbnailSize;
                                int thumbHeight = thumbWidth;
                                // A non-positive thumbnailSize option falls back to half the
                                // shorter screen side, for example 540 on a 1080x1920 screen.
                                if (thumbWidth <= 0) {
                                    DisplayMetrics metrics = NimCore.getContext().getApplicationContext()
                                            .getResources()
                                            .getDisplayMetrics();
                                    thumbHeight = thumbWidth = Math.min(metrics.widthPixels, metrics.heightPixels) / 2;
                                }
                                boolean hasSize = false;
                                if (thumbWidth >= 0 && thumbHeight >= 0) {
                                    switch (type) {
                                        case Internal:
                                            hasSize = thumbWidth > 0 || thumbHeight > 0;
                                            break;
                                        case External:
                                            hasSize = thumbWidth > 0 && thumbHeight > 0;
                                            break;
                                        default:
                                            break;
                                    }
                                } else {
                                    hasSize = false;
                                }
                                // Only a computed size of 0 reaches this throw, which ends the
                                // whole loop with an IllegalArgumentException.
                                if (!hasSize) {
                                    throw new IllegalArgumentException(
                                            "width=" + thumbWidth
                                                    + ", height=" + thumbHeight);
                                }
                                // Builds "thumbnail=<w>x<h>&imageView", or "z" for External, and
                                // adds "&tostatic=0" when animatedThumbnail is on.
                                StringBuilder builder = new StringBuilder();
                                builder.append("thumbnail=");
                                builder.append(thumbWidth);
                                String mode;
                                switch (type) {
                                    case Internal:
                                        mode = "x";
                                        break;
                                    case External:
                                        mode = "z";
                                        break;
                                    default:
                                        throw new IllegalArgumentException("thumb: " + type);
                                }
                                builder.append(mode);
                                builder.append(thumbHeight);
                                builder.append("&imageView");
                                String staticParam = NimCore.getOptions().animatedThumbnail ? "&tostatic=0" : null;
                                if (!TextUtils.isEmpty(staticParam)) {
                                    builder.append(staticParam);
                                }
                                String imageViewConfig = builder.toString();
                                ThumbnailUrlBuilder.makeUrl(nosObject, imageViewConfig);
                            } else if (attachment instanceof VideoAttachment) {
                                ThumbnailUrlBuilder.makeUrl(nosObject, "vframe=1");
                            }
                        }
                    }
                    if (!new File(fileAbstract).exists()) {
                        updateMessageStatus(batchWriter, message, AttachStatus.transferring);
                    } else {
                        AttachStatus status = message
                                .attachStatus == null
                                ? AttachStatus.def
                                : message
                                .attachStatus;
                        AttachStatus statusTransferred = AttachStatus.transferred;
                        // A message already marked transferred is not updated or notified again.
                        if (status != statusTransferred) {
                            updateMessageStatus(batchWriter, message, statusTransferred);
                        } else {
                            reportUploadError(null, 414);
                        }
                    }
                } else {
                    continue;
                }
            }
        }
    }

    /**
     * Builds and saves an empty session for sid with status success and no unread messages. It
     * keeps only time, tag and extension from r, so r must not be null.
     */
    @NonNull
    public static RecentSession newRecentSession(String sid, SessionType type, RecentSession r) {
        RecentSession recentSession = new RecentSession();
        recentSession.contactId = sid;
        recentSession.recentMessageId = "";
        recentSession.content = "";
        recentSession.sessionType = type;
        recentSession.msgStatus = MsgStatus.success;
        recentSession.setAttachStr("");
        recentSession.unreadCount = 0;
        recentSession.time = r.time;
        recentSession.tag = r.tag;
        recentSession.extension = r.extension;
        SessionManager.saveRecentSession(recentSession);
        return recentSession;
    }

    /**
     * A recent session that shows a failed message whose id is still in
     * PendingMessages.sendingMessages is shown as sending again. Only the object changes; nothing
     * is saved here.
     */
    public static void restoreSendingStatus(RecentSession r) {
        if (r.msgStatus == MsgStatus.fail) {
            PendingMessages m = PendingMessages.instance;
            String key = r.recentMessageId;
            if (m.sendingMessages.contains(key)) {
                MsgStatus msgStatus = MsgStatus.sending;
                r.msgStatus = msgStatus;
            }
        }
    }

    /**
     * The stream must not be null. Close errors are printed and not thrown.
     */
    public static void closeStream(OutputStream s) {
        try {
            s.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Little-endian base-128 with the high bit marking more bytes: 300 gives {0xAC, 0x02}. The
     * buffer holds the 5 bytes an int can need; negative values encode as one byte of their
     * remainder.
     */
    public static byte[] encodeVarint(int value) {
        int mod;
        byte[] data = new byte[5];
        int writeIndex = 0;
        do {
            mod = value % 128;
            value /= 128;
            if (value > 0) {
                mod |= 128;
            }
            data[writeIndex] = (byte) mod;
            ++writeIndex;
        } while (value > 0);
        byte[] ret = null;
        ret = new byte[writeIndex];
        System.arraycopy(data, 0, ret, 0, writeIndex);
        return ret;
    }

    /**
     * Accepts null; close errors are printed and not thrown.
     */
    public static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies only to POST connections and must run before the body stream is opened. A length of
     * 0 or less selects chunked mode with the default chunk size; a positive length fixes
     * Content-Length.
     */
    public static void setRequestBodyLength(HttpURLConnection connection, int length) {
        if ("POST".equals(connection.getRequestMethod())) {
            if (length <= 0) {
                connection.setChunkedStreamingMode(0);
            } else {
                connection.setFixedLengthStreamingMode(length);
            }
        }
    }

    /**
     * Every entry goes through addHeader, so pairs with an empty key or value are skipped.
     */
    public static void addHeaders(HttpURLConnection connection, Map<String, String> headers) {
        if (headers != null && !headers.isEmpty()) {
            Iterator header = headers.keySet().iterator();
            while (header.hasNext()) {
                String key = (String) header.next();
                String value = headers.get(key);
                addHeader(connection, key, value);
            }
        }
    }

    /**
     * addRequestProperty appends, so a key set twice sends both values.
     */
    public static void addHeader(HttpURLConnection connection, String key, String value) {
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            connection.addRequestProperty(key, value);
        }
    }

    /**
     * Moving to transferring adds the uuid to PendingMessages.transferringMessages; any other
     * status removes it. For the IM SDK type, the new status value is also written to the status2
     * column of the row with the message's messageId. Listeners are notified in every case.
     */
    public static void updateMessageStatus(MessageUpdater oWriter, MessageImpl message, AttachStatus newStatus) {
        message.attachStatus = newStatus;
        if (newStatus != AttachStatus.transferring) {
            PendingMessages p = PendingMessages.instance;
            String uuid = message.uuid;
            p.transferringMessages.remove(uuid);
            if (NimSdkState.sdkType == SdkType.IM) {
                long rowId = message.messageId;
                String sql = "UPDATE msghistory set status2='" + newStatus.value + "' where messageid='" + rowId + "'";
                SessionManager.getDatabase().database.execSQL(sql);
            }
        } else {
            PendingMessages p = PendingMessages.instance;
            String uuid = message.uuid;
            p.transferringMessages.add(uuid);
        }
        EventDispatcher.notifyMessageStatus(message);
    }

    /**
     * Appends data to filePath and returns true only after the write and flush succeed.
     * FileOutputStream creates a missing file but not its parent directory. Null or empty data, an
     * empty path, or any exception gives false.
     */
    public static boolean appendToFile(byte[] data, String filePath) {
        boolean success = false;
        if (data != null && data.length > 0) {
            if (TextUtils.isEmpty(filePath)) {
                return false;
            }
            try (FileOutputStream outputStream = new FileOutputStream(filePath, true)) {
                outputStream.write(data);
                outputStream.flush();
                success = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return success;
        }
        return false;
    }

    /**
     * Moves a regular file with renameTo, creating the destination's missing parent directories
     * first. It returns false for empty paths, a missing source, a source that is a directory, a
     * destination with no parent, or a failed rename. An exception from renameTo is reported and
     * then rethrown.
     */
    public static boolean moveFile(String srcFilePath, String dstFilePath) {
        if (!TextUtils.isEmpty(srcFilePath) && !TextUtils.isEmpty(dstFilePath)) {
            File srcFile = new File(srcFilePath);
            if (srcFile.exists() && srcFile.isFile()) {
                File distFile = new File(dstFilePath);
                if (distFile.getParentFile() == null) {
                    return false;
                } else {
                    if (!distFile.getParentFile().exists()) {
                        distFile.getParentFile().mkdirs();
                    }
                    try {
                        return srcFile.renameTo(distFile);
                    } catch (Exception e) {
                        CommonUtils.reportFileError(
                                FileOperation.kMove,
                                srcFilePath,
                                "move file failed,dstFilePath = "
                                        + dstFilePath
                                        + ",excpetion = "
                                        + e);
                        throw e;
                    }
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Returns the file, existing or newly created, or null on any failure. A path with no parent
     * directory, a failed createNewFile or any Throwable all give null. Only Throwables are also
     * reported through reportFileError.
     */
    public static File ensureFileExists(String filePath) {
        File file = null;
        try {
            file = new File(filePath);
            File parentFile = file.getParentFile();
            if (parentFile == null) {
                Log.e("FileUtils", "file's parent dir is null, path=" + file.getCanonicalPath());
                file = null;
            } else {
                // When the grandparent exists one mkdir is enough; otherwise mkdirs creates the
                // whole chain.
                if (!parentFile.exists()) {
                    if (parentFile.getParentFile().exists()) {
                        parentFile.mkdir();
                    } else {
                        parentFile.mkdirs();
                    }
                }
                if (!file.exists() && !file.createNewFile()) {
                    Log.e("FileUtils", "can not create dest file, path=" + filePath);
                    file = null;
                }
            }
        } catch (Throwable e) {
            CommonUtils.reportFileError(
                    FileOperation.kCreate,
                    filePath,
                    "FileUtils getFile failed,exception = " + e);
            Log.e("FileUtils", "create dest file error, path=" + filePath, e);
            file = null;
        }
        return file;
    }

    @Nullable
    public static MessageImpl parseMessageWithCache(Property reader, boolean needStorage, boolean needCheck) {
        if (needCheck && !isNewMessage(reader.getString(11))) {
            return null;
        }
        MessageImpl message = parseMessage(reader);
        NimLog.logMessageFormat("toMessage uuid = %s," +
                        "persist = %s,unique = %s,timeConsumingStatistics = %s",
                message.messageId, needStorage, needCheck, message.timeConsumingStatistics);
        if (needCheck && message.fromNick != null) {
            NimLog.logMessageFormat("toMessage sessionType = %s,account = %s,nick = %s", message.sessionType, message.fromAccount, message.fromNick);
            NickCache.Holder.instance.update(
                    message.sessionId,
                    message.sessionType,
                    message.fromAccount,
                    message.fromNick,
                    true);
        }
        if (needStorage) {
            SessionManager.saveMessage(message);
        }
        return message;
    }

    /**
     * The URL passes through HostSetting.resolve before opening. No network traffic happens until
     * the connection connects.
     */
    public static HttpURLConnection openConnection(String urlString, String method) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(HostSetting.resolve(urlString)).openConnection();
        connection.setRequestMethod(method);
        return connection;
    }

    /**
     * Runs only when updateUnreadOnDelete is on. The count stops at 0, so a session already at 0
     * stays at 0, but it is still saved and notified.
     */
    public static void decreaseUnread(Message message) {
        if (NimCore.getOptions().updateUnreadOnDelete) {
            String id = message.getSessionId();
            SessionType type = message.getSessionType();
            RecentSession session = SessionManager.queryRecentSession(id, type);
            if (session != null) {
                session.unreadCount = Math.max(session.unreadCount - 1, 0);
                SessionManager.saveRecentSession(session);
                EventDispatcher.notifyRecentSession(session);
            }
        }
    }

    public static void logWarn(String tag, String msg) {
        getLogger().log(Log.WARN, withTag(tag), msg, null);
    }

    /**
     * Folds one message into its session's recent row and saves it. A message older than the
     * stored row keeps the stored content and status. Otherwise a new row built from the message
     * gets status. Unread: an existing row gets unreadCount added (stored 3 plus 2 gives 5); a new
     * row takes the count from the database and ignores unreadCount.
     */
    public static RecentSession updateRecentSession(MessageImpl message, MsgStatus status, int unreadCount, boolean replaceMessage) {
        // Only successful, non-replacing messages advance the server clock.
        if (!replaceMessage && status == MsgStatus.success) {
            ServerClock.updateTime(message.time);
        }
        String uid = message.sessionId;
        if (TextUtils.isEmpty(uid)) {
            logError("MsgHelper", "updateRecentDatabase uid is null");
            return null;
        }
        SessionType sessionType = message.sessionType;
        RecentSession recentSession = SessionManager.queryRecentSession(uid, sessionType);
        // Stale means older than the stored row. A stale message still adds to the unread count,
        // but it does not replace the row's latest message.
        boolean stale = recentSession != null && message.time < recentSession.time;
        RecentSession target = stale ? recentSession : buildRecentSession(message, message.status, message.time);
        if (!stale) {
            target.msgStatus = status;
        }
        if (recentSession != null) {
            target.unreadCount = unreadCount + recentSession.unreadCount;
            target.tag = recentSession.tag;
            target.extension = recentSession.extension;
        } else {
            target.unreadCount = SessionManager.queryUnreadCount(uid, sessionType);
        }
        SessionManager.saveRecentSession(target);
        return target;
    }

    /**
     * For P2P messages from another account the sender is returned; otherwise the message's
     * session id, or "" with no session type or no login.
     */
    public static String getSessionId(MessageImpl message) {
        if (message.sessionType == SessionType.None) {
            return "";
        } else {
            String user = NimCore.getAccount();
            if (user == null) {
                return "";
            } else {
                boolean vSession = message.sessionType == SessionType.P2P;
                return vSession && !user.equals(message.fromAccount) ? message.fromAccount : message.sessionId;
            }
        }
    }

    /**
     * Opens a POST connection with 30 s timeouts, user agent and UTF-8 charset, then the caller's
     * headers. It writes the body and returns a connection ready for reading the response. Strings
     * are sent as UTF-8, byte arrays as they are, and JSONObject or JSONArray as UTF-8 text with
     * Content-Type application/json.
     */
    public static <T> HttpURLConnection openPostConnection(String url, Map<String, String> headers, T body) throws IOException {
        HttpURLConnection connection = openConnection(url, "POST");
        String userAgent = "NIM-Android-SDK-V9.10.1";
        // Empty, so configureConnection sends no Host header.
        String host = "";
        int connectTimeout = 30000;
        int readTimeout = 30000;
        configureConnection(
                connection,
                userAgent,
                connectTimeout,
                readTimeout,
                host);
        connection.setRequestProperty("charset", "UTF-8");
        // Caller headers come after the defaults, and a Content-Encoding: gzip header here makes
        // writeBody compress the body.
        addHeaders(connection, headers);
        byte[] content;
        if (body instanceof JSONObject || body instanceof JSONArray) {
            connection.setRequestProperty("Content-Type", "application/json");
        }
        if (body instanceof String) {
            content = ((String) body).getBytes("UTF-8");
        } else if (body instanceof byte[]) {
            content = (byte[]) body;
        } else {
            content = (body instanceof JSONObject || body instanceof JSONArray)
                    ? body.toString().getBytes("UTF-8")
                    : null;
        }
        writeBody(connection, content);
        return connection;
    }

    /**
     * Sets the user agent and timeouts and turns off caching, adding a Host header only when host
     * is non-empty. POST connections also get output and input turned on, which getOutputStream in
     * writeBody needs.
     */
    public static void configureConnection(HttpURLConnection connection,
                                           String userAgent,
                                           int connectTimeout,
                                           int readTimeout,
                                           String host) {
        connection.setRequestProperty("User-Agent", userAgent);
        if (!TextUtils.isEmpty(host)) {
            connection.setRequestProperty("Host", host);
        }
        connection.setReadTimeout(readTimeout);
        connection.setConnectTimeout(connectTimeout);
        connection.setUseCaches(false);
        if ("POST".equals(connection.getRequestMethod())) {
            connection.setDoOutput(true);
            connection.setDoInput(true);
        }
    }

    /**
     * Decides whether an incoming message counts as unread. Messages with no session id or type,
     * and outgoing messages, never count. The message config's enableUnreadCount decides,
     * defaulting to true, and notification messages also need countNotificationUnread. With score
     * and session ack on, only messages newer than the stored ack time count: ack 100 and time 100
     * gives false.
     */
    public static boolean needNotify(Message message, boolean score) {
        String sessionId = message.getSessionId();
        if (!TextUtils.isEmpty(sessionId)) {
            SessionType type = message.getSessionType();
            if (type != null && message.getDirection() != MsgDirection.Out) {
                boolean notify = true;
                if (message.getConfig() != null) {
                    notify = message.getConfig().enableUnreadCount;
                }
                if (MsgType.notification == message.getMsgType()) {
                    boolean pushNotify = NimCore.getOptions().countNotificationUnread;
                    notify &= pushNotify;
                }
                boolean needNotifyUI = score;
                if (notify) {
                    if (needNotifyUI) {
                        if (NimCore.getOptions().sessionAckEnabled) {
                            long ackTime = SessionManager.getSessionAckTime(sessionId, type);
                            return message.getTime() > ackTime;
                        }
                    }
                }
                return notify;
            }
        }
        return false;
    }

    /**
     * Same rule as needNotify, but it takes ackTime from the caller and accepts null. A loop over
     * one session can then read the ack time once instead of once per message.
     */
    public static boolean needNotifyAfter(Message message, boolean score, long ackTime) {
        if (message != null
                && !TextUtils.isEmpty(message.getSessionId())
                && message.getSessionType() != null
                && message.getDirection() != MsgDirection.Out) {
            boolean notify = true;
            if (message.getConfig() != null) {
                notify = message.getConfig().enableUnreadCount;
            }
            if (MsgType.notification == message.getMsgType()) {
                notify &= NimCore.getOptions().countNotificationUnread;
            }
            if (notify && score && NimCore.getOptions().sessionAckEnabled) {
                return message.getTime() > ackTime;
            }
            return notify;
        }
        return false;
    }

    /**
     * Unmarshals a Property from data, consuming bytes from the reader.
     */
    public static Property createMessagePacket(Unpacker data) {
        Property notifyPacket = new Property();
        notifyPacket.unmarshal(data);
        return notifyPacket;
    }

    /**
     * Wraps the output in gzip when the request carries Content-Encoding gzip, otherwise writes it
     * as plain bytes. Closing in finally finishes the gzip trailer and closes the connection's
     * output stream, so a second body write is not possible.
     */
    public static void writeBody(HttpURLConnection connection, byte[] postData) throws IOException {
        OutputStream outputStream = connection.getOutputStream();
        OutputStream dataOutputStream = null;
        if ("gzip".equals(connection.getRequestProperty("Content-Encoding"))) {
            dataOutputStream = new GZIPOutputStream(new BufferedOutputStream(outputStream));
        } else {
            dataOutputStream = new DataOutputStream(outputStream);
        }
        try {
            dataOutputStream.write(postData);
            dataOutputStream.flush();
        } finally {
            closeStream(dataOutputStream);
        }
    }

    /**
     * Parses a JSON array of strings. Null or empty input gives null. On a parse error the strings
     * read so far are returned, possibly an empty list, never null.
     */
    public static List<String> parseStringList(String st) {
        if (TextUtils.isEmpty(st)) {
            return null;
        }
        List<String> stringList = new ArrayList<>();
        try {
            JSONArray eventArray = new JSONArray(st);
            for (int i = 0; i < eventArray.length(); ++i) {
                stringList.add(eventArray.getString(i));
            }
        } catch (JSONException e) {
            logError(
                    "MsgHelper",
                    "getListFromJsonString exception =" + e.getMessage());
        }
        return stringList;
    }

    /**
     * Uses the configured logger when there is one. Otherwise it creates a DefaultLogger once and
     * keeps it in AbstractLogger.instance for later calls.
     */
    public static AbstractLogger getLogger() {
        AbstractLogger abstractLogger = logger;
        if (abstractLogger == null) {
            if (AbstractLogger.instance == null) {
                AbstractLogger.instance = new DefaultLogger();
            }
            abstractLogger = AbstractLogger.instance;
        }
        return abstractLogger;
    }

    /**
     * Needs a logger set by initLogger with a non-empty path. The LoggerTask runs on that logger's
     * executor after every log line already queued.
     */
    public static void runPendingTask() {
        AbstractLogger logger = NimHelper.logger;
        if (logger != null && !TextUtils.isEmpty(logger.filePath)) {
            LoggerTask task = new LoggerTask(logger);
            logger.executor.execute(task);
        }
    }

    /**
     * With logTag "sdk", tag "core" becomes "[sdk]core".
     */
    public static String withTag(String tag) {
        if (!TextUtils.isEmpty(logTag)) {
            tag = "[" + logTag + "]" + tag;
        }
        return tag;
    }

    /**
     * Empty input gives null. Otherwise it tries to parse the string as a JSON object. If parsing
     * throws or yields no map, the result is a one-entry map {"ext": extString}, so the original
     * text is kept.
     */
    public static Map<String, Object> parseExtMap(String extString) {
        Map<String, Object> map = null;
        if (TextUtils.isEmpty(extString)) {
            return map;
        }
        try {
            JSONObject jsonObject = CommonUtils.parseJson(extString);
            map = jsonToMap(jsonObject);
        } catch (JSONException e) {
            logError("MsgHelper", "getMapFromJsonString exception =" + e.getMessage());
        } finally {
            if (map == null) {
                map = new HashMap(1);
                map.put("ext", extString);
            }
        }
        return map;
    }

    /**
     * Recursive counterpart of mapToJson: nested arrays become Lists and nested objects become
     * Maps. A null object gives null.
     */
    public static Map<String, Object> jsonToMap(JSONObject jsonObject) throws JSONException {
        Map<String, Object> retMap = null;
        if (jsonObject == null) {
            return retMap;
        }
        retMap = new HashMap(jsonObject.length());
        Iterator<String> keysItr = jsonObject.keys();
        while (keysItr.hasNext()) {
            String key = keysItr.next();
            Object value = jsonObject.get(key);
            if (value instanceof JSONArray) {
                value = jsonArrayToList((JSONArray) value);
            } else if (value instanceof JSONObject) {
                value = jsonToMap((JSONObject) value);
            }
            ((Map) retMap).put(key, value);
        }
        return retMap;
    }

    /**
     * Keys are turned into strings with String.valueOf. Lists and Maps are converted recursively.
     * JSONObject and JSONArray values are turned into Maps or Lists and back, so new JSON objects
     * are built. A null map gives null.
     */
    public static JSONObject mapToJson(Map map) throws JSONException {
        if (map == null) {
            return null;
        }
        JSONObject returnValue = new JSONObject();
        Iterator<Map.Entry> entryItr = map.entrySet().iterator();
        while (entryItr.hasNext()) {
            Map.Entry entry = entryItr.next();
            String key = String.valueOf(entry.getKey());
            Object value = entry.getValue();
            if (value instanceof List) {
                value = toJsonArray((List) value);
            } else if (value instanceof Map) {
                value = mapToJson((Map) value);
            } else if (value instanceof JSONObject) {
                value = mapToJson(jsonToMap((JSONObject) value));
            } else if (value instanceof JSONArray) {
                value = toJsonArray(
                        jsonArrayToList((JSONArray) value));
            }
            returnValue.put(key, value);
        }
        return returnValue;
    }

    /**
     * Copies in 4 KiB chunks and returns the source length when done. It returns -1 for empty
     * paths, a missing source or any exception, and -100 on timeout. The same source and
     * destination path returns the length without copying. A destination that createFile cannot
     * make fails the stream constructor, which also gives -1.
     */
    public static long copyFile(String srcFilePath, String dstFilePath, long timeoutMills) {
        if (!TextUtils.isEmpty(srcFilePath) && !TextUtils.isEmpty(dstFilePath)) {
            File srcFile = new File(srcFilePath);
            if (!srcFile.exists()) {
                return -1;
            }
            if (srcFilePath.equals(dstFilePath)) {
                return srcFile.length();
            }
            long startTime = System.currentTimeMillis();
            try (FileInputStream srcStream = new FileInputStream(srcFile);
                 FileOutputStream dstOutStream = new FileOutputStream(createFile(dstFilePath));
                 FileChannel srcFileChannel = srcStream.getChannel();
                 FileChannel dstFileChannel = dstOutStream.getChannel()) {
                ByteBuffer bb = ByteBuffer.allocateDirect(4 * 1024);
                while (srcFileChannel.read(bb) != -1) {
                    bb.flip();
                    dstFileChannel.write(bb);
                    bb.clear();
                    // A timeout of 0 or less disables the check. The check runs after each chunk,
                    // so a copy can overrun by one chunk's write, and a timed-out copy leaves a
                    // partial destination file.
                    if (timeoutMills > 0L) {
                        long duration = System.currentTimeMillis() - startTime;
                        if (duration > timeoutMills) {
                            logError(
                                    "AttachmentStore",
                                    String.format("copy timeout %s duration %s", timeoutMills, duration));
                            return -100L;
                        }
                    }
                }
                return srcFile.length();
            } catch (Exception e) {
                CommonUtils.reportFileError(
                        FileOperation.kCopy,
                        srcFilePath,
                        "copy file failed,dstFilePath = "
                                + dstFilePath
                                + ",exception = "
                                + e);
                e.printStackTrace();
                logErrorWithThrowable("AttachmentStore", "copy Exception:" + e, e);
            }
        }
        return -1;
    }

    /**
     * Cancels jobs, stops the sticky service, unregisters the receiver and closes network clients,
     * then kills its own process. The cleanup must come first, because nothing runs after
     * killProcess.
     */
    public static void quitApp(Context context) {
        JobHelper.cancelAll(context.getApplicationContext());
        NimService.StickyService stickyService = NimService.stickyService;
        if (stickyService != null) {
            ((NimService.Aux) stickyService).stopSelf();
            logCore("quit sticky service!");
        }
        NimReceiver.unregister(context);
        NetClient.closeAll();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    /**
     * Folds a batch of messages for one session into its recent row, taking the session from the
     * last message. The list must not be empty, since get(size - 1) would throw. Attachments are
     * handled first, and unread messages are counted against one ack time. In the viewed session,
     * a newer ack time is saved and sent. The recent row is then updated and listeners get the
     * whole batch.
     */
    public static RecentSession updateRecentForList(ArrayList<MessageImpl> messages, String user, boolean refresh) {
        int lastIndex = messages.size() - 1;
        MessageImpl lastMessage = messages.get(lastIndex);
        long ackTime = SessionManager.getSessionAckTime(lastMessage.sessionId, lastMessage.sessionType);
        // The key has the form "<type value>_<sessionId>" (see buildKey), and user must use the
        // same form to match.
        String sessionId = buildKey(lastMessage.sessionId, lastMessage.sessionType.value);
        // True when the batch belongs to the session keyed by user (the one being viewed): its
        // messages add no unread and its latest incoming time becomes the ack time.
        boolean viewedSession = sessionId.equals(user);
        transferAttachments(messages);
        long sessionTime = 0;
        int unreadDelta = 0;
        for (MessageImpl message : messages) {
            boolean notifyUi = true;
            // Example: ack 100, score and session ack on, incoming times 90 and 120 in another
            // session: only 120 counts, so unreadDelta is 1.
            if (!viewedSession && needNotifyAfter(message, notifyUi, ackTime)) {
                ++unreadDelta;
            }
            if (viewedSession
                    && message.direction == MsgDirection.In) {
                sessionTime = Math.max(message.time, sessionTime);
            }
        }
        if (sessionTime > 0) {
            if (NimCore.getOptions().sessionAckEnabled) {
                SessionManager.saveSessionAckTime(lastMessage.sessionId, lastMessage.sessionType, sessionTime);
                String sId = lastMessage.sessionId;
                SessionType sType = lastMessage.sessionType;
                if (NimCore.getOptions().sessionAckEnabled && sessionTime > 0) {
                    // An ack is sent only when the new time is later than the one stored before
                    // this batch.
                    boolean shouldSend = sessionTime > ackTime;
                    if (shouldSend) {
                        SessionAckRequest signal = new SessionAckRequest(sType, sId, sessionTime);
                        RequestSender.send(signal, RetryPolicy.defaultPolicy);
                        NimLog.logSessionAck("send session ack to other clients, sessionId=" + sId + ", timetag=" + sessionTime);
                    }
                }
            }
        }
        // The last message's status and time stand for the whole batch. unreadDelta is added to
        // the stored count, or ignored for a new row.
        RecentSession recent = updateRecentSession(lastMessage, lastMessage.status, unreadDelta, false);
        EventDispatcher.notifyReceivedMessages(messages);
        return recent;
    }

    /**
     * Does nothing until the core is ready. For packets with tag 14 and a non-null tag 2 id, it
     * keeps the last tag 14 value per id. It then compares each value with the local update times
     * and passes only the ids whose value is newer to UserInfoHelper.fetchUserInfos.
     */
    public static void sendSessionAcks(List<Property> packets) {
        if (!NimCore.isReady()) {
            return;
        }
        Map<String, Long> sessionAckMap = new HashMap<>();
        List<String> hasAckSession = new ArrayList<>(packets.size());
        for (Property packet : packets) {
            if (!packet.has(14)) {
                continue;
            }
            String sessionId = packet.getString(2);
            long sessionTimeTag;
            if (sessionId == null) {
                continue;
            }
            sessionTimeTag = packet.getLong(14);
            sessionAckMap.put(sessionId, sessionTimeTag);
        }

        Map<String, Long> sessionList = CommonUtils.queryUpdateTimes(sessionAckMap.keySet());
        for (Map.Entry<String, Long> entry : sessionAckMap.entrySet()) {
            String client = entry.getKey();
            Long localTimeTag = sessionList.get(client);
            // An id with no local time counts as 0, so any positive network value selects it.
            if (localTimeTag == null) {
                localTimeTag = 0L;
            }
            Long network = entry.getValue();
            if (network > localTimeTag) {
                hasAckSession.add(client);
            }
        }
        if (!hasAckSession.isEmpty()) {
            UserInfoHelper.fetchUserInfos(hasAckSession);
        }
    }

    /**
     * Deletes a file and returns whether the delete succeeded; an empty path or a missing file
     * gives false. The file is first renamed in its directory to "<current millis>_tmp", and
     * whichever name it then has is deleted. Throwables are reported and rethrown.
     */
    public static boolean deleteFile(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        boolean result = false;
        File file = new File(filePath);
        if (file.exists()) {
            try {
                File renameFile = new File(file.getParent() + "/" + System.currentTimeMillis() + "_tmp");
                if (file.renameTo(renameFile)) {
                    file = renameFile;
                }
                result =
                        file.delete();
            } catch (Throwable e) {
                CommonUtils.reportFileError(
                        FileOperation.kDelete,
                        filePath,
                        "delete file failed,exception = " + e);
                throw e;
            }
        }
        return result;
    }

    /**
     * Creates dirPath when missing (one mkdir if its parent exists, else mkdirs), but does not
     * check that this worked. It then joins the name: "/a/logs" with "x.log" and "/a/logs/" with
     * "x.log" both give "/a/logs/x.log".
     */
    public static String buildFilePath(String dirPath, String fileName) {
        File dir = new File(dirPath);
        if (!dir.exists()) {
            if (dir.getParentFile().exists()) {
                dir.mkdir();
            } else {
                dir.mkdirs();
            }
        }
        return dirPath.endsWith("/") ? dirPath + fileName : dirPath + File.separator + fileName;
    }

    public static void logErrorWithThrowable(String tag, String msg, Throwable throwable) {
        getLogger().log(Log.ERROR, withTag(tag), msg, throwable);
    }

    public static void logException(String tag, String msg, Throwable throwable) {
        // Same as logErrorWithThrowable.
        logErrorWithThrowable(tag, msg, throwable);
    }

    /**
     * Unlike updateRecentSession, this always rebuilds the row from message with the given status
     * and time, with no staleness check. It keeps the stored unread count, tag and extension, or
     * sets the count to 0 for a new row, then saves. An empty session id gives null and saves
     * nothing.
     */
    public static RecentSession updateRecent(MessageImpl message, MsgStatus status, long timeTag) {
        RecentSession recentSession;
        String uid = message.sessionId;
        if (TextUtils.isEmpty(uid)) {
            return null;
        }
        SessionType sessionType = message.sessionType;
        RecentSession originRecentSession = SessionManager.queryRecentSession(uid, sessionType);
        recentSession = buildRecentSession(message, status, timeTag);
        if (originRecentSession != null) {
            recentSession.unreadCount = originRecentSession.unreadCount;
            recentSession.tag = originRecentSession.tag;
            recentSession.extension = originRecentSession.extension;
        } else {
            recentSession.unreadCount = 0;
        }
        SessionManager.saveRecentSession(recentSession);
        return recentSession;
    }

    /**
     * An empty map gives null, not "{}". Conversion errors are logged and also give null.
     */
    public static String mapToJsonString(Map map) {
        String value = null;
        if (!map.isEmpty()) {
            try {
                JSONObject jsonObject = mapToJson(map);
                value = jsonObject.toString();
            } catch (Exception e) {
                logError("MsgHelper", "getJsonStringFromMap exception =" + e.getMessage());
            }
        }
        return value;
    }

    public static void logInfoWithThrowable(String tag, String msg, Throwable throwable) {
        getLogger().log(Log.INFO, withTag(tag), msg, throwable);
    }

    /**
     * Null or empty gives "" rather than "[]"; ["a"] gives the text ["a"].
     */
    public static String listToJsonString(List<String> list) {
        if (list == null || list.isEmpty()) {
            return "";
        }
        JSONArray array = new JSONArray();
        for (String str : list) {
            array.put(str);
        }
        return array.toString();
    }

    /**
     * For P2P, the peer is the receiver when the logged-in account sent the message, otherwise the
     * sender. For other session types it is always the receiver. An empty sender is only logged.
     */
    public static String getSessionTarget(MessageAddress msg) {
        SessionType type = msg.sessionType;
        String from = msg.fromAccount;
        String to = msg.toAccount;
        if (TextUtils.isEmpty(from)) {
            logError("MessageReceiver", "get fromId from IMMessage Property, fromId is null !!!");
        }
        return type == SessionType.P2P
                ? TextUtils.equals(NimCore.getAccount(), from) ? to : from
                : to;
    }

    /**
     * Keeps only the links whose host is not written as a literal IP address. A host counts as
     * literal when its resolved address text equals the host itself. Malformed URLs and hosts that
     * fail to resolve are kept, and entries that cannot be read as strings are dropped.
     * InetAddress.getByName may do a DNS lookup and block.
     */
    public static JSONArray filterValidUrls(JSONArray array) {
        JSONArray result = new JSONArray();
        if (array != null) {
            int length = array.length();
            if (length > 0) {
                result = new JSONArray();
                for (int i = 0; i < length; i++) {
                    try {
                        String link = array.getString(i);
                        boolean match = false;
                        try {
                            URL ip = new URL(link);
                            String host = ip.getHost();
                            if (!TextUtils.isEmpty(host)) {
                                InetAddress address = InetAddress.getByName(host);
                                if (address != null) {
                                    String ipString = address.getHostAddress();
                                    if (!TextUtils.isEmpty(ipString)) {
                                        match = host.equals(ipString);
                                    }
                                }
                            }
                        } catch (MalformedURLException ignore) {
                        } catch (UnknownHostException ignore) {
                        }
                        if (!match) {
                            result.put(link);
                        }
                    } catch (JSONException ignore) {
                    }
                }
            }
        }
        return result;
    }

    /**
     * Builds an unsaved summary row from message. The content is the type's display name in
     * brackets (a name "X" gives "[X]"), or the message text when the type has no display name.
     */
    public static RecentSession buildRecentSession(MessageImpl message, MsgStatus status, long timeTag) {
        RecentSession recentSession = new RecentSession();
        recentSession.contactId = message.sessionId;
        recentSession.fromAccount = message.fromAccount;
        recentSession.recentMessageId = message.uuid;
        String title = message.getMsgType().displayName;
        if (!TextUtils.isEmpty(title)) {
            title = "[" + title + "]";
        } else {
            title = message.content;
        }
        recentSession.content = title;
        recentSession.sessionType = message.sessionType;
        recentSession.time = timeTag;
        recentSession.msgStatus = status;
        recentSession.msgTypeValue = message.msgTypeValue;
        recentSession.setAttachStr(message.getAttachStr(false));
        return recentSession;
    }

    /**
     * Decodes the little-endian 7-bit groups written by encodeVarint: {0xAC, 0x02} gives 44 +
     * 2*128 = 300. Reading stops at the first byte without the high bit; there is no length cap.
     */
    public static int readVarint(Unpacker data) {
        int readCount = 1;
        int varint = 0;
        byte temp;
        do {
            temp = data.getByte();
            int value = temp & 127;
            varint += value * readCount;
            readCount *= 128;
        } while ((temp & 128) != 0);
        return varint;
    }

    public static Message newSessionMessage(String sid, SessionTypeEnum type, long tag) {
        // Maps the enum by constant name, so a name missing from SessionType makes valueOf throw
        // IllegalArgumentException.
        return newSessionMessage(sid, SessionType.valueOf(type.name()), tag);
    }

    /**
     * Builds a bare MessageImpl with only session id, type and time set.
     */
    public static Message newSessionMessage(String sid, SessionType type, long tag) {
        MessageImpl message = new MessageImpl();
        message.sessionId = sid;
        message.sessionType = type;
        message.time = tag;
        return message;
    }

    /**
     * Adds an action with icon 0 and no title or intent. Generated replies are turned off both by
     * the legacy "android.support.allowGeneratedReplies" extra and by setAllowGeneratedReplies,
     * which needs API 24.
     */
    public static void addReplyAction(Notification.Builder builder, NotificationOption action) {
        Notification.Action.Builder actionBuilder = new Notification.Action.Builder(
                0,
                null,
                null);
        Bundle extras = new Bundle();
        extras.putBoolean("android.support.allowGeneratedReplies", false);
        actionBuilder.addExtras(extras);
        actionBuilder.setAllowGeneratedReplies(false);
        builder.addAction(actionBuilder.build());
    }

    /**
     * Same as addReplyAction, except it sets only the legacy extra and not
     * setAllowGeneratedReplies.
     */
    public static void addNotificationAction(Notification.Builder builder, NotificationOption action) {
        Notification.Action.Builder actionBuilder = new Notification.Action.Builder(0,
                null,
                null);
        Bundle allowGeneratedReplies = new Bundle();
        allowGeneratedReplies.putBoolean("android.support.allowGeneratedReplies", false);
        actionBuilder.addExtras(allowGeneratedReplies);
        builder.addAction(actionBuilder.build());
    }

    /**
     * Writes a varint count, then each element by its runtime type; a null collection writes a
     * count of 0. Nested collections are written recursively with their own counts, so [1, ["a"]]
     * writes 2, int 1, 1, "a". Any other element type throws IllegalArgumentException partway
     * through, after earlier elements are already written.
     */
    public static void marshalCollection(Packer writer, Collection<?> collection) {
        if (collection == null) {
            writer.putVarInt(0);
        } else {
            writer.putVarInt(collection.size());
            for (Object mElem : collection) {
                if (mElem instanceof Integer) {
                    int val = (Integer) mElem;
                    writer.putInt(val);
                } else if (mElem instanceof Short) {
                    short val = (Short) mElem;
                    writer.putShort(val);
                } else if (mElem instanceof Long) {
                    long val = (Long) mElem;
                    writer.putLong(val);
                } else if (mElem instanceof String) {
                    String val = (String) mElem;
                    writer.putString(val);
                } else if (mElem instanceof Marshallable) {
                    ((Marshallable) mElem).marshal(writer);
                } else if (mElem instanceof Collection) {
                    Collection<?> val = (Collection<?>) mElem;
                    marshalCollection(writer, val);
                } else if (mElem instanceof byte[]) {
                    byte[] val = (byte[]) mElem;
                    writer.putBytes(val);
                } else if (mElem instanceof Byte) {
                    byte val = (Byte) mElem;
                    writer.putByte(val);
                } else {
                    throw new IllegalArgumentException("unmarshallable type: " + mElem.getClass());
                }
            }
        }
    }

    /**
     * Type first: ("abc", 1) gives "1_abc".
     */
    public static String buildKey(String pusherId, int msgType) {
        return msgType + "_" + pusherId;
    }

    @NonNull
    public static <T> HttpResponse<String> httpPost(String url, Map<String, String> headers, T body) {
        HttpMethod httpPost = HttpMethod.kPost;
        HttpMonitor.record(url, null);
        HttpURLConnection connection = null;
        logDebug("nim_http", "http post url=" + url);
        HttpResponse<String> httpResponse = new HttpResponse<>();
        String traceId = SystemUtils.newTraceId();
        CommonUtils.startTrace(traceId);
        String headersStr = null;
        try {
            connection = openPostConnection(url, headers, body);
            // Serialised only for failure traces; a serialisation error is printed and leaves
            // headersStr null.
            try {
                if (headers != null) {
                    headersStr = (new JSONObject(headers)).toString();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            int responseCode = connection.getResponseCode();
            httpResponse.code = responseCode;
            connection.getHeaderField("Date");
            if (responseCode == 200) {
                String encode = connection.getContentEncoding();
                InputStream inputStream = connection.getInputStream();
                // The response is decoded from gzip only when the server's Content-Encoding is
                // exactly "gzip".
                boolean hasGzip = "gzip".equals(encode);
                if (hasGzip) {
                    inputStream = new GZIPInputStream(inputStream);
                }

                httpResponse.body = readStreamAsString(inputStream);
                HttpMonitor.record(url, null);
                logDebug("nim_http", "http post success, url=" + url);
                CommonUtils.traceSuccess(traceId);
            } else {
                HttpMonitor.record(url, null);
                logError("nim_http", "http post failed, code=" + responseCode + ", url=" + url);
                CommonUtils.traceFailure(traceId, httpPost, url, responseCode, headersStr, null, "HttpClientWrapper#post failed");
            }
        } catch (Throwable e) {
            httpResponse.exception = e;
            String eMsg = e.getMessage();
            HttpMonitor.record(url, null);
            logError("nim_http", "http post error, e=" + eMsg + ", url=" + url);
            CommonUtils.traceFailure(traceId, httpPost, url, 0, headersStr, null, "HttpClientWrapper#post exception = " + e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }

        }
        return httpResponse;
    }

    /**
     * Reads the whole stream into memory and decodes it as UTF-8. Both streams are closed in
     * finally even when reading throws. A null stream gives null.
     */
    public static String readStreamAsString(InputStream stream) throws IOException {
        if (stream == null) {
            return null;
        }
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[1024];
            int read;
            while ((read = stream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, read);
            }
            return new String(outputStream.toByteArray(), "UTF-8");
        } finally {
            closeInputStream(stream);
            closeStream(outputStream);
        }
    }

    /**
     * Accepts null; close errors are printed and not thrown.
     */
    public static void closeInputStream(InputStream stream) {
        if (stream == null) {
            return;
        }
        try {
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Inverse of parseSessionPair: (Team, "123") gives "team|123". A null type, an empty id or any
     * type other than P2P, Team or SUPER_TEAM gives "".
     */
    public static String buildSessionKey(SessionType type, String id) {
        String ret = "";
        if (type != null && !TextUtils.isEmpty(id)) {
            String prefix;
            switch (type) {
                case P2P:
                    prefix = "p2p";
                    break;
                case Team:
                    prefix = "team";
                    break;
                case SUPER_TEAM:
                    prefix = "super_team";
                    break;
                default:
                    return ret;
            }

            ret = prefix + "|" + id;
        }

        return ret;
    }

    /**
     * A pattern is usable by replaceCdnHost only when it has both the {bucket} and {object}
     * placeholders.
     */
    public static boolean isValidCdnPattern(String pattern) {
        return !TextUtils.isEmpty(pattern) && pattern.contains("{bucket}") && pattern.contains("{object}");
    }

    @NonNull
    public static MessageImpl parseMessage(Property dataReader) {
        String to = dataReader.getString(2);
        int type = dataReader.getInteger(0);
        String lsid = getSenderId(dataReader);
        int pushTitle = dataReader.getInteger(8);
        MessageImpl msg = new MessageImpl();
        msg.uuid = dataReader.getString(11);
        msg.serverId = dataReader.getLong(12);
        msg.fromAccount = to;
        msg.sessionId = lsid;
        msg.time = dataReader.getLong(7);
        msg.sessionType = SessionType.typeOfValue(type);
        msg.msgTypeValue = pushTitle;
        msg.content = dataReader.getString(9);
        // Must come after msgTypeValue is set: the later getMsgType and attachment checks read
        // both.
        msg.setAttachStr(dataReader.getString(10));
        msg.pushContent = dataReader.getString(15);
        msg.remoteExtension = dataReader.getString(17);
        msg.pushPayload = dataReader.getString(16);
        msg.fromClientType = dataReader.getInteger(4);
        msg.isBlacklisted = dataReader.getInteger(106) == 1;
        msg.isSessionUpdate = dataReader.getInteger(28) == 1;
        if (dataReader.has(26) && dataReader.getInteger(26) == 1) {
            msg.needMsgAck = true;
        }

        if (dataReader.has(6)) {
            msg.fromNick = dataReader.getString(6);
        }

        MessageConfig atus = new MessageConfig();
        if (dataReader.has(100)) {
            atus.enableHistory = dataReader.getInteger(100) == 1;
        }

        if (dataReader.has(101)) {
            atus.enableRoaming = dataReader.getInteger(101) == 1;
        }

        if (dataReader.has(102)) {
            atus.enableSelfSync = dataReader.getInteger(102) == 1;
        }

        if (dataReader.has(107)) {
            atus.enablePush = dataReader.getInteger(107) == 1;
        }

        if (dataReader.has(108)) {
            atus.enablePersist = dataReader.getInteger(108) == 1;
        }

        if (dataReader.has(109)) {
            atus.enableUnreadCount = dataReader.getInteger(109) == 1;
        }

        if (dataReader.has(110)) {
            atus.enablePushNick = dataReader.getInteger(110) == 1;
        }

        if (dataReader.has(105)) {
            atus.enableRoute = dataReader.getInteger(105) == 1;
        }

        msg.setConfig(atus);
        boolean hasTeamData = false;
        MemberPushOption team = new MemberPushOption();
        if (dataReader.has(20)) {
            hasTeamData = true;
            team.forcePush = dataReader.getInteger(20) == 1;
        }

        if (dataReader.has(19)) {
            hasTeamData = true;
            team.forcePushContent = dataReader.getString(19);
        }

        if (dataReader.has(18)) {
            hasTeamData = true;
            String teamAtUids = dataReader.getString(18);
            // This marker string gives a null forcePushList; any other value is parsed as a JSON
            // string list.
            if (teamAtUids.equals("#%@all@%#")) {
                team.forcePushList = null;
            } else {
                team.forcePushList = parseStringList(teamAtUids);
            }
        }

        // The push options are attached, and serialised under k_p1 to k_p3, only for team
        // sessions, even when the tags are present for others.
        if (hasTeamData && msg.sessionType == SessionType.Team) {
            msg.memberPushOption = team;
            Map<String, Object> teamMap = new HashMap();
            teamMap.put("k_p1", team.forcePush);
            teamMap.put("k_p2", team.forcePushContent);
            teamMap.put("k_p3", listToJsonString(team.forcePushList));
            String tmExt = mapToJsonString(teamMap);
            if (tmExt == null) {
                tmExt = "";
            }

            msg.memberPushOptionJson = tmExt;
        }

        boolean hasRobot = false;
        AntiSpamOption robot = new AntiSpamOption();
        if (dataReader.has(25)) {
            hasRobot = true;
            robot.enable = dataReader.getInteger(25) == 1;
        }

        if (dataReader.has(22)) {
            hasRobot = true;
            robot.content = dataReader.getString(22);
        }

        if (dataReader.has(23)) {
            hasRobot = true;
            robot.configId = dataReader.getString(23);
        }

        if (hasRobot) {
            msg.antiSpamOption = robot;
            Map<String, Object> robotMap = new HashMap();
            robotMap.put("k_ye", robot.enable);
            robotMap.put("k_asc", robot.content);
            robotMap.put("k_as_id", robot.configId);
            msg.antiSpamOptionJson = mapToJsonString(robotMap);
        }

        // Thread data is filled only when tag 37 is present. Every reply and thread field is then
        // read together.
        if (dataReader.getString(37) != null) {
            ThreadInfo mTinyInfo = new ThreadInfo();
            mTinyInfo.replyFromAccount = dataReader.getString(29);
            mTinyInfo.replyToAccount = dataReader.getString(30);
            mTinyInfo.replyTime = dataReader.getLong(31);
            mTinyInfo.replyServerId = dataReader.getLong(32);
            mTinyInfo.replyClientId = dataReader.getString(33);
            mTinyInfo.threadFromAccount = dataReader.getString(34);
            mTinyInfo.threadToAccount = dataReader.getString(35);
            mTinyInfo.threadTime = dataReader.getLong(36);
            mTinyInfo.threadServerId = dataReader.getLong(37);
            mTinyInfo.threadClientId = dataReader.getString(38);
            msg.threadInfo = mTinyInfo;
        }

        msg.isChecked = dataReader.getInteger(39) == 1;
        msg.callbackExtension = dataReader.getString(40);
        msg.subType = dataReader.getInteger(41);
        msg.routeEnvironment = dataReader.getString(42);
        msg.antiCheating = dataReader.getString(43);
        msg.antiSpamExtension = dataReader.getString(44);
        msg.antiSpamResult = dataReader.getString(45);
        if (dataReader.has(46)) {
            msg.timeConsumingStatistics = MessageStatistics.fromJson(dataReader.getString(46));
        }

        msg.status = MsgStatus.success;
        msg.attachStatus = AttachStatus.def;
        String fromAccount = dataReader.getString(5);
        // Robot messages whose attachment has robotSend set do not count as sent by this account.
        boolean isSendMessage = TextUtils.equals(NimCore.getAccount(), msg.fromAccount);
        if (isSendMessage) {
            MsgType mtype = msg.getMsgType();
            if (mtype == MsgType.robot) {
                RobotAttachment attachment = (RobotAttachment) msg.attachment;
                if (attachment != null) {
                    isSendMessage = !attachment.robotSend;
                }
            }
        }
        boolean isReceiveMessage = TextUtils.equals(NimCore.getAccount(), msg.sessionId);

        // A message that is both from and to this account is Out only when tag 5 equals this
        // device's id. A copy from another of the user's devices is In.
        if (isSendMessage && isReceiveMessage) {
            if (TextUtils.equals(fromAccount, PushClient.getDeviceId())) {
                msg.direction = MsgDirection.Out;
            } else {
                msg.direction = MsgDirection.In;
            }
        } else if (isSendMessage) {
            msg.direction = MsgDirection.Out;
        } else {
            msg.direction = MsgDirection.In;
        }

        return msg;
    }

}
