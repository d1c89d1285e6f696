/*
 * Keeps locally stored user info and friend relations in step with server data, and tells
 * observers about the changes. Pushed packets and fetched responses become FriendInfoConverter
 * objects, which saveUserInfos writes in bulk and then dispatches to user-info observers. Black
 * and mute flags are written into a stored or newly built FriendRelation and announced through
 * Notifier or ObserverDispatcher. Large account lists are fetched in sequential batches of at most
 * 500, each sent only after the previous response arrives.
 */
package com.netease.nimlib.userinfo;

import com.netease.nimlib.NimCore;
import com.netease.nimlib.biz.RequestDispatcher;
import com.netease.nimlib.biz.request.Request;
import com.netease.nimlib.biz.request.user.GetUserInfoRequest;
import com.netease.nimlib.biz.response.Response;
import com.netease.nimlib.biz.response.user.GetUserInfoResponse;
import com.netease.nimlib.biz.task.RequestOptions;
import com.netease.nimlib.biz.task.RequestTask;
import com.netease.nimlib.push.packet.marshal.Property;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.model.BlackListChangedNotify;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.service.Invocation;
import com.netease.nimlib.service.Notifier;
import com.netease.nimlib.service.ObserverDispatcher;
import com.netease.nimlib.session.UserInfoSyncState;
import com.netease.nimlib.session.UserNameCache;
import com.netease.nimlib.superteam.CommonHelper;

import java.util.ArrayList;
import java.util.List;

public class UserInfoHelper {
    /**
     * Applies a packet of changes to the current account's own stored info; if none is stored, the
     * packet is dropped. Keys not handled below are ignored, and fields whose key is absent keep
     * their stored values.
     */
    public static void parseUserInfoPacket(Property property) {
        final FriendInfoConverter info = CommonHelper.getUserInfo(NimCore.getAccount());
        if (info == null) {
            return;
        }
        for (int i = 0; i < property.size(); i++) {
            int key = property.keyAt(i);
            switch (key) {
                case 3:
                    String name = property.valueAt(i);
                    info.name = name;
                    // The new name is also put into UserNameCache under the same account.
                    UserNameCache.Holder.instance.put(info.account, name);
                    break;
                case 4:
                    info.icon = property.valueAt(i);
                    break;
                case 5:
                    info.sign = property.valueAt(i);
                    break;
                case 6:
                    // A non-numeric value makes Integer.valueOf throw NumberFormatException, which
                    // leaves this method before anything is saved.
                    info.gender = Integer.valueOf(property.valueAt(i));
                    break;
                case 7:
                    info.email = property.valueAt(i);
                    break;
                case 8:
                    info.birth = property.valueAt(i);
                    break;
                case 9:
                    info.mobile = property.valueAt(i);
                    break;
                case 10:
                    info.ex = property.valueAt(i);
                    break;
                case 13:
                    // The update time is set on the info and also recorded as the sync state's
                    // updateTime.
                    long updateTime = info.updatetime = Long.valueOf(property.valueAt(i));
                    UserInfoSyncState.Holder.instance.updateTime = updateTime;
                    break;
            }

        }
        ArrayList infos = new ArrayList(1);
        infos.add(info);
        // Saving also notifies user-info observers with this one-element list.
        saveUserInfos(infos);
    }

    public static void markBlack(String account, boolean black) {
        updateFriendBlack(account, black);
    }

    public static void markMute(String account, boolean mute) {
        updateFriendMute(account, mute);
    }

    /** Saves a pushed user info; null is ignored. */
    public static void updateUserInfo(com.netease.nimlib.push.packet.property.Property userInfo) {
        if (userInfo != null) {
            ArrayList<FriendInfoConverter> list = new ArrayList<>(1);
            list.add(FriendInfoConverter.fromProperty(userInfo));
            saveUserInfos(list);
        }
    }

    /**
     * Without a stored relation, a new one is built with mute 0 and both long fields 0; otherwise
     * only the black flag changes, so the stored mute value is kept.
     */
    public static void updateFriendBlack(String account, boolean black) {
        FriendRelation relation = CommonHelper.getFriendRelation(account);
        if (relation == null) {
            relation = new FriendRelation(account, 0, black ? 1 : 0, 0L, 0L);
        } else {
            relation.black = black ? 1 : 0;
        }
        ArrayList relations = new ArrayList(1);
        relations.add(relation);
        CommonHelper.saveFriendRelations(relations);
        // The account goes in the notification's first argument when blacked and in the second
        // when removed, with null in the other slot.
        Notifier.post(black ? new BlackListChangedNotify(account, null) : new BlackListChangedNotify(null, account));
    }

    public static void updateFriendMute(String account, boolean mute) {
        FriendRelation relation = CommonHelper.getFriendRelation(account);
        if (relation == null) {
            // Mirrors updateFriendBlack: a new relation gets black 0, and an existing one keeps
            // its black flag.
            relation = new FriendRelation(account, mute ? 1 : 0, 0, 0L, 0L);
        } else {
            relation.mute = mute ? 1 : 0;
        }
        ArrayList relations = new ArrayList(1);
        relations.add(relation);
        CommonHelper.saveFriendRelations(relations);
        // FriendService's simple name makes the event key
        // "FriendService/observeMuteListChangedNotify", with the changed relation as the payload.
        String event = FriendService.class.getSimpleName() + "/observeMuteListChangedNotify";
        ObserverDispatcher.dispatch(event, relation);
    }

    public static void saveUserInfos(List<FriendInfoConverter> list) {
        // All rows go into one INSERT OR REPLACE ... SELECT statement joined with UNION SELECT, so
        // each batch of rows is written by a single execSQL call.
        String insertSql = "INSERT OR REPLACE INTO uinfo (" + "account,name,icon,sign,gender,email,birth,mobile,ex,updatetime" + ")";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            FriendInfoConverter friendInfoConverter = list.get(i);
            StringBuilder row = new StringBuilder();
            // An empty builder means this row starts a statement, so it opens with select; later
            // rows are joined with union select.
            if (sb.length() == 0) {
                row.append(" select '");
            } else {
                row.append(" union select '");
            }
            row.append(escapeSql(friendInfoConverter.account));
            row.append("','");
            row.append(escapeSql(friendInfoConverter.name));
            row.append("','");
            row.append(escapeSql(friendInfoConverter.icon));
            row.append("','");
            row.append(escapeSql(friendInfoConverter.sign));
            row.append("','");
            // gender and updatetime are numbers, so they are written without escaping; a null
            // gender becomes an empty string.
            row.append(friendInfoConverter.gender == null ? "" : friendInfoConverter.gender);
            row.append("','");
            row.append(escapeSql(friendInfoConverter.email));
            row.append("','");
            row.append(escapeSql(friendInfoConverter.birth));
            row.append("','");
            row.append(escapeSql(friendInfoConverter.mobile));
            row.append("','");
            row.append(escapeSql(friendInfoConverter.ex));
            row.append("','");
            row.append(friendInfoConverter.updatetime);
            row.append("'");
            sb.append(row);
            // Flush the statement once it grows past 10000 characters
            if (sb.length() > 10000) {
                CommonHelper.getDatabase().database.execSQL(insertSql + sb);
                // After a flush the builder is empty again, so the next row opens a new statement
                // with select.
                sb = new StringBuilder();
            }
        }
        // Writes any rows left after the last flush. An empty list executes no SQL, but observers
        // are still notified with it.
        if (sb.length() > 0) {
            CommonHelper.getDatabase().database.execSQL(insertSql + sb);
        }
        ObserverDispatcher.dispatch(UserService.class.getSimpleName() + "/observeUserInfoUpdate", list);
    }

    // Doubles single quotes so a value can sit inside an SQL string literal
    private static String escapeSql(String value) {
        return value == null ? "" : value.replace("'", "''");
    }

    /**
     * An empty list sends nothing. Up to 500 accounts go out as one request with no callback;
     * larger lists go through fetchUserInfoBatch.
     */
    public static void fetchUserInfos(final List<String> list) {
        if (!list.isEmpty()) {
            // Accounts are requested in batches of 500
            if (list.size() > 500) {
                fetchUserInfoBatch(list, new ArrayList(list.size()), new InfoCallback(null));
            } else {
                Request request = new GetUserInfoRequest(list);
                request.extra = null;
                RequestDispatcher.instance.send(request, RequestOptions.DEFAULT);
            }
        }
    }

    /**
     * Requests the first 500 accounts of list, or all of them if fewer, appends the parsed infos
     * to result, then recurses on the rest from inside the response handler. For 1200 accounts
     * this sends 500, then 500, then 200, one after another, and calls onResult once with
     * everything gathered. subList returns views of the caller's list, so that list must not be
     * structurally changed while the chain runs.
     */
    public static void fetchUserInfoBatch(final List<String> list, final ArrayList<FriendInfoConverter> result, final RequestCallback<ArrayList<FriendInfoConverter>> callback) {
        if (list != null && !list.isEmpty()) {
            final boolean hasMore = list.size() > 500;
            RequestDispatcher.instance.execute(new RequestTask(new GetUserInfoRequest(list.subList(0, hasMore ? 500 : list.size()))) {
                @Override
                public void onResponse(Response response) {
                    ArrayList<FriendInfoConverter> infos = null;
                    if (response.isSuccess()) {
                        GetUserInfoResponse userInfoResponse = (GetUserInfoResponse) response;
                        if (userInfoResponse.isSuccess()) {
                            infos = new ArrayList<>();
                            for (Property next : userInfoResponse.userInfos) {
                                infos.add(FriendInfoConverter.fromProperty(next));
                            }
                        }
                        // An empty or missing parse result adds nothing, and the next batch is
                        // still requested.
                        if (infos != null && !infos.isEmpty()) {
                            result.addAll(infos);
                        }
                        if (hasMore) {
                            UserInfoHelper.fetchUserInfoBatch(list.subList(500, list.size()), result, callback);
                            return;
                        }
                        if (callback != null) {
                            callback.onResult(result);
                            return;
                        }
                        return;
                    }
                    // A failed response ends the chain and onResult is not called; only a callback
                    // carrying an Invocation gets the result code and is finished.
                    if (callback != null) {
                        short code = response.getResultCode();
                        Invocation invocation = ((InfoCallback) callback).invocation;
                        if (invocation != null) {
                            invocation.result.code = code;
                            invocation.finish();
                        }
                    }
                }
            });
        }
    }
}
