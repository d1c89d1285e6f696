/*
 * Supplies the preference objects this content provider hands out, choosing by store key. The key
 * "PARAMS" gets a read-only view whose answers are built from live SDK state: login info, init
 * push options and a reconnect value. Every other key gets a PreferenceBase whose reads of two
 * special keys are computed from NimCore and ServerClock, and whose other reads go to the stored
 * preferences. Writes through that PreferenceBase reach the stored preferences and then call
 * onPreferenceChanged, which subclasses can override.
 */
package com.netease.nimlib.ipc.cp.provider;

import android.content.Context;

import com.netease.nimlib.InitPushConfig;
import com.netease.nimlib.NimCore;
import com.netease.nimlib.config.ServerClock;
import com.netease.nimlib.config.SdkConfig;
import com.netease.nimlib.ipc.cp.preference.NoOpPreferences;
import com.netease.nimlib.ipc.cp.preference.Preferences;
import com.netease.nimlib.ipc.cp.preference.PreferenceBase;
import com.netease.nimlib.log.NimLog;
import com.netease.nimlib.log.logger.NimHelper;
import com.netease.nimlib.sdk.SdkOptions;
import com.netease.nimlib.sdk.auth.LoginInfo;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Picks a Preferences implementation per key in createPreferences and exposes an overridable hook
 * that runs after string writes.
 */
public class PreferenceContentProvider extends AbsContentProvider {
    public PreferenceContentProvider() {
    }

    /**
     * A "PARAMS" key returns a computed, NoOpPreferences-based view; any other key, including
     * null, falls through to a PreferenceBase built with the same context and key.
     */
    @Override
    public Preferences createPreferences(final Context context, String key) {
        if ("PARAMS".equals(key)) {
            return new NoOpPreferences() {
                // Read once, when the anonymous view is created, so later calls see the options
                // object as it was then.
                public final SdkOptions sdkOptions = NimCore.getSdkOptions();

                @Override
                public String getString(String key, String defaultValue) {
                    if (!key.equals("KEY_GET_LOGIN_INFO_AND_SDK_OPTIONS")) {
                        if (!key.equals("KEY_GET_DYNAMIC_LOGIN_TOKEN")) {
                            // Unknown keys get a diagnostic text rather than the default, e.g. key
                            // "foo" with default "d" gives "String value from
                            // ParamsContentProvider, key=foo, defaultValue = d".
                            return String.format("String value from ParamsContentProvider, key=%s, defaultValue = %s", key, defaultValue);
                        }
                        // Throws NullPointerException if the options captured at creation were
                        // null; otherwise this key always yields null.
                        Objects.requireNonNull(this.sdkOptions);
                        return null;
                    }
                    // Fails with NullPointerException when the config singleton is absent, before
                    // any JSON is built.
                    Objects.requireNonNull(SdkConfig.INSTANCE);
                    LoginInfo loginInfo = NimCore.getLoginInfo();
                    SdkOptions sdkOptions = NimCore.getSdkOptions();
                    JSONObject extensionJson = new JSONObject();
                    try {
                        // putOpt skips a null value, so with no login info the "KEY_LOGIN_INFO"
                        // entry is left out rather than stored as null.
                        extensionJson.putOpt("KEY_LOGIN_INFO", loginInfo != null ? loginInfo.toJson() : null);
                        InitPushConfig cacheConfig = InitPushConfig.fromOptions(sdkOptions);
                        // The push section is added only when options can be converted to an
                        // InitPushConfig.
                        if (cacheConfig != null) {
                            extensionJson.putOpt("KEY_SDK_OPTIONS_INIT_PUSH", cacheConfig.toJson());
                        }
                    } catch (JSONException e) {
                        // On a JSON error the entries added so far are still returned, so callers
                        // must tolerate missing keys.
                        e.printStackTrace();
                    }
                    return extensionJson.toString();
                }

                @Override
                public int getInt(String key, int defaultValue) {
                    // Only the reconnect key is answered; e.g. getInt("x", 5) returns 5 while
                    // getInt("KEY_RECONNECT_STRATEGY", 5) returns -1.
                    if (!key.equals("KEY_RECONNECT_STRATEGY")) {
                        return defaultValue;
                    }
                    Objects.requireNonNull(this.sdkOptions);
                    return -1;
                }

                @Override
                public boolean contains(String key) {
                    // Reports every key as present, so callers that check contains before reading
                    // always go on to call a getter.
                    return true;
                }
            };
        }
        return new PreferenceBase(context, key) {
            @Override
            public String getString(String key, String defaultValue) {
                // Login info is built from the current NimCore state on each read, not read from
                // storage.
                if ("KEY_LOGIN_INFO".equals(key)) {
                    LoginInfo loginInfo = NimCore.getLoginInfo();
                    if (loginInfo == null) {
                        return defaultValue;
                    }
                    JSONObject loginInfoJson = new JSONObject();
                    try {
                        loginInfoJson.put("account", loginInfo.account);
                        loginInfoJson.put("token", loginInfo.token);
                        loginInfoJson.put("authType", loginInfo.authType);
                        loginInfoJson.put("loginExt", loginInfo.loginExt);
                        loginInfoJson.put("appKey", loginInfo.appKey);
                        loginInfoJson.put("customClientType", loginInfo.customClientType);
                        Objects.requireNonNull(SdkConfig.INSTANCE);
                        // Always reported as false here.
                        loginInfoJson.put("isManualLogging", false);
                        // The default is replaced only after every field is written, so any
                        // exception leaves the caller's default as the result.
                        defaultValue = loginInfoJson.toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return defaultValue;
                }
                // Collects every sync time tag into one JSON object, logging the elapsed time
                // after reading and again after serialising.
                if ("k_sync_time_tag".equals(key)) {
                    NimLog.info("syncData before load Data");
                    long beginTime = System.currentTimeMillis();
                    long myUserInfoTimeTag = ServerClock.getTime("k_uinfo_tt");
                    long teamInfoTimeTag = ServerClock.getTime("k_tinfo_tt");
                    long noDisturbConfigTimeTag = ServerClock.getTime("k_dndpush_config_tt");
                    long roamingMsgTimeTag = ServerClock.getRoamingTime();
                    long blackAndMuteListTimeTag = ServerClock.getBlackAndMuteTime();
                    long friendListTimeTag = ServerClock.getFriendListTime();
                    long friendInfoTimeTag = ServerClock.getTime("k_friend_uinfo_tt");
                    long p2pSessionMsgReadTimeTag = ServerClock.getTime("k_msg_read_tt");
                    long myTeamMemberListTimeTag = ServerClock.getTime("k_my_tmember_tt");
                    long dontPushConfigTimeTag = ServerClock.getTime("k_donop_config_tt");
                    long revokeMsgTimeTag = ServerClock.getTime("k_revoke_msg_tt");
                    // Zero when session ack is disabled in the SDK options, the same value as a
                    // tag that has never been set.
                    long sessionAckListTimeTag = NimCore.getSdkOptions().sessionAckEnabled ? ServerClock.getTime("k_session_ack_tt") : 0;
                    long robotListTimeTag = ServerClock.getRobotListTime();
                    long lastBroadcastMsgId = ServerClock.getTime("k_latest_broadcast");
                    long superTeamInfoTimeTag = ServerClock.getTime("k_super_tinfo_tt");
                    long mySuperTeamMemberListTimeTag = ServerClock.getTime("k_my_super_tmember_tt");
                    long superTeamRevokeMsgTimeTag = ServerClock.getTime("k_super_revoke_msg_tt");
                    long superTeamSessionAckListTimeTag = NimCore.getSdkOptions().sessionAckEnabled ? ServerClock.getTime("k_super_teamsession_ack_tt") : 0;
                    long deleteSelfTimeTag = ServerClock.getTime("k_msg_delete_self");
                    NimHelper.logInfo("UserPreferences", "getMsgDeleteSelfTimeTag: " + deleteSelfTimeTag);
                    long stickTopSessionTimeTag = NimCore.getSdkOptions().stickTopSessionEnabled ? ServerClock.getTime("k_stick_top_session") : 0;
                    long sessionHistoryMsgDelete = ServerClock.getTime("k_session_history_msgs_delete");
                    StringBuilder sb = new StringBuilder();
                    sb.append("syncData after load Data,cost time = ");
                    sb.append(System.currentTimeMillis() - beginTime);
                    NimLog.info(sb.toString());
                    // Stays empty if building the JSON throws, so the caller receives no tags at
                    // all.
                    String tagsJson = "";
                    try {
                        JSONObject clockJson = new JSONObject();
                        clockJson.put("myUserInfoTimeTag", myUserInfoTimeTag);
                        // Unread, AV chat record and signalling tags are always sent as zero.
                        clockJson.put("unreadMsgTimeTag", 0L);
                        clockJson.put("teamInfoTimeTag", teamInfoTimeTag);
                        clockJson.put("noDisturbConfigTimeTag", noDisturbConfigTimeTag);
                        clockJson.put("avchatRecordsTimeTag", 0L);
                        clockJson.put("roamingMsgTimeTag", roamingMsgTimeTag);
                        clockJson.put("blackAndMuteListTimeTag", blackAndMuteListTimeTag);
                        clockJson.put("friendListTimeTag", friendListTimeTag);
                        clockJson.put("friendInfoTimeTag", friendInfoTimeTag);
                        clockJson.put("p2pSessionMsgReadTimeTag", p2pSessionMsgReadTimeTag);
                        clockJson.put("myTeamMemberListTimeTag", myTeamMemberListTimeTag);
                        clockJson.put("dontPushConfigTimeTag", dontPushConfigTimeTag);
                        clockJson.put("revokeMsgTimeTag", revokeMsgTimeTag);
                        clockJson.put("sessionAckListTimeTag", sessionAckListTimeTag);
                        clockJson.put("robotListTimeTag", robotListTimeTag);
                        clockJson.put("lastBroadcastMsgId", lastBroadcastMsgId);
                        clockJson.put("signallingMsgTimeTag", 0L);
                        clockJson.put("superTeamInfoTimeTag", superTeamInfoTimeTag);
                        clockJson.put("mySuperTeamMemberListTimeTag", mySuperTeamMemberListTimeTag);
                        // Super team roaming uses the same tag as ordinary roaming, so both fields
                        // always carry the same value.
                        clockJson.put("superTeamRoamingMsgTimeTag", roamingMsgTimeTag);
                        clockJson.put("superTeamRevokeMsgTimeTag", superTeamRevokeMsgTimeTag);
                        clockJson.put("superTeamSessionAckListTimeTag", superTeamSessionAckListTimeTag);
                        clockJson.put("deleteMsgSelfTimeTag", deleteSelfTimeTag);
                        clockJson.put("stickTopSessionTimeTag", stickTopSessionTimeTag);
                        clockJson.put("sessionHistoryMsgDeleteTimeTag", sessionHistoryMsgDelete);
                        tagsJson = clockJson.toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Time is measured from beginTime, so this figure includes the reading cost
                    // already logged above.
                    StringBuilder costLog = new StringBuilder();
                    costLog.append("syncData after toJson Data,cost time = ");
                    costLog.append(System.currentTimeMillis() - beginTime);
                    NimLog.info(costLog.toString());
                    return tagsJson;
                }
                // Any other key is served from the stored preferences for this store's key.
                return getPreferences().getString(key, defaultValue);
            }

            @Override
            public void putString(String key, String value) {
                // The value is saved, then the change hook fires.
                super.putString(key, value);
                // Called only for string writes made through this PreferenceBase; writes through
                // other paths do not trigger it.
                PreferenceContentProvider.this.onPreferenceChanged();
            }
        };
    }

    /**
     * Empty by default; subclasses override it to react after each string write to a non-"PARAMS"
     * store.
     */
    public void onPreferenceChanged() {
    }
}
