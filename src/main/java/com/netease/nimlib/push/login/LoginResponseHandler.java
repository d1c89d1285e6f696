/*
 * Handles a login response in one of two roles fixed at construction: the push side (loginPush
 * true) or the UI side. On the push side, a response that arrives while the SDK is LOGINING
 * updates the PushManager. It cancels any pending reconnect, stores link info, retries on code 398
 * or refreshes LBS on code 399, maps the code to a LoginStatus and applies it, and on success
 * sends a data sync request built from saved time tags and updates pending sessions. Any code-200
 * push response can also start a one-time device info report. On the UI side a success starts
 * post-login work (gray config, mix store, sync events) and saves the client IP and login time,
 * and a failure passes its code to ClientRequestManager.
 */
package com.netease.nimlib.push.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;

import com.netease.nimlib.NimCore;
import com.netease.nimlib.NimSdkState;
import com.netease.nimlib.app.AppPrefs;
import com.netease.nimlib.biz.AppGrayConfig;
import com.netease.nimlib.biz.AppGrayTask;
import com.netease.nimlib.biz.MixStoreTask;
import com.netease.nimlib.biz.ServerClock;
import com.netease.nimlib.biz.SessionItem;
import com.netease.nimlib.biz.client.ClientRequestManager;
import com.netease.nimlib.biz.handler.ResponseHandler;
import com.netease.nimlib.biz.mixstore.MixStoreManager;
import com.netease.nimlib.biz.model.BaseRequest;
import com.netease.nimlib.biz.request.config.AppGrayRequest;
import com.netease.nimlib.biz.statistics.DeviceInfoReporter;
import com.netease.nimlib.biz.statistics.ReportCallback;
import com.netease.nimlib.biz.statistics.ReportResponseCallback;
import com.netease.nimlib.executor.HandlerFactory;
import com.netease.nimlib.ipc.IpcDispatcher;
import com.netease.nimlib.ipc.model.IpcAccountInfo;
import com.netease.nimlib.ipc.model.MixPushState;
import com.netease.nimlib.ipc.model.SyncTimeTags;
import com.netease.nimlib.job.JobManager;
import com.netease.nimlib.log.NimLog;
import com.netease.nimlib.log.logger.NimHelper;
import com.netease.nimlib.net.http.client.HttpRequestClient;
import com.netease.nimlib.observer.EventDispatcher;
import com.netease.nimlib.plugin.interact.InteractPlugin;
import com.netease.nimlib.plugin.interact.holder.PluginHolder;
import com.netease.nimlib.push.DeviceIdStore;
import com.netease.nimlib.push.LbsRegUpdateTask;
import com.netease.nimlib.push.MixPushInfo;
import com.netease.nimlib.push.PendingSessions;
import com.netease.nimlib.push.PushCore;
import com.netease.nimlib.push.PushManager;
import com.netease.nimlib.push.ReLoginTask;
import com.netease.nimlib.push.callback.ConnectCallback;
import com.netease.nimlib.push.net.NetConnection;
import com.netease.nimlib.push.net.lbs.LbsConnectTask;
import com.netease.nimlib.push.net.lbs.LbsInfo;
import com.netease.nimlib.push.net.lbs.LbsManager;
import com.netease.nimlib.push.net.lbs.LbsRefreshTask;
import com.netease.nimlib.push.net.lbs.LbsUpdateTask;
import com.netease.nimlib.push.packet.marshal.PacketReader;
import com.netease.nimlib.push.protocol.request.SyncDataRequest;
import com.netease.nimlib.push.protocol.response.LoginResponse;
import com.netease.nimlib.sdk.LoginStatus;
import com.netease.nimlib.sdk.SdkType;
import com.netease.nimlib.sdk.auth.AuthInfo;
import com.netease.nimlib.sdk.auth.constant.LoginSyncStatus;
import com.netease.nimlib.stats.LoginStats;
import com.netease.nimlib.stats.SyncStats;
import com.netease.nimlib.superteam.SuperTeamManager;
import com.netease.nimlib.nativelib.SystemUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录返回协议包处理封装
 */
public class LoginResponseHandler extends ResponseHandler {

    /**
     * Set once per handler; handle branches on it for the whole call.
     */
    public final boolean loginPush;

    public LoginResponseHandler(boolean loginPush) {
        this.loginPush = loginPush;
    }

    /**
     * Callers must pass a LoginResponse, because both branches cast without a check and any other
     * BaseRequest type throws ClassCastException.
     */
    @Override
    public void handle(BaseRequest request) {
        if (loginPush) {
            LoginResponse response = (LoginResponse) request;

            // Push-side state changes happen only while the status is LOGINING; a response in any
            // other status skips straight to the device report step near the end.
            if (NimSdkState.getLoginStatus() == LoginStatus.LOGINING) {
                if (response.isSuccess()) {
                    NimHelper.logCore("onLoginPush SDK login success, account=" + NimCore.getAccount());

                    // A success on a link that is already gone, including a null netConnection, is
                    // not trusted: the response's connection is closed with code 509, but
                    // processing below still uses the success code.
                    NetConnection netConnection = PushCore.instance.netConnection;
                    boolean linkAlive = netConnection != null && netConnection.isConnected();
                    if (!linkAlive) {
                        NimHelper.logCore("onLoginPush SDK login success, but link is disconnect, account=" + NimCore.getAccount());
                        response.connectionRef.close((short) 509);
                    }
                } else {
                    NimHelper.logCore("onLoginPush SDK login failed, code=" + response.getCode());
                }

                PushCore pushCore = PushCore.instance;
                // The account info is sent over IPC only while the service is bound.
                if (NimSdkState.serviceBound) {
                    IpcDispatcher.Sender.INSTANCE.send(2, new IpcAccountInfo(NimCore.getUserId()));
                }

                PushManager pushManager = pushCore.pushManager;
                short code = response.getCode();

                // Cancels any scheduled reconnect and drops the pending task first, so a retry
                // queued before this response cannot fire on top of the result handled below.
                pushManager.getHandler().removeCallbacks(pushManager.reconnectTask);
                pushManager.pendingTask = null;
                if (code == 200) {
                    // 登录lbs连接成功通知lbs任务管理器
                    LbsManager lbsManager = LbsManager.instance;
                    // On code 200 the LBS entry used for this connection, if any, is reported to
                    // the LBS manager as connected; the log and the task submission run while
                    // holding the manager's monitor.
                    LbsInfo lbsInfo = pushManager.lbsConnectionHelper.currentLbs;
                    synchronized (lbsManager) {
                        NimHelper.logInfo("MainLinkLbsPush", String.format("onConnected (sync) %s", lbsInfo));
                        if (lbsInfo != null) {
                            lbsManager.execute(new LbsConnectTask(lbsManager, lbsInfo));
                        }
                    }
                }

                // Link info is replaced on success; on failure it is cleared only while firstLogin
                // is still false, so later failures keep the last stored value.
                if (code == 200) {
                    pushManager.linkInfo = response.pushInfo.linkInfo;
                } else if (!pushManager.firstLogin) {
                    pushManager.linkInfo = null;
                }

                // Code 398: no retry when firstLogin is already true, auth info is missing or
                // invalid, or the 398 login key for this appKey and account is already in
                // loginKeys; the null check on authInfo short-circuits before authInfo.account is
                // read.
                if (response.getCode() == 398) {
                    // 是否登录，并且是否记录了该错误代码
                    AuthInfo authInfo = NimCore.getAuthInfo();
                    String appKey = NimCore.getAppKey();
                    if (pushManager.firstLogin || authInfo == null || !authInfo.isValid() || NimCore.getAppConfig().loginKeys.contains(NimCore.buildLoginKey(398, appKey, authInfo.account))) {
                        // In the no-retry branch, the result is dispatched over IPC only while
                        // firstLogin is false.
                        if (!pushManager.firstLogin) {
                            BaseRequest.ResultInfo resultInfo = new BaseRequest.ResultInfo();
                            resultInfo.connection = response.connectionRef;
                            resultInfo.extra = response.extra;
                            resultInfo.loginTag = response.loginTag;
                            IpcDispatcher.dispatch(resultInfo);
                        }
                    } else {
                        // 5到15秒之内再次尝试登陆
                        int delay = 5000 + new Random().nextInt(10000);
                        Handler handler = HandlerFactory.getHandler(pushManager.handlerTag);
                        ReLoginTask reLoginTask = new ReLoginTask(pushManager, authInfo, response);
                        handler.postDelayed(reLoginTask, delay);
                    }

                    // 记录错误代码
                    if (authInfo != null && authInfo.isValid()) {
                        String account = authInfo.account;
                        if (!SystemUtils.isEmpty(appKey) && !SystemUtils.isEmpty(account)) {
                            String key = NimCore.buildLoginKey(398, appKey, account);
                            NimCore.getAppConfig().loginKeys.add(key);
                        }
                    } else {
                        NimHelper.logCore(String.format("cancel recording met %s, login info is not valid", (short) 398));
                    }
                }

                // Code 399: the reg update task captures firstLogin before it is set to true
                // below; a refresh and then an update are queued on the LBS manager in that order,
                // and lbsChanged is flagged between them.
                if (response.getCode() == 399) {
                    AuthInfo authInfo = NimCore.getAuthInfo();
                    String appKey = NimCore.getAppKey();
                    LbsManager lbsManager = LbsManager.instance;
                    LbsRegUpdateTask regUpdateTask = new LbsRegUpdateTask(pushManager, pushManager.firstLogin, authInfo, response, appKey);
                    NimHelper.logInfo("MainLinkLbsPush", "reg update response");
                    lbsManager.execute(new LbsRefreshTask(lbsManager, regUpdateTask));
                    NimCore.getAppConfig().lbsChanged.set(true);
                    NimHelper.logInfo("MainLinkLbsPush", "update LBS");
                    lbsManager.execute(new LbsUpdateTask(lbsManager));
                }

                // Only a non-200 code while firstLogin is false completes the login callback and
                // clears auth info; this must run before firstLogin is set to true.
                if (!pushManager.firstLogin && code != 200) {
                    ConnectCallback connectCallback = pushManager.loginCallback;
                    if (connectCallback != null) {
                        connectCallback.onComplete();
                    }
                    NimCore.setAuthInfo(null);
                }

                // After this, the !firstLogin branches above no longer apply while the flag stays
                // true.
                pushManager.firstLogin = true;

                // 登录返回码转换为登录状态
                LoginStatus status;
                // Maps the code to a status; for example 302, 404 and 414 all become PWD_ERROR,
                // and any code not listed, such as 500, becomes UNLOGIN.
                switch (code) {
                    case 200:
                        status = LoginStatus.LOGINED;
                        break;
                    case 302:
                    case 404:
                    case 414:
                        status = LoginStatus.PWD_ERROR;
                        break;
                    case 317:
                        status = LoginStatus.VER_ERROR;
                        break;
                    case 417:
                        status = LoginStatus.KICKOUT;
                        break;
                    case 403:
                    case 422:
                        status = LoginStatus.FORBIDDEN;
                        break;
                    case 398:
                        status = LoginStatus.NEED_RECONNECT;
                        break;
                    case 399:
                        status = LoginStatus.NEED_CHANGE_LBS;
                        break;
                    default:
                        status = LoginStatus.UNLOGIN;
                        break;
                }
                // Statuses that require disconnecting drop the LBS connection and clear auth info
                // before the status is set.
                if (status.shouldDisconnect()) {
                    pushManager.lbsConnectionHelper.disconnect();
                    NimCore.setAuthInfo(null);
                }
                // The main status is set with the false flag; the FORBIDDEN follow-up below uses
                // true.
                pushManager.setStatus(status, false);

                // Job core starts only after a LOGINED status, only when none of the three NimCore
                // guards blocks it and the starter allows it; any exception is logged and does not
                // stop the rest of the login handling.
                if (status == LoginStatus.LOGINED) {
                    JobManager jobManager = JobManager.Holder.INSTANCE;
                    Context context = NimCore.getContext();
                    if (!NimCore.disableJobCore && !NimCore.shouldSkipJobCore() && !NimCore.isJobCoreUnsupported()) {
                        try {
                            if (jobManager.starter.canStart(context)) {
                                jobManager.startup(context);
                                NimHelper.logInfo("JobCore", "job core startup success");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            NimHelper.logError("JobCore", "job core startup failed, e=" + e.getMessage());
                        }
                    }
                }

                // With lose-connection handling enabled, a FORBIDDEN result is followed by a
                // second setStatus to UNLOGIN, this time with the true flag.
                if (NimCore.getOptions().enableLoseConnection && status == LoginStatus.FORBIDDEN) {
                    pushManager.setStatus(LoginStatus.UNLOGIN, true);
                }

                // Success work, in order: record login stats, remove the old device id file, send
                // mix push state when the service is not bound, then build and send the sync
                // request.
                if (response.isSuccess()) {
                    LoginStats.record();

                    // 删除旧的设备号文件
                    synchronized (DeviceIdStore.class) {
                        // The file check and delete happen while holding the DeviceIdStore class
                        // lock; the boolean from delete is logged, and a throwable is logged
                        // without stopping the login handling.
                        File file = new File(DeviceIdStore.getFilePath("nim_device"));
                        if (!file.exists()) {
                            NimHelper.logInfo("DeviceIdStore", "no need to delete old device id file, not exist");
                        } else {
                            try {
                                NimHelper.logInfo("DeviceIdStore", "delete old device id file result=" + file.delete());
                            } catch (Throwable e) {
                                NimHelper.logException("DeviceIdStore", "delete old device id file error", e);
                            }
                        }
                    }

                    // When the service is not bound, the mix push state from the response is sent
                    // straight to the UI over IPC; a pushFlag equal to 1 becomes true, any other
                    // value false.
                    if (!NimSdkState.serviceBound) {
                        // 推送状态变化通知
                        MixPushInfo pushInfo = response.pushInfo;
                        MixPushState mixPushState = new MixPushState(pushInfo.pushType, pushInfo.pushFlag == 1, pushInfo.token);
                        NimLog.logInfo("serviceBound false, send mix push state to UI");
                        IpcDispatcher.Sender.INSTANCE.send(17, mixPushState);
                        String line = "sdk sync MixPushState = " + mixPushState.toString();
                        NimHelper.getLogger().log(NimHelper.withTag("mix_push"), line);
                    }

                    // The two timing logs measure, in ms from the same start point, the cost of
                    // loading the tags and of building the body.
                    PacketReader body = new PacketReader();

                    long before = System.currentTimeMillis();
                    NimLog.logDebug("syncData before get Data");

                    // Saved time tags come from the JSON under k_sync_time_tag; each missing key
                    // reads as 0, and if the string is empty or fails to parse every field keeps
                    // the value SyncTimeTags starts with.
                    String mSyncTimeTagJson = AppPrefs.getString("k_sync_time_tag", "");
                    SyncTimeTags syncTimeTags = new SyncTimeTags();
                    if (!TextUtils.isEmpty(mSyncTimeTagJson)) {
                        try {
                            JSONObject object = new JSONObject(mSyncTimeTagJson);
                            syncTimeTags.myUserInfoTimeTag = object.optLong("myUserInfoTimeTag", 0L);
                            syncTimeTags.unreadMsgTimeTag = object.optLong("unreadMsgTimeTag", 0L);
                            syncTimeTags.teamInfoTimeTag = object.optLong("teamInfoTimeTag", 0L);
                            syncTimeTags.noDisturbConfigTimeTag = object.optLong("noDisturbConfigTimeTag", 0L);
                            syncTimeTags.avchatRecordsTimeTag = object.optLong("avchatRecordsTimeTag", 0L);
                            syncTimeTags.roamingMsgTimeTag = object.optLong("roamingMsgTimeTag", 0L);
                            syncTimeTags.blackAndMuteListTimeTag = object.optLong("blackAndMuteListTimeTag", 0L);
                            syncTimeTags.friendListTimeTag = object.optLong("friendListTimeTag", 0L);
                            syncTimeTags.friendInfoTimeTag = object.optLong("friendInfoTimeTag", 0L);
                            syncTimeTags.p2pSessionMsgReadTimeTag = object.optLong("p2pSessionMsgReadTimeTag", 0L);
                            syncTimeTags.myTeamMemberListTimeTag = object.optLong("myTeamMemberListTimeTag", 0L);
                            syncTimeTags.dontPushConfigTimeTag = object.optLong("dontPushConfigTimeTag", 0L);
                            syncTimeTags.revokeMsgTimeTag = object.optLong("revokeMsgTimeTag", 0L);
                            syncTimeTags.sessionAckListTimeTag = object.optLong("sessionAckListTimeTag", 0L);
                            syncTimeTags.robotListTimeTag = object.optLong("robotListTimeTag", 0L);
                            syncTimeTags.lastBroadcastMsgId = object.optLong("lastBroadcastMsgId", 0L);
                            syncTimeTags.signallingMsgTimeTag = object.optLong("signallingMsgTimeTag", 0L);
                            syncTimeTags.superTeamInfoTimeTag = object.optLong("superTeamInfoTimeTag", 0L);
                            syncTimeTags.mySuperTeamMemberListTimeTag = object.optLong("mySuperTeamMemberListTimeTag", 0L);
                            syncTimeTags.superTeamRoamingMsgTimeTag = object.optLong("superTeamRoamingMsgTimeTag", 0L);
                            syncTimeTags.superTeamRevokeMsgTimeTag = object.optLong("superTeamRevokeMsgTimeTag", 0L);
                            syncTimeTags.superTeamSessionAckListTimeTag = object.optLong("superTeamSessionAckListTimeTag", 0L);
                            syncTimeTags.deleteMsgSelfTimeTag = object.optLong("deleteMsgSelfTimeTag", 0L);
                            syncTimeTags.stickTopSessionTimeTag = object.optLong("stickTopSessionTimeTag", 0L);
                            syncTimeTags.sessionHistoryMsgDeleteTimeTag = object.optLong("sessionHistoryMsgDeleteTimeTag", 0L);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    NimLog.logDebug("syncData after get Data,cost time = " + (System.currentTimeMillis() - before));

                    // Each tag goes under its own numeric key, in an order that differs from the
                    // field order above, and key 100 is always written as 0.
                    body.putLong(2, syncTimeTags.unreadMsgTimeTag);
                    body.putInt(100, 0);
                    body.putLong(3, syncTimeTags.teamInfoTimeTag);
                    body.putLong(4, syncTimeTags.noDisturbConfigTimeTag);
                    body.putLong(6, syncTimeTags.avchatRecordsTimeTag);
                    body.putLong(7, syncTimeTags.roamingMsgTimeTag);
                    body.putLong(9, syncTimeTags.blackAndMuteListTimeTag);
                    body.putLong(11, syncTimeTags.friendListTimeTag);
                    body.putLong(1, syncTimeTags.myUserInfoTimeTag);
                    body.putLong(13, syncTimeTags.friendInfoTimeTag);
                    body.putLong(14, syncTimeTags.p2pSessionMsgReadTimeTag);
                    body.putLong(16, syncTimeTags.dontPushConfigTimeTag);
                    body.putLong(15, syncTimeTags.myTeamMemberListTimeTag);
                    body.putLong(17, syncTimeTags.revokeMsgTimeTag);
                    // Keys 18 and 26 are written only when sessionAckEnabled is set, and key 28
                    // only when stickTopSessionEnabled is set; without those options the keys are
                    // absent from the body rather than sent as 0.
                    if (NimCore.getOptions().sessionAckEnabled) {
                        body.putLong(18, syncTimeTags.sessionAckListTimeTag);
                        NimLog.logTrace("sync session ack list, syncTimeTag=" + syncTimeTags.sessionAckListTimeTag);
                    }
                    body.putLong(19, syncTimeTags.robotListTimeTag);
                    body.putLong(20, syncTimeTags.lastBroadcastMsgId);
                    body.putLong(21, syncTimeTags.signallingMsgTimeTag);
                    body.putLong(22, syncTimeTags.superTeamInfoTimeTag);
                    body.putLong(23, syncTimeTags.mySuperTeamMemberListTimeTag);
                    if (NimCore.getOptions().sessionAckEnabled) {
                        NimLog.logTrace("sync super team session ack list, syncTimeTag=" + syncTimeTags.superTeamSessionAckListTimeTag);
                        body.putLong(26, syncTimeTags.superTeamSessionAckListTimeTag);
                    }
                    body.putLong(27, syncTimeTags.deleteMsgSelfTimeTag);
                    if (NimCore.getOptions().stickTopSessionEnabled) {
                        body.putLong(28, syncTimeTags.stickTopSessionTimeTag);
                    }
                    body.putLong(29, syncTimeTags.sessionHistoryMsgDeleteTimeTag);

                    body.putLong(24, syncTimeTags.superTeamRoamingMsgTimeTag);
                    body.putLong(25, syncTimeTags.superTeamRevokeMsgTimeTag);

                    NimLog.logDebug("syncData before send request,cost time = " + (System.currentTimeMillis() - before));

                    // Super team state is refreshed before the sync request goes out.
                    SuperTeamManager.refresh();

                    // 发送数据同步请求
                    SyncDataRequest syncDataRequest = new SyncDataRequest();
                    // The body is attached to a new SyncDataRequest and sent through the push
                    // core; the tags are logged only after sending.
                    syncDataRequest.body = body;
                    PushCore.instance.send(syncDataRequest);
                    NimHelper.logCore("SDK send login sync data request");
                    NimHelper.logCore("request sync time tags : " + syncTimeTags);
                }

                // 过滤掉当前账号后更新待处理会话
                ArrayList<SessionItem> sessionItems = response.pendingSessions;
                // Entries whose sessionId equals the current account are removed in place before
                // the list replaces the stored one; for example sessions A, B and the current
                // account become A, B. An emptied list is still stored and flushed.
                if (sessionItems != null && sessionItems.size() > 0) {
                    String currentAccount = DeviceIdStore.getCurrentAccount();
                    Iterator<SessionItem> iter = sessionItems.iterator();
                    while (iter.hasNext()) {
                        SessionItem item = iter.next();
                        if (item.sessionId.equals(currentAccount)) {
                            iter.remove();
                        }
                    }
                    // Assignment and flush happen under the PendingSessions class lock, so other
                    // code locking the same class sees them as one step.
                    synchronized (PendingSessions.class) {
                        PendingSessions.pendingList = sessionItems;
                        PendingSessions.flush();
                    }
                } else {
                    // With a null or empty response list the stored list is cleared, and flush
                    // runs only if the stored list held items before.
                    synchronized (PendingSessions.class) {
                        ArrayList<SessionItem> pendingList = PendingSessions.pendingList;
                        boolean exist = pendingList != null && pendingList.size() > 0;
                        PendingSessions.pendingList = null;
                        if (exist) {
                            PendingSessions.flush();
                        }
                    }
                }
            }

            // 首次登录成功后上报设备信息
            DeviceInfoReporter reporter = DeviceInfoReporter.getInstance();
            short responseCode = request.getCode();
            if (responseCode == 200 && NimCore.getOptions().enableStatistics) {
                int reportState = DeviceInfoReporter.reportState;
                if (reportState != 0) {
                    if (reportState == 2) {
                        reporter.resume();
                    }
                } else {
                    ReportCallback reportCallback = new ReportCallback(reporter);
                    if (DeviceInfoReporter.reportState == 0) {
                        // reportState is set to 1 before the payload is built, so another code-200
                        // response does not start a second report while this one is pending.
                        DeviceInfoReporter.reportState = 1;
                        JSONObject object = new JSONObject();
                        // A JSONException while building leaves the object partly filled, and that
                        // partial JSON is still posted.
                        try {
                            object.put("common",
                                    new JSONObject().put("sdk_type", "IM")
                                            .put("device_id", DeviceInfoReporter.deviceId))
                                    .put("event",
                                            new JSONObject()
                                                    .put("deviceinfo",
                                                            new JSONObject().put("app_key", NimCore.getAppKey()).put("sdk_ver", "9.10.1")
                                                                    .put("platform", "Android").put("compat_id", DeviceInfoReporter.getCompatId())
                                                                    .put("os_ver", Build.VERSION.RELEASE).put("manufacturer", SystemUtils.getManufacturer())
                                                                    .put("model", SystemUtils.getModel())
                                                                    .put("pkgName", NimCore.getAppConfig().packageName)
                                                                    .put("appName", NimCore.getAppConfig().appName)));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The payload is posted with a JSON content type; ReportResponseCallback
                        // receives the payload together with the ReportCallback that wraps the
                        // reporter.
                        HashMap<String, String> headers = new HashMap<>();
                        headers.put("Content-Type", "application/json");
                        HttpRequestClient httpClient = HttpRequestClient.getInstance();
                        NimCore.getContext();
                        httpClient.init();
                        HttpRequestClient.getInstance()
                                .post("http://stats.example/statics/report/common/form", headers, object.toString(),
                                        new ReportResponseCallback(object, reportCallback));
                    }
                }
            }
        } else {
            // The UI side runs whatever the current login status is.
            LoginResponse response = (LoginResponse) request;
            if (response.isSuccess()) {
                NimHelper.logCore("onLoginUI SDK login success, account=" + NimCore.getAccount());

                // Link info goes to ClientRequestManager here, not to the PushManager as on the
                // push side.
                ClientRequestManager.linkInfo = response.pushInfo.linkInfo;

                NimCore.initLoginState();

                // The gray config is requested again when the stored expiration is below the
                // current elapsedRealtime; with no stored value the default 0 is below any
                // positive uptime, so a request is sent. Otherwise the cached config is reused:
                // the mix store starts if enabled, and the gray config is initialised or emptied.
                long gray_expiration = ServerClock.getPrefs().getLong("k_app_gray_invalid_time", 0L);
                long currentElapsedRealtime = SystemClock.elapsedRealtime();
                NimHelper.logDebug("AGCHelper", "app gray config expiration = " + gray_expiration + "，elapsedRealtime = " + currentElapsedRealtime);
                if (gray_expiration < SystemClock.elapsedRealtime()) {
                    String model = SystemUtils.getModel();
                    String versionRelease = Build.VERSION.RELEASE;
                    AppGrayRequest grayRequest = new AppGrayRequest(model, versionRelease);
                    NimHelper.logInfo("AGCHelper", "[SID 6,CID 27] app gray out ttl,phoneModel = " + model + ", versionRelease = " + versionRelease);
                    ClientRequestManager.send(new AppGrayTask(grayRequest, AppGrayConfig.DEFAULT));
                } else {
                    NimHelper.logInfo("AGCHelper", "[SID 6,CID 27] app gray in ttl");
                    MixStoreManager mixStoreManager = MixStoreManager.INSTANCE;
                    if (mixStoreManager.isEnabled()) {
                        NimHelper.logInfo("AGCHelper", "[SID 6,CID 27] app gray mix store enable");
                        mixStoreManager.start();
                        mixStoreManager.addTask(new MixStoreTask());
                    } else {
                        NimHelper.logInfo("AGCHelper", "[SID 6,CID 27] app gray mix store disable");
                    }
                    if (!AppGrayConfig.isEnabled()) {
                        ServerClock.setAppGrayConfig("");
                        AppGrayConfig.cachedValue = "";
                    } else {
                        AppGrayConfig.init(NimCore.getContext());
                    }
                }

                // The sync counter is reset under the SyncStats lock before syncing begins.
                SyncStats syncStats = ClientRequestManager.syncStats;
                synchronized (syncStats) {
                    syncStats.syncCount = 0;
                }
                NimSdkState.setCurrentSdk(SdkType.IM);

                MixPushInfo pushInfo = response.pushInfo;
                int pushType = pushInfo.pushType;
                boolean pushStatus = pushInfo.pushFlag == 1;
                String pushToken = pushInfo.token;

                // If the registry holds no InteractPlugin, the mix push state is not delivered on
                // this side.
                InteractPlugin ip = (InteractPlugin) PluginHolder.registry.get(InteractPlugin.class);
                if (ip != null) {
                    ip.notifyState(new MixPushState(pushType, pushStatus, pushToken));
                }

                // The syncing flag is set and super team state refreshed before BEGIN_SYNC is
                // dispatched to observers.
                NimCore.setSyncing(true);
                NimHelper.logUi("notify LoginSyncDataStatus: BEGIN_SYNC");
                SuperTeamManager.refresh();
                EventDispatcher.dispatch(LoginSyncStatus.BEGIN_SYNC);
            } else {
            NimHelper.logCore("onLoginUI SDK login failed, code=" + response.getCode());

            // The failure code goes to ClientRequestManager, and the client IP and login time
            // below are not saved.
            ClientRequestManager.onLoginFailed(response.getCode());
            }

            // Saved only on success: the client IP from address key 103 of the connect info,
            // written with a synchronous commit, and the current wall-clock time as the login
            // time.
            if (response.isSuccess()) {
                String clientIp = response.connectInfo.getAddress(103);
                SharedPreferences prefs = ServerClock.getPrefs();
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("k_client_ip", clientIp);
                editor.commit();
                ServerClock.putLong("k_login_time", System.currentTimeMillis());
            }
        }
    }
}
