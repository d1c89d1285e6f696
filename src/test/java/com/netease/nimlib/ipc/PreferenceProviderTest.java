/*
 * Exercises PreferenceContentProvider through a ContentResolver. The PARAMS name serves login
 * info, SDK options and fixed answers. Any other name reads, writes and deletes the
 * shared-preferences file of that name. The file also checks how sync time tags are gathered from
 * preferences and when BrokenConnectionTask changes the login status.
 */
package com.netease.nimlib.ipc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.netease.nimlib.NimCore;
import com.netease.nimlib.NimSdkState;
import com.netease.nimlib.NimTest;
import com.netease.nimlib.app.AppPrefs;
import com.netease.nimlib.ipc.cp.provider.AbsContentProvider;
import com.netease.nimlib.ipc.cp.provider.PreferenceContentProvider;
import com.netease.nimlib.protocol.ServerClock;
import com.netease.nimlib.push.BrokenConnectionTask;
import com.netease.nimlib.push.PushCore;
import com.netease.nimlib.sdk.LoginStatus;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PreferenceProviderTest {
    private Context context;
    private ContentResolver resolver;

    @Before
    public void setUp() {
        context = NimTest.init();
        // Registers the provider under the authority that AbsContentProvider computes for this
        // context, so resolver calls reach it.
        Robolectric.setupContentProvider(PreferenceContentProvider.class, AbsContentProvider.authority(context));
        resolver = context.getContentResolver();
    }

    /**
     * The default value travels as the only selection argument. Each query must return a row whose
     * column 0 holds the answer as a string.
     */
    private String query(String name, String type, String key, String def) {
        try (Cursor c = resolver.query(AbsContentProvider.uri(context, name, type, key), null, null, def == null ? null : new String[]{def}, null)) {
            assertTrue(c.moveToFirst());
            return c.getString(0);
        }
    }

    @Test
    public void paramsViewServesLoginInfoAndFixedAnswers() throws Exception {
        NimCore.getOptions().reportErrors = true;
        // Login info and SDK options come back together as one JSON object.
        JSONObject json = new JSONObject(query("PARAMS", "string", "KEY_GET_LOGIN_INFO_AND_SDK_OPTIONS", null));
        assertEquals("me", json.getJSONObject("KEY_LOGIN_INFO").getString("account"));
        assertTrue(json.getJSONObject("KEY_SDK_OPTIONS_INIT_PUSH").getBoolean("reportErrors"));
        // The dynamic token answers null even when a default is given.
        assertNull(query("PARAMS", "string", "KEY_GET_DYNAMIC_LOGIN_TOKEN", "dflt"));
        // The reconnect strategy is fixed at -1. Other int keys echo the default, long keys answer
        // 0, and contains answers 1 here.
        assertEquals("-1", query("PARAMS", "int", "KEY_RECONNECT_STRATEGY", "5"));
        assertEquals("5", query("PARAMS", "int", "other", "5"));
        assertEquals("0", query("PARAMS", "long", "other", "5"));
        assertEquals("1", query("PARAMS", "contains", "anything", null));
        // An unknown string key answers text naming the key and the default.
        assertTrue(query("PARAMS", "string", "k", "d").contains("key=k, defaultValue = d"));
    }

    @Test
    public void otherNamesWriteReadAndDeleteTheNamedStore() throws Exception {
        ContentValues values = new ContentValues();
        values.put("s", "v");
        values.put("i", 3);
        values.put("b", true);
        // Insert writes every value in the ContentValues, not just the key in the URI.
        resolver.insert(AbsContentProvider.uri(context, "store", "string", "s"), values);
        assertEquals("v", query("store", "string", "s", null));
        assertEquals("3", query("store", "int", "i", "0"));
        // A stored boolean reads back as "1".
        assertEquals("1", query("store", "boolean", "b", "false"));
        // The values land in the real shared-preferences file named after the store.
        assertEquals("v", context.getSharedPreferences("store", Context.MODE_PRIVATE).getString("s", null));
        // Delete reports one row removed, and a later read falls back to the default.
        assertEquals(1, resolver.delete(AbsContentProvider.uri(context, "store", "string", "s"), null, null));
        assertEquals("gone", query("store", "string", "s", "gone"));
        // KEY_LOGIN_INFO is answered from the SDK's login info rather than the store, with
        // isManualLogging false.
        JSONObject login = new JSONObject(query("store", "string", "KEY_LOGIN_INFO", null));
        assertEquals("token", login.getString("token"));
        assertFalse(login.getBoolean("isManualLogging"));
        NimCore.loginInfo = null;
        // Without login info the query returns the caller's default.
        assertEquals("none", query("store", "string", "KEY_LOGIN_INFO", "none"));
    }

    @Test
    public void syncTimeTagsAreReadFromTheUserPreferences() throws Exception {
        // Time tags written with ServerClock.putLong are read back through k_sync_time_tag as one
        // JSON object with 25 entries.
        ServerClock.putLong("k_tinfo_tt", 5);
        ServerClock.putLong("k_msg_read_tt", 7);
        ServerClock.putLong("k_roaming_msg_tt", 11);
        ServerClock.putLong("k_session_ack_tt", 9);
        JSONObject tags = new JSONObject(AppPrefs.getString("k_sync_time_tag", ""));
        assertEquals(25, tags.length());
        assertEquals(5, tags.getLong("teamInfoTimeTag"));
        assertEquals(7, tags.getLong("p2pSessionMsgReadTimeTag"));
        assertEquals(11, tags.getLong("superTeamRoamingMsgTimeTag"));
        // The session ack tag reads 0 until sessionAckEnabled is set, and then shows the stored 9.
        assertEquals(0, tags.getLong("sessionAckListTimeTag"));
        NimCore.getOptions().sessionAckEnabled = true;
        assertEquals(9, new JSONObject(AppPrefs.getString("k_sync_time_tag", "")).getLong("sessionAckListTimeTag"));
    }

    @Test
    public void aBrokenLinkIsReportedOnlyWhenEnabled() {
        List<Object> events = NimTest.events("AuthServiceObserver/observeOnlineStatus");
        // Forces a logged-in state so the task has a status to change.
        NimSdkState.loginStatus = LoginStatus.LOGINED;
        new BrokenConnectionTask(PushCore.instance).run();
        // While enableLoseConnection is off, the status stays LOGINED and no event is sent.
        assertEquals(LoginStatus.LOGINED, NimSdkState.getLoginStatus());
        NimCore.getOptions().enableLoseConnection = true;
        new BrokenConnectionTask(PushCore.instance).run();
        assertEquals(LoginStatus.NET_BROKEN, NimSdkState.getLoginStatus());
        // The single status event comes from the second run.
        assertEquals(1, events.size());
    }
}
