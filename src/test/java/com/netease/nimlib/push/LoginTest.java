/*
 * Drives the login response handler with built responses and checks what follows: the login
 * status, stored time tags and prefs, the sync request sent over a test link, the login callback
 * and the outbox. Before each test, setUp registers the preference content provider, clears
 * firstLogin and puts the SDK into LOGINING, so each handle call starts from a login in progress.
 * The response helper builds a reply from a result code and pending session ids. The boolean
 * passed to LoginResponseHandler picks the push or UI login path. The last test checks the
 * embedded packet handler's re-framing on its own.
 */
package com.netease.nimlib.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.netease.nimlib.ImLink;
import com.netease.nimlib.NimCore;
import com.netease.nimlib.NimSdkState;
import com.netease.nimlib.NimTest;
import com.netease.nimlib.biz.SessionItem;
import com.netease.nimlib.ipc.cp.provider.AbsContentProvider;
import com.netease.nimlib.ipc.cp.provider.PreferenceContentProvider;
import com.netease.nimlib.job.JobManager;
import com.netease.nimlib.protocol.ServerClock;
import com.netease.nimlib.push.biz.response.EmbeddedPacketHandler;
import com.netease.nimlib.push.login.LoginResponseHandler;
import com.netease.nimlib.push.packet.pack.Frame;
import com.netease.nimlib.push.packet.property.Property;
import com.netease.nimlib.push.protocol.response.LoginResponse;
import com.netease.nimlib.sdk.LoginStatus;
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
    @Before
    public void setUp() {
        // The provider has to be registered before any handler reads or writes prefs through it.
        // The authority comes from the context that NimTest.init sets up.
        Robolectric.setupContentProvider(PreferenceContentProvider.class, AbsContentProvider.authority(NimTest.init()));
        PushCore.instance.pushManager.firstLogin = false;
        // A successful handle call moves the status on to LOGINED, so a test that logs in twice
        // sets LOGINING again in between.
        NimSdkState.loginStatus = LoginStatus.LOGINING;
    }

    /**
     * The code is narrowed to short. Link info, the connection and an address under key 103 are
     * always filled in; the UI test reads that address back as k_client_ip.
     */
    private static LoginResponse response(int code, String... pendingSessions) {
        LoginResponse response = new LoginResponse();
        response.resCode = (short) code;
        response.pushInfo = new MixPushInfo();
        response.pushInfo.linkInfo = "link";
        response.connectionRef = PushCore.instance.netConnection;
        response.connectInfo = new LoginResponse.ConnectInfo();
        response.connectInfo.addresses = Map.of(103, "my-address");
        response.pendingSessions = new ArrayList<>();
        // Each id becomes one SessionItem, in the order given. With no ids the list is empty, not
        // null.
        for (String id : pendingSessions) {
            response.pendingSessions.add(new SessionItem());
            response.pendingSessions.get(response.pendingSessions.size() - 1).sessionId = id;
        }
        return response;
    }

    @Test
    public void pushLoginSendsSyncRequestToServer() throws Exception {
        NimTest.Capture log = NimTest.capture();
        // These stored tags are what the handler copies into the sync request it sends.
        ServerClock.putLong("k_tinfo_tt", 5);
        ServerClock.putLong("k_revoke_msg_tt", 8);
        ServerClock.putLong("k_session_ack_tt", 5);
        // A device id file is created here so the test can check afterwards that a successful push
        // login deletes it.
        File oldId = new File(DeviceIdStore.getFilePath("nim_device"));
        assertTrue(oldId.createNewFile());
        try (ImLink link = new ImLink()) {
            new LoginResponseHandler(true).handle(response(200, "me", "bob"));
            // The body of the first captured packet with these ids is the property of time tags.
            // Tag 3 holds 5 and tag 17 holds the revoke tag 8.
            Property tags = (Property) link.received(5, 1, 0).body;
            assertEquals(5, tags.readLong(3));
            assertEquals(8, tags.readLong(17));
            // Tag 18 is left out while session ack is off. No-disturb config was never stored, so
            // it is logged as 0.
            assertFalse(tags.has(18));
            assertTrue(log.text().contains("teamInfoTimeTag=5, noDisturbConfigTimeTag=0"));
            // With session ack on, the second request (index 1) carries tag 18 with the stored
            // session ack tag of 5.
            NimCore.getOptions().sessionAckEnabled = true;
            NimSdkState.loginStatus = LoginStatus.LOGINING;
            new LoginResponseHandler(true).handle(response(200, "me", "bob"));
            assertEquals(5, ((Property) link.received(5, 1, 1).body).readLong(18));
        }
        assertEquals(LoginStatus.LOGINED, NimSdkState.getLoginStatus());
        assertTrue(JobManager.Holder.INSTANCE.started);
        assertFalse(oldId.exists());
        // After a login with pending sessions "me" and "bob", only "bob" is kept in the pending
        // sessions pref.
        assertEquals("bob", ServerClock.getPrefs().getString("k_pending_sessions", null));
    }

    @Test
    public void failedPushLoginsSendNothing() {
        // A one-element array lets the lambda count how many times the callback runs.
        int[] completed = {0};
        PushCore.instance.pushManager.loginCallback = () -> completed[0]++;
        // Code 302 maps to PWD_ERROR. The callback still runs exactly once, and no sync request is
        // queued.
        new LoginResponseHandler(true).handle(response(302));
        assertEquals(LoginStatus.PWD_ERROR, NimSdkState.getLoginStatus());
        assertEquals(1, completed[0]);
        assertTrue(PushCore.instance.outbox.isEmpty());
    }

    @Test
    public void uiLoginBeginsSyncOnSuccessOnly() {
        // This list collects every LoginSyncStatus event posted during the test.
        List<Object> sync = NimTest.events(LoginSyncStatus.class.getSimpleName());
        new LoginResponseHandler(false).handle(response(200));
        assertEquals(LoginSyncStatus.BEGIN_SYNC, sync.get(0));
        assertEquals("my-address", ServerClock.getPrefs().getString("k_client_ip", null));
        // A failing UI login (417) posts no second sync event and queues nothing.
        new LoginResponseHandler(false).handle(response(417));
        assertEquals(1, sync.size());
        assertTrue(PushCore.instance.outbox.isEmpty());
    }

    @Test
    public void embeddedFramesAreReframed() throws Exception {
        Frame in = new Frame(new byte[][]{{0x0d, 9, 3, 7}, {1, 2}});
        EmbeddedPacketHandler handler = new EmbeddedPacketHandler();
        // While the handler's header kind is left at its default, the new header's second byte is
        // 1 and the body matches the input; once kind is set to 2 it becomes 0.
        Frame out = handler.handlePacket(in);
        assertEquals(1, out.header[1]);
        assertEquals(in.body, out.body);
        handler.header.kind = 2;
        assertEquals(0, handler.handlePacket(in).header[1]);
    }
}
