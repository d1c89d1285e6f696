/*
 * Processes read-receipt packets: acknowledgements of receipts this client sent, single receipt
 * notifications from the server, and bulk receipt syncs. Sent receipts go to send_receipt_record
 * and the shared MessageReceiptCache's per-session send times. Incoming receipts pass through
 * saveReceipts, which writes message_receipt rows, updates the same cache and notifies receipt
 * observers. A sync also advances the stored read time tag so later syncs can start from it.
 */
package com.netease.nimlib.protocol.handler.msg;

import android.database.Cursor;

import com.netease.nimlib.app.SqlHelper;
import com.netease.nimlib.log.logger.NimHelper;
import com.netease.nimlib.observer.ObserverNotifier;
import com.netease.nimlib.protocol.ServerClock;
import com.netease.nimlib.protocol.handler.AbstractPacketHandler;
import com.netease.nimlib.protocol.packet.BaseRequest;
import com.netease.nimlib.protocol.packet.msg.MessageReceiptNotify;
import com.netease.nimlib.protocol.packet.msg.MessageReceiptSyncResponse;
import com.netease.nimlib.protocol.packet.msg.SendMessageReceiptResponse;
import com.netease.nimlib.protocol.request.msg.SendMessageReceiptRequest;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.MessageReceipt;
import com.netease.nimlib.session.MessageReceiptCache;
import com.netease.nimlib.session.MessageReceiptRecord;
import com.netease.nimlib.session.SessionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class MessageReceiptHandler extends AbstractPacketHandler {
    @Override
    public void handle(BaseRequest baseRequest) {
        List<MessageReceiptRecord> changed;
        if (baseRequest.isSuccess()) {
            if (baseRequest instanceof SendMessageReceiptResponse) {
                // The response carries only the time, so the session id comes from the request
                // paired with it.
                SendMessageReceiptRequest request = (SendMessageReceiptRequest) findRequest(baseRequest);
                SendMessageReceiptResponse response = (SendMessageReceiptResponse) baseRequest;
                Objects.requireNonNull(request);
                // Negative server times are clamped to 0 before they are stored or compared.
                long time = Math.max(0L, response.time);
                StringBuilder builder = new StringBuilder("INSERT OR REPLACE INTO send_receipt_record (session_id,time) values ('").append(SqlHelper.escapeSql(request.sessionId)).append("','").append(time)
                        .append("')");
                SessionManager.getDatabase().db.execSQL(builder.toString());
                MessageReceiptCache cache = MessageReceiptCache.Holder.INSTANCE;
                // The cache keeps the largest send time per session, so an older acknowledgement
                // arriving late cannot lower it, even though the database row is replaced
                // unconditionally.
                if (!cache.sendReceiptTimes.containsKey(request.sessionId) || time > cache.sendReceiptTimes.get(request.sessionId)) {
                    cache.sendReceiptTimes.put(request.sessionId, time);
                }
                notifyResult(baseRequest, null);
            } else if (baseRequest instanceof MessageReceiptNotify) {
                MessageReceiptNotify receiptNotify = (MessageReceiptNotify) baseRequest;
                String sessionId = receiptNotify.sessionId;
                String messageUuid = receiptNotify.messageUuid;
                long time = receiptNotify.time;
                // Looks up the stored time of the acknowledged message by its uuid; with no
                // matching row, receiptTime stays 0.
                String sql = String.format("SELECT time FROM msghistory where uuid='%s'", SqlHelper.escapeSql(messageUuid));
                Cursor cursor = SessionManager.rawQuery(sql);
                long receiptTime = 0;
                if (cursor != null && cursor.moveToNext()) {
                    receiptTime = cursor.getLong(0);
                }
                // The cursor is closed here because nothing after this point reads it.
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
                // fall back to the notified time when the message is not stored locally
                if (receiptTime <= 0) {
                    receiptTime = time;
                }
                // The notified time is kept alongside the looked-up message time in the record.
                MessageReceiptRecord record = new MessageReceiptRecord(sessionId, receiptTime, time);
                // A notification is saved through the same batch path as a sync, wrapped in a
                // one-element list.
                ArrayList records = new ArrayList(1);
                records.add(record);
                saveReceipts(records);
            } else if (baseRequest instanceof MessageReceiptSyncResponse) {
                MessageReceiptSyncResponse syncResponse = (MessageReceiptSyncResponse) baseRequest;
                List<MessageReceiptRecord> receipts = syncResponse.receipts;
                int size = receipts.size();
                changed = new ArrayList<>(size);
                // Session ids are collected so every stored row for this sync is loaded with one
                // IN query.
                ArrayList sessionIds = new ArrayList(receipts.size());
                for (MessageReceiptRecord receipt : receipts) {
                    sessionIds.add(receipt.sessionId);
                }
                HashMap existing = null;
                // When the sync is empty, existing stays null, but the filter loop below then has
                // no receipts to visit.
                if (!sessionIds.isEmpty()) {
                    Cursor cursor = SessionManager.rawQuery(String.format("SELECT session_id,time,max_time FROM message_receipt where session_id in(%s)", SessionManager.toSqlInList(sessionIds)));
                    HashMap loaded = new HashMap(sessionIds.size());
                    if (cursor != null) {
                        while (cursor.moveToNext()) {
                            MessageReceiptRecord record = SessionManager.readReceiptRecord(cursor);
                            loaded.put(record.sessionId, record);
                        }
                        if (!cursor.isClosed()) {
                            cursor.close();
                        }
                    }
                    existing = loaded;
                }
                // keep only receipts newer than the stored ones
                for (MessageReceiptRecord receipt : receipts) {
                    // Example: stored maxTime 500 and incoming 600 means the receipt is kept with
                    // time set to 600; incoming 500 is dropped. Sessions with no stored row are
                    // always kept.
                    if (!existing.containsKey(receipt.sessionId) || receipt.maxTime > ((MessageReceiptRecord) existing.get(receipt.sessionId)).maxTime) {
                        receipt.time = receipt.maxTime;
                        changed.add(receipt);
                    }
                }
                saveReceipts(changed);
                long timeTag = syncResponse.timeTag;
                // The read time tag only moves forward; an older or equal tag from a late response
                // leaves the stored value unchanged.
                if (timeTag > ServerClock.getLong("k_msg_read_tt")) {
                    ServerClock.putLong("k_msg_read_tt", timeTag);
                    NimHelper.logInfo("UserPreferences", "save sync time tags: p2pSessionMsgReadTimeTag =" + timeTag);
                }
            }
        } else {
            // Reports the failure for any packet type, including notifications that have no
            // pending request.
            notifyResult(baseRequest, null);
        }
    }

    /**
     * Writes the records with INSERT OR REPLACE, updates the cache, then notifies receipt
     * observers; an empty list does nothing and notifies no one.
     */
    public final void saveReceipts(List<MessageReceiptRecord> list) {
        ArrayList<MessageReceipt> receipts;
        if (!list.isEmpty()) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < list.size(); i++) {
                MessageReceiptRecord record = list.get(i);
                // An empty builder, at the start or just after a flush, begins a fresh SELECT
                // chain; later rows are joined with UNION.
                if (builder.length() == 0) {
                    builder.append(" select '");
                } else {
                    builder.append(" union select '");
                }
                builder.append(SqlHelper.escapeSql(record.sessionId));
                builder.append("','");
                builder.append(record.time);
                builder.append("','");
                builder.append(record.maxTime);
                builder.append("'");
                // flush in batches so a single statement does not grow too large
                if (builder.length() > 10000) {
                    SessionManager.getDatabase().db.execSQL("INSERT OR REPLACE INTO message_receipt (session_id,time,max_time)" + builder);
                    builder = new StringBuilder();
                }
            }
            // Inserts the last partial batch that did not reach the flush threshold.
            if (builder.length() > 0) {
                SessionManager.getDatabase().db.execSQL("INSERT OR REPLACE INTO message_receipt (session_id,time,max_time)" + builder);
            }
            MessageReceiptCache.Holder.INSTANCE.putReceipts(list);
            if (!list.isEmpty()) {
                receipts = new ArrayList<>(list.size());
                for (MessageReceiptRecord record : list) {
                    receipts.add(new MessageReceipt(record.sessionId, record.time));
                }
            } else {
                receipts = null;
            }
            // The event name is MsgServiceObserve/observeMessageReceipt, and observers get one
            // MessageReceipt per saved record with the record's time.
            StringBuilder eventName = new StringBuilder();
            eventName.append(MsgServiceObserve.class.getSimpleName());
            eventName.append("/");
            eventName.append("observeMessageReceipt");
            ObserverNotifier.notifyObservers(eventName.toString(), receipts);
        }
    }
}
