package com.netease.nimlib.session;

import static com.netease.nimlib.ImLink.fill;
import static com.netease.nimlib.ImLink.result;
import static com.netease.nimlib.ImLink.track;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.netease.nimlib.ImLink;
import com.netease.nimlib.NimCore;
import com.netease.nimlib.NimTest;
import com.netease.nimlib.biz.handler.message.MessageSyncHandler;
import com.netease.nimlib.biz.request.Request;
import com.netease.nimlib.biz.request.session.SessionAckRequest;
import com.netease.nimlib.biz.response.collect.AddCollectResponse;
import com.netease.nimlib.biz.response.collect.RemoveCollectResponse;
import com.netease.nimlib.biz.response.collect.UpdateCollectResponse;
import com.netease.nimlib.biz.response.message.RevokeMessageNotify;
import com.netease.nimlib.biz.response.message.RevokeMessageSyncResponse;
import com.netease.nimlib.database.NimDatabase;
import com.netease.nimlib.log.logger.NimHelper;
import com.netease.nimlib.observer.UploadEvent;
import com.netease.nimlib.protocol.ServerClock;
import com.netease.nimlib.protocol.handler.msg.MessageReceiptHandler;
import com.netease.nimlib.protocol.packet.msg.MessageReceiptNotify;
import com.netease.nimlib.protocol.packet.msg.MessageReceiptSyncResponse;
import com.netease.nimlib.protocol.packet.msg.SendMessageReceiptResponse;
import com.netease.nimlib.protocol.request.msg.SendMessageReceiptRequest;
import com.netease.nimlib.push.PushCore;
import com.netease.nimlib.push.packet.property.Property;
import com.netease.nimlib.push.packet.reader.PacketReader;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatus;
import com.netease.nimlib.sdk.msg.constant.MsgStatus;
import com.netease.nimlib.sdk.msg.constant.SessionType;
import com.netease.nimlib.sdk.msg.model.MessageReceipt;
import com.netease.nimlib.session.collect.CollectInfoHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Covers batch receipt, read receipts, revokes and collect replies, checked against the database,
 * the outbox and observer events.
 */
@RunWith(RobolectricTestRunner.class)
public class ReceiptRevokeCollectTest {
    @Before
    public void setUp() {
        NimTest.init();
    }

    private static MessageImpl stored(String uuid, long time) {
        // Uses the same tags as MessageTest's packet, minus the nick.
        return NimHelper.parseMessageWithCache(fill(new Property(), 0, 0, 1, "me", 2, "bob", 7, time, 8, 0, 9, "hi", 11, uuid), true, true);
    }

    private static long count(String sql) {
        return NimDatabase.get().queryLong(sql);
    }

    @Test
    public void receivedBatchesCountAndTrackAttachments() throws Exception {
        List<Object> received = NimTest.events("MsgServiceObserve/observeReceiveMessage");
        // With preloading on, an image with no local file is queued for transfer. The audio, whose
        // temp file exists, is marked transferred.
        NimCore.getOptions().preloadAttachment = true;
        MessageImpl image = stored("u1", 1000);
        image.msgTypeValue = 1;
        image.attachment = new ImageAttachment();
        ((FileAttachment) image.attachment).url = "pic.jpg";
        MessageImpl audio = stored("u2", 2000);
        audio.msgTypeValue = 2;
        audio.attachment = new FileAttachment();
        ((FileAttachment) audio.attachment).url = "a.aac";
        ((FileAttachment) audio.attachment).path = File.createTempFile("aud", ".aac").getPath();
        // Two messages in one batch give unread 2 and a single receive event.
        RecentSession recent = NimHelper.updateRecentForList(new ArrayList<>(List.of(image, audio)), "me", true);
        assertEquals(2, recent.unreadCount);
        assertEquals(1, received.size());
        assertTrue(PendingMessages.instance.transferringMessages.contains("u1"));
        assertEquals(AttachStatus.transferred.value, count("SELECT status2 FROM msghistory where uuid='u2'"));
        UploadEvent upload = new UploadEvent();
        NimHelper.reportUploadError(upload, 5);
        assertEquals(5, upload.task.errorCode);
        NimCore.getOptions().sessionAckEnabled = true;
        // With session ack on and "0_bob" passed, unread stays at 2. Ack time 3000 is saved for
        // bob, and the last outbox entry is a SessionAckRequest carrying 3000.
        recent = NimHelper.updateRecentForList(new ArrayList<>(List.of(stored("u3", 3000))), "0_bob", true);
        assertEquals(2, recent.unreadCount);
        assertEquals(3000, SessionManager.getSessionAckTime("bob", SessionType.P2P));
        assertEquals(3000, ((SessionAckRequest) PushCore.instance.outbox.get(PushCore.instance.outbox.size() - 1)).time);
    }

    @Test
    public void receiptsAreStoredAndObservedOnSuccess() {
        List<Object> receipts = NimTest.events("MsgServiceObserve/observeMessageReceipt");
        MessageReceiptHandler handler = new MessageReceiptHandler();
        SendMessageReceiptRequest request = new SendMessageReceiptRequest();
        request.sessionId = "bob";
        SendMessageReceiptResponse reply = new SendMessageReceiptResponse();
        reply.time = 500;
        // track pairs the request with its reply so the result code can be read back.
        List<Object> replies = track(request, reply);
        handler.onResponse(reply);
        assertEquals(500, count("SELECT time FROM send_receipt_record where session_id='bob'"));
        assertEquals(200, result(replies).code);
        stored("u1", 600);
        MessageReceiptNotify notify = new MessageReceiptNotify();
        notify.sessionId = "bob";
        notify.messageUuid = "u1";
        notify.time = 700;
        // The observed receipt carries 600, the stored message's time, not the notify's 700.
        handler.onResponse(notify);
        assertEquals(600, ((MessageReceipt) ((List) receipts.get(0)).get(0)).time);
        MessageReceiptSyncResponse sync = new MessageReceiptSyncResponse();
        sync.receipts = List.of(new MessageReceiptRecord("bob", 0, 650), new MessageReceiptRecord("ann", 0, 800));
        sync.timeTag = 50;
        // Of the two synced receipts only one is observed. "ann" is stored at 800, and tag 50 is
        // saved as "k_msg_read_tt".
        handler.onResponse(sync);
        assertEquals(1, ((List) receipts.get(1)).size());
        assertEquals(800, count("SELECT time FROM message_receipt where session_id='ann'"));
        assertEquals(50, ServerClock.getLong("k_msg_read_tt"));
        reply.resCode = 414;
        replies = track(request, reply);
        // A failed send reply passes its code, 414, back to the caller.
        handler.onResponse(reply);
        assertEquals(414, result(replies).code);
        assertThrows(NullPointerException.class, () -> handler.onResponse(new SendMessageReceiptResponse()));
    }

    @Test
    public void revokesAreRecordedAndAckedToServer() throws Exception {
        List<Object> revoked = NimTest.events("MsgServiceObserve/observeRevokeMessage");
        stored("u0", 500);
        NimHelper.updateRecentSession(stored("u1", 600), MsgStatus.success, 1, false);
        MessageSyncHandler handler = new MessageSyncHandler();
        RevokeMessageNotify notify = new RevokeMessageNotify();
        notify.message = fill(new PacketReader(), 1, 7, 2, "bob", 3, "me", 10, "u1", 14, 900);
        handler.onResponse(notify);
        // Applying the same revoke twice yields only one event. Revoking u1 makes u0 the recent
        // message.
        handler.onResponse(notify);
        assertEquals(1, revoked.size());
        assertEquals("u0", SessionManager.queryRecentSession("bob", SessionType.P2P).recentMessageId);
        try (ImLink link = new ImLink()) {
            RevokeMessageSyncResponse sync = new RevokeMessageSyncResponse();
            sync.timeTag = 60;
            sync.syncType = 1;
            sync.messages = List.of(fill(new PacketReader(), 1, 7, 2, "bob", 3, "me", 6, 77, 10, "u2", 14, 950));
            handler.onResponse(sync);
            // The value under key 6 (77) is sent back as a one-element list.
            assertEquals(List.of(77L), link.received(7, 15, 0).body);
        }
        assertEquals(2, revoked.size());
        assertEquals(60, ServerClock.getLong("k_revoke_msg_tt"));
    }

    @Test
    public void collectRepliesStoreAndAnswer() {
        CollectInfoHandler handler = new CollectInfoHandler();
        CollectInfoImpl info = new CollectInfoImpl();
        info.data = "it's";
        AddCollectResponse add = new AddCollectResponse();
        add.collectInfo = info;
        List<Object> added = track(new Request(), add);
        handler.onResponse(add);
        assertEquals(info, result(added).data);
        // The apostrophe in the data is stored intact; in SQL it is written doubled.
        assertEquals(1, count("SELECT count(*) FROM collect_info where data='it''s'"));
        add.resCode = 500;
        // A failed add answers the second tracked request with null data.
        handler.onResponse(add);
        assertNull(result(added.subList(1, 2)).data);
        info.data = "x";
        UpdateCollectResponse update = new UpdateCollectResponse();
        update.collectInfo = info;
        handler.onResponse(update);
        // An update writes the new data with empty ext and uniqueId.
        assertEquals(1, count("SELECT count(*) FROM collect_info where data='x' and ext='' and uniqueId=''"));
        assertThrows(NullPointerException.class, () -> handler.onResponse(new RemoveCollectResponse()));
    }
}
