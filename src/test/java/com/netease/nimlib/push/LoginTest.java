package com.netease.nimlib.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.android.tools.r8.a;
import com.netease.nimlib.ImLink;
import com.netease.nimlib.NimCore;
import com.netease.nimlib.NimSdkState;
import com.netease.nimlib.NimTest;
import com.netease.nimlib.biz.SessionItem;
import com.netease.nimlib.biz.client.ClientRequestManager;
import com.netease.nimlib.biz.request.config.AppGrayRequest;
import com.netease.nimlib.ipc.cp.provider.AbsContentProvider;
import com.netease.nimlib.ipc.cp.provider.PreferenceContentProvider;
import com.netease.nimlib.ipc.model.MixPushState;
import com.netease.nimlib.job.JobManager;
import com.netease.nimlib.plugin.interact.InteractPlugin;
import com.netease.nimlib.plugin.interact.holder.PluginHolder;
import com.netease.nimlib.protocol.ServerClock;
import com.netease.nimlib.push.biz.response.EmbeddedPacketHandler;
import com.netease.nimlib.push.login.LoginResponseHandler;
import com.netease.nimlib.push.net.lbs.LbsInfo;
import com.netease.nimlib.push.net.lbs.LbsManager;
import com.netease.nimlib.push.packet.pack.Frame;
import com.netease.nimlib.push.protocol.response.LoginResponse;
import com.netease.nimlib.push.packet.property.Property;
import com.netease.nimlib.sdk.LoginStatus;
import com.netease.nimlib.sdk.auth.AuthInfo;
import com.netease.nimlib.sdk.auth.constant.LoginSyncStatus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private Context context;

    @Before
    public void setUp() {
        context = NimTest.init();
        Robolectric.setupContentProvider(PreferenceContentProvider.class, AbsContentProvider.authority(context));
        PushCore.instance.pushManager.firstLogin = false;
        NimSdkState.loginStatus = LoginStatus.LOGINING;
    }

    private static LoginResponse response(int code) {
        LoginResponse response = new LoginResponse();
        response.resCode = (short) code;
        response.pushInfo = new MixPushInfo();
        response.pushInfo.linkInfo = "link";
        response.pushInfo.pushFlag = 1;
        response.connectionRef = PushCore.instance.netConnection;
        response.connectInfo = new LoginResponse.ConnectInfo();
        response.connectInfo.addresses = Map.of(103, "10.0.0.9");
        return response;
    }

    @Test
    public void pushLoginRecordsTheLinkAndSendsTheSyncRequestToTheServer() throws Exception {
        List<Object> states = NimTest.events("Ipc/17");
        a.m0("k_tinfo_tt", 5, "team tag ", 5, "UserPreferences");
        a.m0("k_revoke_msg_tt", 8, "revoke tag ", 8, "UserPreferences");
        File oldId = new File(context.getFilesDir(), "nim_device");
        assertTrue(oldId.createNewFile());
        LbsInfo lbs = new LbsInfo();
        PushCore.instance.pushManager.lbsConnectionHelper.currentLbs = lbs;
        try (ImLink link = new ImLink()) {
            LoginResponse response = response(200);
            SessionItem mine = new SessionItem();
            mine.sessionId = "me";
            SessionItem bob = new SessionItem();
            bob.sessionId = "bob";
            response.pendingSessions = new ArrayList<>(List.of(mine, bob));
            new LoginResponseHandler(true).handle(response);
            Property body = (Property) link.received(5, 1, 0).body;
            assertEquals(5, body.readLong(3));
            assertEquals(8, body.readLong(17));
            assertEquals(0, body.readLong(1));
        }
        assertEquals(LoginStatus.LOGINED, NimSdkState.getLoginStatus());
        assertEquals("link", PushCore.instance.pushManager.linkInfo);
        ImLink.await(() -> LbsManager.instance.goodLbs == lbs);
        assertTrue(JobManager.Holder.INSTANCE.started);
        assertFalse(oldId.exists());
        assertTrue(((MixPushState) states.get(0)).pushOn);
        assertEquals("bob", ServerClock.getPrefs().getString("k_pending_sessions", null));
    }

    @Test
    public void failedOrLatePushLoginsEndTheWaitAndSendNothing() {
        int[] completed = {0};
        PushCore.instance.pushManager.loginCallback = () -> completed[0]++;
        NimCore.setAuthInfo(new AuthInfo());
        new LoginResponseHandler(true).handle(response(302));
        assertEquals(LoginStatus.PWD_ERROR, NimSdkState.getLoginStatus());
        assertEquals(1, completed[0]);
        assertNull(NimCore.getAuthInfo());
        assertNull(PushCore.instance.pushManager.linkInfo);
        new LoginResponseHandler(true).handle(response(200));
        assertEquals(LoginStatus.PWD_ERROR, NimSdkState.getLoginStatus());
        assertTrue(PushCore.instance.outbox.isEmpty());
    }

    @Test
    public void uiLoginBeginsTheSyncAndKeepsTheClientAddress() {
        List<Object> sync = NimTest.events(LoginSyncStatus.class.getSimpleName());
        InteractPlugin plugin = new InteractPlugin();
        PluginHolder.registry.put(InteractPlugin.class, plugin);
        new LoginResponseHandler(false).handle(response(200));
        assertEquals(LoginSyncStatus.BEGIN_SYNC, sync.get(0));
        assertEquals("link", ClientRequestManager.linkInfo);
        assertTrue(plugin.state.pushOn);
        assertTrue(NimCore.syncing);
        assertEquals("10.0.0.9", ServerClock.getPrefs().getString("k_client_ip", null));
        assertTrue(ServerClock.getLong("k_login_time") > 0);
        assertTrue(PushCore.instance.outbox.get(0) instanceof AppGrayRequest);
        new LoginResponseHandler(false).handle(response(417));
        assertEquals(1, sync.size());
        assertTrue(PushCore.instance.outbox.isEmpty());
    }

    @Test
    public void embeddedFramesAreReframedWithTheirDirection() throws Exception {
        NimTest.Capture log = NimTest.capture();
        Frame in = new Frame(new byte[][]{{0x0d, 9, 3, 7}, {1, 2}});
        EmbeddedPacketHandler handler = new EmbeddedPacketHandler();
        Frame out = handler.handlePacket(in);
        assertEquals(1, out.header[1]);
        assertEquals(7, out.header[3]);
        assertEquals(in.body, out.body);
        handler.header.kind = 2;
        assertEquals(0, handler.handlePacket(in).header[1]);
        assertTrue(log.text().contains("room_packet"));
    }
}
