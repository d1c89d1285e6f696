/*
 * Checks how incoming message properties become MessageImpl objects and how those objects then
 * drive storage, duplicate dropping, session id and direction, the unread rule and recent-session
 * rows. packet builds a P2P text message from bob to me. received sends it through the caching
 * parser, which also stores it. Tests change options on NimCore and the shared PendingMessages
 * set. NimTest.init runs before each test.
 */
package com.netease.nimlib.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.netease.nimlib.NimCore;
import com.netease.nimlib.NimTest;
import com.netease.nimlib.log.logger.NimHelper;
import com.netease.nimlib.push.PushClient;
import com.netease.nimlib.push.packet.property.Property;
import com.netease.nimlib.sdk.msg.constant.MsgDirection;
import com.netease.nimlib.sdk.msg.constant.MsgStatus;
import com.netease.nimlib.sdk.msg.constant.MsgType;
import com.netease.nimlib.sdk.msg.constant.SessionType;
import com.netease.nimlib.sdk.msg.model.MessageAddress;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MessageTest {
    @Before
    public void setUp() {
        NimTest.init();
    }

    /** A P2P text message from bob to me, as it comes off the wire. */
    private static Property packet(String uuid, long time) {
        // The tests show how the tags are read. Tag 2 becomes the sender and tag 6 the nick that
        // is cached for that sender. Tag 7 is the time that is compared with ack times, tag 9
        // becomes the recent-session content and tag 11 is the uuid used for lookups and
        // duplicates.
        Property p = new Property();
        p.putInt(0, 0);
        p.put(1, "me");
        p.put(2, "bob");
        p.put(6, "Bobby");
        p.putLong(7, time);
        p.putInt(8, 0);
        p.put(9, "hi " + uuid);
        p.put(11, uuid);
        p.putLong(12, 99);
        return p;
    }

    private static MessageImpl received(String uuid, long time) {
        // Uses the same two flags as the first test, so every message built here is also stored.
        return NimHelper.parseMessageWithCache(packet(uuid, time), true, true);
    }

    @Test
    public void incomingMessagesParseStoreAndDropDuplicates() {
        Property p = packet("u1", 1000);
        // Setting tag 109 to 0 turns off unread counting for this message but leaves roaming on.
        p.putInt(109, 0);
        MessageImpl m = NimHelper.parseMessageWithCache(p, true, true);
        assertEquals("bob", m.fromAccount);
        assertEquals("bob", m.sessionId);
        assertEquals(SessionType.P2P, m.sessionType);
        assertEquals(MsgDirection.In, m.direction);
        assertEquals(MsgStatus.success, m.status);
        assertFalse(m.getConfig().enableUnreadCount);
        assertTrue(m.getConfig().enableRoaming);
        assertEquals("Bobby", NickCache.Holder.instance.nicks.get("bob"));
        // The first parse stores the row and marks the uuid as seen, so parsing the same packet
        // again returns null. An empty uuid always counts as new.
        assertTrue(SessionManager.queryMessageId("u1") > 0);
        assertFalse(NimHelper.isNewMessage("u1"));
        assertNull(NimHelper.parseMessageWithCache(p, true, true));
        assertTrue(NimHelper.isNewMessage(""));
    }

    @Test
    public void senderTargetAndSessionIdFollowTheSidesOfTheTalk() {
        // For an incoming P2P message the session id is the sender, bob.
        MessageImpl in = NimHelper.parseMessage(packet("u1", 1));
        assertEquals("bob", NimHelper.getSessionId(in));
        Property self = packet("u2", 2);
        // When the sender is me and tag 5 is this device's id, the message is outgoing and the
        // session id is me. The same packet with another device id in tag 5 is read as incoming.
        self.put(2, "me");
        self.put(5, PushClient.getDeviceId());
        MessageImpl mine = NimHelper.parseMessage(self);
        assertEquals("me", mine.sessionId);
        assertEquals(MsgDirection.Out, mine.direction);
        self.put(5, "other-device");
        assertEquals(MsgDirection.In, NimHelper.parseMessage(self).direction);
        MessageAddress address = new MessageAddress();
        address.sessionType = SessionType.P2P;
        address.fromAccount = "me";
        address.toAccount = "bob";
        assertEquals("bob", NimHelper.getSessionTarget(address));
        address.sessionType = SessionType.Team;
        address.fromAccount = "bob";
        address.toAccount = "t1";
        assertEquals("t1", NimHelper.getSessionTarget(address));
    }

    @Test
    public void unreadRuleHonoursConfigNotificationsAndAckTime() {
        // Traced cases: an incoming text counts, an outgoing one does not, and a notification
        // counts only once countNotificationUnread is on. With session ack on and an ack time of
        // 1000, a message at 1000 no longer counts unless the second argument is false.
        // needNotifyAfter needs the time to be strictly later: 999 passes and 1000 fails.
        MessageImpl m = NimHelper.parseMessage(packet("u1", 1000));
        assertTrue(NimHelper.needNotify(m, true));
        m.direction = MsgDirection.Out;
        assertFalse(NimHelper.needNotify(m, true));
        m.direction = MsgDirection.In;
        m.msgTypeValue = MsgType.notification.value;
        assertFalse(NimHelper.needNotify(m, true));
        NimCore.getOptions().countNotificationUnread = true;
        assertTrue(NimHelper.needNotify(m, true));
        NimCore.getOptions().sessionAckEnabled = true;
        SessionManager.saveSessionAckTime("bob", SessionType.P2P, 1000);
        assertFalse(NimHelper.needNotify(m, true));
        assertTrue(NimHelper.needNotify(m, false));
        assertTrue(NimHelper.needNotifyAfter(m, true, 999));
        assertFalse(NimHelper.needNotifyAfter(m, true, 1000));
    }

    @Test
    public void recentSessionsTrackTheLatestMessageAndUnreadCount() {
        List<Object> events = NimTest.events("MsgServiceObserve/observeRecentContact");
        MessageImpl first = received("u1", 1000);
        // Unread goes up by one for every message, including the older u0 at 500. The recent
        // message stays u2 at 2000, so the result is u2 with 3 unread.
        RecentSession r = NimHelper.updateRecentSession(first, MsgStatus.success, 1, false);
        assertEquals(1, r.unreadCount);
        MessageImpl second = received("u2", 2000);
        NimHelper.updateRecentSession(second, MsgStatus.success, 1, false);
        MessageImpl old = received("u0", 500);
        NimHelper.updateRecentSession(old, MsgStatus.success, 1, false);
        r = SessionManager.queryRecentSession("bob", SessionType.P2P);
        assertEquals("u2", r.recentMessageId);
        assertEquals("hi u2", r.content);
        assertEquals(3, r.unreadCount);

        // decreaseUnread takes effect once updateUnreadOnDelete is on: 3 becomes 2.
        NimCore.getOptions().updateUnreadOnDelete = true;
        NimHelper.decreaseUnread(second);
        assertEquals(2, SessionManager.queryRecentSession("bob", SessionType.P2P).unreadCount);

        // The row is deleted first so that updateRecentOnDelete falls back to the newest stored
        // message still left, u1. The unread count stays at 2.
        SessionManager.getDatabase().execSQL("DELETE FROM msghistory where uuid=?", "u2");
        NimHelper.updateRecentOnDelete(second);
        r = SessionManager.queryRecentSession("bob", SessionType.P2P);
        assertEquals("u1", r.recentMessageId);
        assertEquals(2, r.unreadCount);

        // With no history left, the recent id becomes an empty string and unread drops to 0.
        SessionManager.getDatabase().execSQL("DELETE FROM msghistory");
        NimHelper.updateRecentOnDelete(first);
        r = SessionManager.queryRecentSession("bob", SessionType.P2P);
        assertEquals("", r.recentMessageId);
        assertEquals(0, r.unreadCount);
        assertEquals(3, events.size());
    }

    @Test
    public void aFailedMessageStillSendingShowsAsSending() {
        MessageImpl m = received("u1", 1000);
        // restoreSendingStatus turns fail into sending only when the uuid is in the pending
        // sending set.
        RecentSession r = NimHelper.buildRecentSession(m, MsgStatus.fail, 1000);
        NimHelper.restoreSendingStatus(r);
        assertEquals(MsgStatus.fail, r.msgStatus);
        PendingMessages.instance.sendingMessages.add("u1");
        NimHelper.restoreSendingStatus(r);
        assertEquals(MsgStatus.sending, r.msgStatus);
        // For an image the recent content is the "[Image]" label, not the text.
        m.msgTypeValue = MsgType.image.value;
        assertEquals("[Image]", NimHelper.buildRecentSession(m, MsgStatus.success, 1).content);
    }
}
