/*
 * Applies server-pushed sync results and notifications about user data to local storage, choosing
 * the branch by command id alone and casting the response to the type that command carries.
 * Commands 7, 8 and 13 carry sync results for the do-not-disturb push config, the black and mute
 * list and the donop flag. Commands 103, 105 and 115 are single black, mute and donop changes, and
 * 109 and 110 carry user info. Each branch writes through UserInfoHelper, DatabaseHelper or
 * ServerClock, fires an EventDispatcher event where a black list or donop setting changes, and
 * records a sync time tag where the response has one. Any other command id is ignored.
 */
package com.netease.nimlib.sync.notify;

import android.database.Cursor;

import com.netease.nimlib.event.EventDispatcher;
import com.netease.nimlib.log.NimLog;
import com.netease.nimlib.log.logger.NimHelper;
import com.netease.nimlib.protocol.NoDisturbConfig;
import com.netease.nimlib.protocol.ServerClock;
import com.netease.nimlib.protocol.handler.AbstractPacketHandler;
import com.netease.nimlib.protocol.response.BaseResponse;
import com.netease.nimlib.protocol.response.setting.DonopConfigSyncResponse;
import com.netease.nimlib.protocol.response.setting.NoDisturbConfigSyncResponse;
import com.netease.nimlib.protocol.response.user.BlackAndMuteListSyncResponse;
import com.netease.nimlib.protocol.response.user.DonopConfigNotify;
import com.netease.nimlib.protocol.response.user.MarkBlackNotify;
import com.netease.nimlib.protocol.response.user.MarkMuteNotify;
import com.netease.nimlib.protocol.response.user.MyUserInfoSyncResponse;
import com.netease.nimlib.protocol.response.user.UserInfoUpdateNotify;
import com.netease.nimlib.push.packet.property.Property;
import com.netease.nimlib.sdk.friend.model.BlackListChangedNotify;
import com.netease.nimlib.superteam.DatabaseHelper;
import com.netease.nimlib.userinfo.FriendInfoConverter;
import com.netease.nimlib.userinfo.FriendRelation;
import com.netease.nimlib.userinfo.UserInfoHelper;

import java.util.ArrayList;
import java.util.List;

public class SyncNotifyHandler extends AbstractPacketHandler {
    @Override
    public void onResponse(BaseResponse request) {
        byte comand = request.getCommandId();
        long time;
        // The nested tests route by command id. For 7, 8, 13, 103, 105 and 115 control falls out
        // of the matching if to the code after it, while 109 and 110 reach the switch. A response
        // whose id does not match the expected type fails its cast with ClassCastException.
        if (comand != 7) {
            if (comand != 8) {
                Property uInfo;
                if (comand != 13) {
                    if (comand != 103) {
                        if (comand != 105) {
                            if (comand != 115) {
                                switch (comand) {
                                    case 109:
                                        MyUserInfoSyncResponse frSyncNoti = (MyUserInfoSyncResponse) request;
                                        uInfo = frSyncNoti.userInfo;
                                        if (uInfo != null) {
                                            // A one-element list lets the single own-info record
                                            // go through the same batch save used for user info
                                            // lists.
                                            ArrayList<FriendInfoConverter> friendInfos = new ArrayList<>(1);
                                            friendInfos.add(FriendInfoConverter.fromProperty(uInfo));
                                            UserInfoHelper.saveUserInfos(friendInfos);
                                        }
                                        // Unlike the black and mute list tag, this time tag is
                                        // stored without comparing it to the previous value.
                                        time = frSyncNoti.timeTag;
                                        // Stores the own-info time tag under "k_uinfo_tt" and logs
                                        // it.
                                        ServerClock.putLong("k_uinfo_tt", time);
                                        NimHelper.logInfo("UserPreferences", "save sync time tags: myUserInfoTimeTag =" + time);
                                        return;
                                    case 110:
                                        uInfo = ((UserInfoUpdateNotify) request).userInfo;
                                        // A notify without user info is dropped with no write.
                                        if (uInfo != null) {
                                            UserInfoHelper.updateUserInfo(uInfo);
                                            return;
                                        }
                                        return;
                                    default:
                                        return;
                                }
                            }
                            DonopConfigNotify donotDisturbSyncResponse = (DonopConfigNotify) request;
                            uInfo = donotDisturbSyncResponse.config;
                            if (uInfo != null) {
                                // Only the value 1 counts as on, so 0, 2 or any other integer
                                // stores false and notifies false.
                                int flag = uInfo.getInteger(1);
                                ServerClock.saveBoolean("k_donop_config_tag", flag == 1);
                                EventDispatcher.notifyDonopConfigChanged(flag == 1);
                            }
                            // The time tag is recorded even when the config is missing.
                            ServerClock.saveDonopConfigTimeTag(donotDisturbSyncResponse.timeTag);
                            return;
                        }
                        MarkMuteNotify dclog = (MarkMuteNotify) request;
                        UserInfoHelper.markMute(dclog.account, dclog.mute);
                        return;
                    }
                    MarkBlackNotify cslog = (MarkBlackNotify) request;
                    UserInfoHelper.markBlack(cslog.account, cslog.black);
                    return;
                }
                // Handled the same way as the 115 notify: the flag is stored and broadcast, then
                // the time tag is saved whether or not a config came.
                DonopConfigSyncResponse dnnoti = (DonopConfigSyncResponse) request;
                uInfo = dnnoti.config;
                if (uInfo != null) {
                    int donotDisturb = uInfo.getInteger(1);
                    ServerClock.saveBoolean("k_donop_config_tag", donotDisturb == 1);
                    EventDispatcher.notifyDonopConfigChanged(donotDisturb == 1);
                }
                ServerClock.saveDonopConfigTimeTag(dnnoti.timeTag);
                return;
            }
            BlackAndMuteListSyncResponse noteSyncNoti = (BlackAndMuteListSyncResponse) request;
            List<Property> noteContents = noteSyncNoti.relations;
            ArrayList<FriendRelation> relatons = new ArrayList<>(noteContents.size());
            for (Property note : noteContents) {
                // Property fields 0 to 4 map by position onto the FriendRelation constructor: a
                // string, two integers and two longs.
                relatons.add(new FriendRelation(note.getString(0), note.getInteger(1), note.getInteger(2), note.getLong(3), note.getLong(4)));
            }
            if (!relatons.isEmpty()) {
                List<String> notifyBlackAccidList = new ArrayList<>();
                List<String> unBlackAccidList = new ArrayList<>();
                String sql = String.format("SELECT account FROM %s where %s", "user_tag", "black=1");
                Cursor cursor = DatabaseHelper.getUserDatabase().query(sql);
                List<String> blackList;
                // A null cursor is taken as an empty local black list, so every incoming black
                // relation is then reported as newly black.
                if (cursor == null) {
                    blackList = new ArrayList<>();
                } else {
                    blackList = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        blackList.add(cursor.getString(0));
                    }
                    if (!cursor.isClosed()) {
                        cursor.close();
                    }
                }
                NimLog.debug("onSyncMuteAndBlackList blackList = " + blackList);
                // collect accounts whose black flag differs from the local black list
                for (FriendRelation friendRelation : relatons) {
                    // Example: relation A is black but absent locally and goes to the black list,
                    // B is not black but present locally and goes to the unblack list, and C
                    // matching on both sides is skipped.
                    if (friendRelation.isBlack() != blackList.contains(friendRelation.account)) {
                        if (friendRelation.isBlack()) {
                            notifyBlackAccidList.add(friendRelation.account);
                        } else {
                            unBlackAccidList.add(friendRelation.account);
                        }
                    }
                }
                // The save runs only after the diff has been built from the earlier query, so the
                // event compares against the state before this sync.
                DatabaseHelper.saveRelations(relatons);
                // No event fires when every account keeps its black state.
                if (!notifyBlackAccidList.isEmpty() || !unBlackAccidList.isEmpty()) {
                    EventDispatcher.notifyBlackListChanged(new BlackListChangedNotify(notifyBlackAccidList, unBlackAccidList));
                }
            }
            time = noteSyncNoti.timeTag;
            // The tag only moves forward: with 500 stored, an incoming 400 leaves 500 in place.
            // This check also runs when the relation list was empty.
            if (time > ServerClock.getBlackAndMuteListTimeTag()) {
                ServerClock.putLong("k_black_mute", time);
                NimHelper.logInfo("UserPreferences", "save sync time tags: blackAndMuteListTimeTag =" + time);
                return;
            }
            return;
        }
        // The time tag is stored before the config check below, which reads it back.
        NoDisturbConfigSyncResponse nodistrubConfig = (NoDisturbConfigSyncResponse) request;
        time = nodistrubConfig.timeTag;
        ServerClock.putLong("k_dndpush_config_tt", time);
        NimHelper.logInfo("UserPreferences", "save sync time tags: noDisturbConfigTimeTag =" + time);
        NoDisturbConfig config = nodistrubConfig.config;
        // save the config when a time tag is stored or the config is not empty
        if (ServerClock.getLong("k_dndpush_config_tt") != 0L
                || !(!config.open && config.startHour == 0 && config.startMinute == 0 && config.endHour == 0 && config.endMinute == 0)) {
            // Example: a stored tag of 0 with a closed 00:00 to 00:00 config skips the save. A
            // non-zero tag, an open flag or any non-zero hour or minute marks the config valid and
            // saves it.
            config.valid = true;
            ServerClock.saveNoDisturbConfig(config);
        }
    }
}
