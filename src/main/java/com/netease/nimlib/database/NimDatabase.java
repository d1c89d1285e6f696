package com.netease.nimlib.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.netease.nimlib.NimCore;

/**
 * The SDK's one SQLite database with the tables the stores' SQL uses. The helpers hand it out
 * under the names their callers use (db, database) and with their verbs (execSQL, exec, execute).
 */
public class NimDatabase extends SQLiteOpenHelper {
    private static NimDatabase instance;

    public final NimDatabase db = this;
    public final NimDatabase database = this;
    private final Context context;

    private NimDatabase(Context context) {
        super(context, "nim.db", null, 1);
        this.context = context;
    }

    /** The database of the current SDK context; a new context (a new app) opens its own. */
    public static synchronized NimDatabase get() {
        Context context = NimCore.getContext();
        if (instance == null || instance.context != context) {
            if (instance != null) {
                instance.close();
            }
            instance = new NimDatabase(context);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase d) {
        String[] tables = {
                "msghistory (messageid INTEGER PRIMARY KEY AUTOINCREMENT, uuid TEXT UNIQUE, serverid INTEGER, session_id TEXT, session_type INTEGER, from_account TEXT, msgtype INTEGER, content TEXT, attach TEXT, time INTEGER, direction INTEGER, status INTEGER, status2 INTEGER)",
                "lstmsg (uid TEXT, session_type INTEGER, messageid TEXT, from_account TEXT, content TEXT, msgtype INTEGER, attach TEXT, msgstatus INTEGER, unreadnum INTEGER, time INTEGER, tag INTEGER, extension TEXT, PRIMARY KEY (uid, session_type))",
                "message_receipt (session_id TEXT PRIMARY KEY, time INTEGER, max_time INTEGER)",
                "send_receipt_record (session_id TEXT PRIMARY KEY, time INTEGER)",
                "revoke_record (uuid TEXT PRIMARY KEY)",
                "collect_info (id INTEGER PRIMARY KEY, type INTEGER, data TEXT, ext TEXT, uniqueId TEXT, createTime INTEGER, updateTime INTEGER)",
                "uinfo (account TEXT PRIMARY KEY, name TEXT, icon TEXT, sign TEXT, gender INTEGER, email TEXT, birth TEXT, mobile TEXT, ex TEXT, updatetime INTEGER)",
                "user_tag (account TEXT PRIMARY KEY, mute INTEGER, black INTEGER, createtime INTEGER, updatetime INTEGER)",
                "friend (account TEXT PRIMARY KEY, type INTEGER, status INTEGER, flag INTEGER, name TEXT, createtime INTEGER, ext TEXT, birthday INTEGER, updatetime INTEGER, remark TEXT)",
                "team (id TEXT PRIMARY KEY, name TEXT, creator TEXT, type INTEGER, level INTEGER, valid_flag INTEGER DEFAULT 1, count INTEGER, member_tt INTEGER, introduce TEXT, announcement TEXT, config TEXT, timetag INTEGER, extension TEXT, create_time INTEGER, join_mode TEXT, member_flag INTEGER DEFAULT 1, ext_server TEXT, bits INTEGER DEFAULT 0, icon TEXT, be_invite_mode INTEGER, invite_mode INTEGER, update_tinfo_mode INTEGER, update_custom_mode INTEGER, all_mute INTEGER)",
                "tuser (tid TEXT, account TEXT, bits INTEGER DEFAULT 0, mute INTEGER DEFAULT 0, valid INTEGER DEFAULT 1, invitor_accid TEXT, PRIMARY KEY (tid, account))"};
        for (String table : tables) {
            d.execSQL("CREATE TABLE " + table);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase d, int oldVersion, int newVersion) {
    }

    public void execSQL(String sql, Object... args) {
        getWritableDatabase().execSQL(sql, args);
    }

    public void exec(String sql) {
        execSQL(sql);
    }

    public void execute(String sql) {
        execSQL(sql);
    }

    public Cursor query(String sql, String... args) {
        return getWritableDatabase().rawQuery(sql, args);
    }

    /** The first column of the first row as a long, or 0 with no row. */
    public long queryLong(String sql, String... args) {
        try (Cursor cursor = query(sql, args)) {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        }
    }

    public void beginTransaction() {
        getWritableDatabase().beginTransaction();
    }

    public void setTransactionSuccessful() {
        getWritableDatabase().setTransactionSuccessful();
    }

    public void endTransaction() {
        getWritableDatabase().endTransaction();
    }
}
