/*
 * Static SQL helpers over the shared NimDatabase: collected items are upserted, revoke records are
 * stored and looked up by uuid, and message lookups and unread state are handed to SessionManager.
 */
package com.netease.nimlib.session;

import android.database.Cursor;

import com.netease.nimlib.database.NimDatabase;
import com.netease.nimlib.sdk.msg.constant.MsgDirection;

import java.util.List;

/** Collected items and revoke records. */
public class MsgDBHelper {
    public static NimDatabase getDatabase() {
        return NimDatabase.get();
    }

    public static void saveCollectInfos(List<CollectInfoImpl> list) {
        for (CollectInfoImpl c : list) {
            // One INSERT OR REPLACE per item, so an item that clashes on a unique key of
            // collect_info replaces the stored row; an empty list writes nothing.
            getDatabase().execSQL("INSERT OR REPLACE INTO collect_info (id,type,data,ext,uniqueId,createTime,updateTime) values (?,?,?,?,?,?,?)",
                    c.id, c.type, c.data, c.ext, c.uniqueId, c.createTime, c.updateTime);
        }
    }

    public static String queryRevokeRecord(String uuid) {
        try (Cursor c = getDatabase().query("SELECT uuid FROM revoke_record where uuid=?", uuid)) {
            // Returns the uuid itself when a revoke record exists and null otherwise, so callers
            // only need to test for null.
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    /** Records the revoke and deletes the revoked message. */
    public static void saveRevokeRecord(String uuid) {
        // The revoke is recorded before the message row is deleted, so the uuid stays marked as
        // revoked after its message is gone.
        getDatabase().execSQL("INSERT OR REPLACE INTO revoke_record (uuid) values (?)", uuid);
        getDatabase().execSQL("DELETE FROM msghistory where uuid=?", uuid);
    }

    public static MessageImpl queryMessageByUuid(String uuid) {
        // The uuid is bound to the "uuid=?" fragment; the result is null when no row matches.
        return SessionManager.queryMessage("uuid=?", uuid);
    }

    /** 1 when the message is incoming and newer than its session's ack time. */
    public static int queryUnreadState(IMMessageImpl message) {
        // The ack time is 0 when none was saved, so any incoming message with a positive time
        // counts as unread until its session is acked.
        return message.getDirection() == MsgDirection.In
                && message.getTime() > SessionManager.getSessionAckTime(message.getSessionId(), message.getSessionType()) ? 1 : 0;
    }
}
