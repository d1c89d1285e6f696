/*
 * Turns incoming friend-related packets into local state changes, choosing the work by packet
 * type. Type 5 decodes full friend records from tagged readers, saves them, advances the stored
 * friend-list time tag and posts a change event that splits blacklisted records from normal
 * friends. Type 6 converts and saves user-info records and stores their time tag. Type 101 logs
 * some friend operations, type 102 deletes one account's row from the friend table and posts a
 * change event, and type 103 logs successful sync notifications.
 */
package com.netease.nimlib.e.c.friend;

import com.netease.nimlib.log.logger.NimHelper;
import com.netease.nimlib.protocol.handler.AbstractPacketHandler;
import com.netease.nimlib.protocol.message.BaseRequest;
import com.netease.nimlib.protocol.message.friend.DeleteFriendPacket;
import com.netease.nimlib.protocol.message.friend.FriendOperationPacket;
import com.netease.nimlib.protocol.message.friend.FriendSyncPacket;
import com.netease.nimlib.protocol.message.friend.SyncNotifyPacket;
import com.netease.nimlib.protocol.ServerClock;
import com.netease.nimlib.friend.FriendInfo;
import com.netease.nimlib.friend.NimLogger;
import com.netease.nimlib.database.NimContext;
import com.netease.nimlib.event.EventDispatcher;
import com.netease.nimlib.push.packet.marshal.PacketReader;
import com.netease.nimlib.sdk.friend.model.FriendChangedEvent;
import com.netease.nimlib.userinfo.FriendInfoConverter;
import com.netease.nimlib.userinfo.UserInfoHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 处理网络异步通知的处理
 */
public class FriendSyncHandler extends AbstractPacketHandler {

    @Override
    public void handle(BaseRequest packet) {
        // The packet type decides which subclass each case casts to, so a type paired with the
        // wrong class throws ClassCastException; any type not listed falls through and is ignored.
        switch (packet.getType()) {
            case 5: {
                FriendSyncPacket response = (FriendSyncPacket) packet;
                List<PacketReader> readers = response.payload;
                List<FriendInfo> friendInfoList = new ArrayList<FriendInfo>(readers.size());
                List<FriendInfo> blackList = new ArrayList<>();
                List<String> normalFriendList = new ArrayList<>();
                // Each reader holds one friend record, with its fields at tags 4 through 13.
                for (PacketReader reader : readers) {
                    FriendInfo info = new FriendInfo();
                    info.account = reader.readString(4);
                    info.type = reader.readInt(5);
                    info.status = reader.readInt(6);
                    // The cast keeps only the low 8 bits, so a wire value of 257 is stored as 1.
                    info.flag = (byte) reader.readInt(7);
                    info.name = reader.readString(8);
                    info.createTime = reader.readLong(9);
                    info.setExtension(reader.readString(10));
                    info.birthday = reader.readLong(11);
                    info.updateTime = reader.readLong(12);
                    info.remark = reader.readString(13);
                    friendInfoList.add(info);
                    // Type 0 counts as a normal friend and only its account is kept; any other
                    // type adds the whole record to the blacklist list. For example, records of
                    // types 0, 1 and 0 give two accounts and one blacklisted record.
                    if (info.type == 0) {
                        normalFriendList.add(info.account);
                    } else {
                        blackList.add(info);
                    }
                }
                // An empty payload skips the database write, but the time tag check and the event
                // below still run.
                if (friendInfoList.size() > 0) {
                    NimContext.saveFriends(friendInfoList);
                }
                long t = response.timeTag;
                // The time tag is only recorded when it is later than the stored one.
                if (t > ServerClock.getLong("k_friend_list")) {
                    ServerClock.putLong("k_friend_list", t);
                    NimHelper.logInfo("UserPreferences", "save sync time tags: friendListTimeTag =" + t);
                }

                // The event is posted on every type 5 packet, even when both lists are empty.
                EventDispatcher.post(new FriendChangedEvent(blackList, normalFriendList));
                break;
            }

            case 6: {
                FriendSyncPacket response = (FriendSyncPacket) packet;
                List<PacketReader> readers = response.payload;
                List<FriendInfoConverter> friendInfoList = new ArrayList<>(readers.size());
                for (PacketReader reader : readers) {
                    friendInfoList.add(FriendInfoConverter.convert(reader));
                }
                if (friendInfoList.size() > 0) {
                    UserInfoHelper.saveUserInfos(friendInfoList);
                }
                long t = response.timeTag;
                // Unlike the friend-list tag, this tag is written unconditionally, so an older
                // value replaces a newer one.
                ServerClock.putLong("k_friend_uinfo_tt", t);
                NimHelper.logInfo("UserPreferences", "save sync time tags: friendInfoTimeTag =" + t);
                break;
            }


            case 101: {
                FriendOperationPacket response = (FriendOperationPacket) packet;
                // Only operations 1 and 3 are logged; a value of 1 at tag 0 means a target id
                // follows at tag 1, otherwise the target stays null.
                if (response.operation == 1 || response.operation == 3) {
                    String targetId = null;
                    int flag = response.reader.readInt(0);
                    if (flag == 1) {
                        targetId = response.reader.readString(1);
                    }
                    NimLogger.logOperation(response.payload, targetId);
                }
                break;
            }

            case 102: {
                // Single quotes in the account are doubled before it is put between quotes in the
                // SQL, so O'Neil becomes O''Neil.
                DeleteFriendPacket response = (DeleteFriendPacket) packet;
                // 账号中的单引号转义后再拼入 SQL
                String sql = String.format("DELETE from %s where account='%s'", "friend",
                        response.account == null ? null : response.account.replace("'", "''"));
                NimContext.getDatabaseHelper().database.execSQL(sql);

                // The row is deleted before this event is posted, so listeners run after the local
                // delete.
                EventDispatcher.post(new FriendChangedEvent(null, response.account));
                break;
            }

            case 103: {
                SyncNotifyPacket response = (SyncNotifyPacket) packet;
                // Notifications that did not succeed are dropped without logging.
                if (response.isSuccess()) {
                    NimLogger.logSyncNotify(response.payload);
                }
                break;
            }
        }
    }
}
