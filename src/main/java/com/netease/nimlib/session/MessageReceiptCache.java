/*
 * Process-wide read-receipt state, reached through Holder.INSTANCE: a map of send-receipt times
 * and a map holding the latest receipt record for each session id.
 */
package com.netease.nimlib.session;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MessageReceiptCache {
    public static class Holder {
        public static final MessageReceiptCache INSTANCE = new MessageReceiptCache();
    }

    public final Map<String, Long> sendReceiptTimes = new java.util.HashMap<>();
    public final Map<String, MessageReceiptRecord> receipts = new ConcurrentHashMap<>();

    /**
     * Later records in the list overwrite earlier ones with the same session id, so the last one
     * wins; an empty list changes nothing.
     */
    public void putReceipts(List<MessageReceiptRecord> list) {
        for (MessageReceiptRecord record : list) {
            receipts.put(record.sessionId, record);
        }
    }
}
