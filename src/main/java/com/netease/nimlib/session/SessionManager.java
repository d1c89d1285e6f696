/*
 * Static SQL access to three stores: the msghistory table of messages, the lstmsg table of recent
 * sessions, and per-session ack times kept in the ServerClock preferences. Messages are upserted
 * and then read back into MessageImpl, with direction and status stored as enum ordinals. Unread
 * counts combine msghistory with the ack time, so saving a later ack time lowers the counts that
 * follow. Recent sessions go through RecentSession, with the same columns on write and read.
 */
package com.netease.nimlib.session;

import android.content.SharedPreferences;
import android.database.Cursor;

import com.netease.nimlib.app.SqlEscaper;
import com.netease.nimlib.database.NimDatabase;
import com.netease.nimlib.protocol.ServerClock;
import com.netease.nimlib.sdk.msg.constant.MsgDirection;
import com.netease.nimlib.sdk.msg.constant.MsgStatus;
import com.netease.nimlib.sdk.msg.constant.SessionType;

import java.util.List;

/** Message history, recent sessions and session ack times. */
public class SessionManager {
    /**
     * This order fixes the cursor indexes used in queryMessage, so changing it means changing
     * those indexes too.
     */
    private static final String MSG_COLUMNS = "messageid,uuid,serverid,session_id,session_type,from_account,msgtype,content,attach,time,direction,status,status2";

    public static NimDatabase getDatabase() {
        return NimDatabase.get();
    }

    public static Cursor rawQuery(String sql) {
        return getDatabase().query(sql);
    }

    public static long queryMessageId(String uuid) {
        // saveMessage does not write messageid, so its value comes from the table itself once the
        // row exists.
        return getDatabase().queryLong("SELECT messageid FROM msghistory where uuid=?", uuid);
    }

    public static void saveMessage(MessageImpl m) {
        // A null direction, status or attach status is stored as 0. Because direction and status
        // are stored as enum ordinals, reordering MsgDirection or MsgStatus would change how
        // stored rows read back.
        getDatabase().execSQL("INSERT OR REPLACE INTO msghistory (uuid,serverid,session_id,session_type,from_account,msgtype,content,attach,time,direction,status,status2) values (?,?,?,?,?,?,?,?,?,?,?,?)",
                m.uuid, m.serverId, m.sessionId, m.sessionType.value, m.fromAccount, m.msgTypeValue, m.content, m.attachStr, m.time,
                m.direction == null ? 0 : m.direction.ordinal(), m.status == null ? 0 : m.status.ordinal(), m.attachStatus == null ? 0 : m.attachStatus.value);
        // Reads back the id of the row just written so that the in-memory message carries it.
        m.messageId = queryMessageId(m.uuid);
    }

    /** The latest message of a session, or null when it has none. */
    public static MessageImpl queryLastMessage(String sessionId, int sessionType) {
        // The ordering and limit travel inside the where fragment that queryMessage appends;
        // sessionType is bound as text.
        return queryMessage("session_id=? and session_type=? order by time desc limit 1", sessionId, String.valueOf(sessionType));
    }

    public static MessageImpl queryMessage(String where, String... args) {
        // The where text goes right after WHERE and may carry ORDER BY or LIMIT, while the values
        // go in as bound args.
        try (Cursor c = getDatabase().query("SELECT " + MSG_COLUMNS + " FROM msghistory where " + where, args)) {
            // No matching row gives null rather than an empty message.
            if (!c.moveToFirst()) {
                return null;
            }
            MessageImpl m = new MessageImpl();
            m.messageId = c.getLong(0);
            m.uuid = c.getString(1);
            m.serverId = c.getLong(2);
            m.sessionId = c.getString(3);
            m.sessionType = SessionType.typeOfValue(c.getInt(4));
            m.fromAccount = c.getString(5);
            m.msgTypeValue = c.getInt(6);
            m.content = c.getString(7);
            m.setAttachStr(c.getString(8));
            m.time = c.getLong(9);
            // Ordinal lookups throw ArrayIndexOutOfBoundsException if a stored value lies outside
            // the enum's range.
            m.direction = MsgDirection.values()[c.getInt(10)];
            m.status = MsgStatus.values()[c.getInt(11)];
            return m;
        }
    }

    /** Incoming messages of the session newer than its ack time. */
    public static int queryUnreadCount(String sessionId, SessionType type) {
        // Example: with an ack time of 1000, incoming rows with time 1001 or later are counted;
        // with no saved ack time the bound is 0.
        return (int) getDatabase().queryLong("SELECT count(*) FROM msghistory where session_id=? and session_type=? and direction=? and time>?",
                sessionId, String.valueOf(type.value), String.valueOf(MsgDirection.In.ordinal()), String.valueOf(getSessionAckTime(sessionId, type)));
    }

    public static RecentSession queryRecentSession(String sessionId, SessionType type) {
        // recentMessageId comes back as text from the messageid column, and contactId and
        // sessionType come from the arguments, not from the row.
        try (Cursor c = getDatabase().query("SELECT messageid,from_account,content,msgtype,attach,msgstatus,unreadnum,time,tag,extension FROM lstmsg where uid=? and session_type=?",
                sessionId, String.valueOf(type.value))) {
            if (!c.moveToFirst()) {
                return null;
            }
            RecentSession r = new RecentSession();
            r.contactId = sessionId;
            r.sessionType = type;
            r.recentMessageId = c.getString(0);
            r.fromAccount = c.getString(1);
            r.content = c.getString(2);
            r.msgTypeValue = c.getInt(3);
            r.attachStr = c.getString(4);
            r.msgStatus = MsgStatus.values()[c.getInt(5)];
            r.unreadCount = c.getInt(6);
            r.time = c.getLong(7);
            r.tag = c.getLong(8);
            r.extension = c.getString(9);
            return r;
        }
    }

    public static void saveRecentSession(RecentSession r) {
        // Columns match those read by queryRecentSession. sessionType must be non-null, and a null
        // msgStatus is stored as 0, which reads back as the first MsgStatus constant.
        getDatabase().execSQL("INSERT OR REPLACE INTO lstmsg (uid,session_type,messageid,from_account,content,msgtype,attach,msgstatus,unreadnum,time,tag,extension) values (?,?,?,?,?,?,?,?,?,?,?,?)",
                r.contactId, r.sessionType.value, r.recentMessageId, r.fromAccount, r.content, r.msgTypeValue, r.attachStr,
                r.msgStatus == null ? 0 : r.msgStatus.ordinal(), r.unreadCount, r.time, r.tag, r.extension);
    }

    public static String getSessionAckKey(String sessionId, SessionType type) {
        // Example: a type whose value is 1 and the session "abc" give the key k_session_ack_1_abc.
        return "k_session_ack_" + type.value + "_" + sessionId;
    }

    public static long getSessionAckTime(String sessionId, SessionType type) {
        // Defaults to 0 when no ack time has been saved for the key.
        return getPreferences().getLong(getSessionAckKey(sessionId, type), 0);
    }

    public static void saveSessionAckTime(String sessionId, SessionType type, long time) {
        // Writes through ServerClock.putLong under the same key that getSessionAckTime reads.
        ServerClock.putLong(getSessionAckKey(sessionId, type), time);
    }

    public static SharedPreferences getPreferences() {
        return ServerClock.getPrefs();
    }

    /** Quotes each id for an SQL IN list: a, b'c gives 'a','b''c'. */
    public static String toSqlInList(List<?> ids) {
        // An empty list gives an empty string; ids become text through String.valueOf, so a null
        // id becomes 'null'.
        StringBuilder sb = new StringBuilder();
        for (Object id : ids) {
            sb.append(sb.length() == 0 ? "'" : ",'").append(SqlEscaper.escape(String.valueOf(id))).append("'");
        }
        return sb.toString();
    }

    public static MessageReceiptRecord readReceiptRecord(Cursor c) {
        // Expects the cursor columns in the order session id, time, maxTime.
        return new MessageReceiptRecord(c.getString(0), c.getLong(1), c.getLong(2));
    }
}
