package com.netease.nimlib.biz.handler.message;

import android.text.TextUtils;

import com.netease.nimlib.NimCore;
import com.netease.nimlib.biz.handler.AbstractPacketHandler;
import com.netease.nimlib.biz.request.message.RevokeMessageRequest;
import com.netease.nimlib.biz.request.sync.SyncAckRequest;
import com.netease.nimlib.biz.response.BaseRequest;
import com.netease.nimlib.biz.response.message.RevokeMessageNotify;
import com.netease.nimlib.biz.response.message.RevokeMessageResponse;
import com.netease.nimlib.biz.response.message.RevokeMessageSyncResponse;
import com.netease.nimlib.biz.transport.RequestSender;
import com.netease.nimlib.log.logger.NimHelper;
import com.netease.nimlib.observer.ObserverNotifier;
import com.netease.nimlib.protocol.ServerClock;
import com.netease.nimlib.push.packet.reader.PacketReader;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.RevokeType;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RevokeMsgNotification;
import com.netease.nimlib.session.IMMessageImpl;
import com.netease.nimlib.session.MsgDBHelper;
import com.netease.nimlib.stats.MessageStats;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class MessageSyncHandler extends AbstractPacketHandler {
    @Override
    public void handle(BaseRequest request) {
        if (request instanceof RevokeMessageResponse) {
            if (request.isSuccess()) {
                RevokeMessageRequest revokeRequest = (RevokeMessageRequest) findRequest(request);
            }
            notifyResult(request, null);
        } else if (request instanceof RevokeMessageNotify) {
            PacketReader packetReader = ((RevokeMessageNotify) request).message;
            String uuid = packetReader.getString(10);
            if (TextUtils.isEmpty(MsgDBHelper.queryRevokeRecord(uuid))) {
                IMMessageImpl message = (IMMessageImpl) MsgDBHelper.queryMessageByUuid(uuid);
                long time = packetReader.getLong(14);
                boolean needDecrease = false;
                SessionTypeEnum sessionType = getSessionType(packetReader);
                if (message == null) {
                    message = createSession(packetReader, time, sessionType);
                } else if (MsgDBHelper.queryUnreadState(message) > 0 && NimHelper.needNotify(message, true)) {
                    needDecrease = true;
                }
                MsgDBHelper.saveRevokeRecord(uuid);
                dispatchRevokeMessage(new RevokeMsgNotification(message, packetReader.getString(5), packetReader.getString(16) == null ? packetReader.getString(3) : packetReader.getString(16), packetReader.getString(4), 0, RevokeType.typeOfValue(packetReader.getInteger(1)), packetReader.getString(22)), needDecrease);
            }
        } else if (request instanceof RevokeMessageSyncResponse) {
            RevokeMessageSyncResponse syncResponse = (RevokeMessageSyncResponse) request;
            long timeTag = syncResponse.timeTag;
            // persist the revoke sync time tag
            ServerClock.putLong("k_revoke_msg_tt", timeTag);
            NimHelper.logInfo("UserPreferences", "save sync time tags: revokeMsgTimeTag =" + timeTag);
            List<PacketReader> list = syncResponse.messages;
            ArrayList notifications = new ArrayList();
            ArrayList ackIds = new ArrayList();
            HashSet decreaseUuids = new HashSet();
            byte syncType = syncResponse.syncType;
            for (PacketReader item : list) {
                String uuid = item.getString(10);
                if (TextUtils.isEmpty(MsgDBHelper.queryRevokeRecord(uuid))) {
                    long messageId = item.getLong(6);
                    long time = item.getLong(14);
                    SessionTypeEnum sessionType = getSessionType(item);
                    IMMessageImpl message = (IMMessageImpl) MsgDBHelper.queryMessageByUuid(uuid);
                    if (message == null) {
                        message = createSession(item, time, sessionType);
                    } else if (MsgDBHelper.queryUnreadState(message) > 0 && NimHelper.needNotify(message, true)) {
                        decreaseUuids.add(uuid);
                    }
                    MsgDBHelper.saveRevokeRecord(uuid);
                    String revokeAccount = item.getString(16);
                    if (revokeAccount == null) {
                        revokeAccount = item.getString(3);
                    }
                    RevokeMsgNotification notification = new RevokeMsgNotification(message, item.getString(5), revokeAccount, item.getString(4), syncType, RevokeType.typeOfValue(item.getInteger(1)), item.getString(22));
                    notifications.add(notification);
                    if (messageId > 0) {
                        ackIds.add(messageId);
                    }
                }
            }
            // acknowledge the synced revoke messages
            if (syncType == 1) {
                SyncAckRequest ackRequest = new SyncAckRequest();
                ackRequest.serviceId = 7;
                ackRequest.commandId = 15;
                ackRequest.ids = ackIds;
                RequestSender.send(ackRequest, null);
            }
            Iterator it = notifications.iterator();
            while (it.hasNext()) {
                RevokeMsgNotification notification = (RevokeMsgNotification) it.next();
                String uuid = notification.message.getUuid();
                boolean needDecrease = false;
                if (!TextUtils.isEmpty(uuid) && decreaseUuids.contains(uuid)) {
                    needDecrease = true;
                }
                dispatchRevokeMessage(notification, needDecrease);
            }
        }
    }

    public final SessionTypeEnum getSessionType(PacketReader packetReader) {
        SessionTypeEnum sessionType = SessionTypeEnum.None;
        int type = packetReader.getInteger(1);
        if (type != 7) {
            if (type == 8) {
                return SessionTypeEnum.Team;
            }
            switch (type) {
                case 12:
                    return SessionTypeEnum.SUPER_TEAM;
                case 13:
                    return SessionTypeEnum.P2P;
                case 14:
                    return SessionTypeEnum.Team;
                default:
                    return sessionType;
            }
        }
        return SessionTypeEnum.P2P;
    }

    public final IMMessageImpl createSession(PacketReader packetReader, long time, SessionTypeEnum sessionType) {
        String fromAccount = packetReader.getString(2);
        String toAccount = packetReader.getString(3);
        if (!TextUtils.isEmpty(fromAccount) && fromAccount.equals(NimCore.getAccount())) {
            fromAccount = toAccount;
        }
        IMMessageImpl message = (IMMessageImpl) NimHelper.newSessionMessage(fromAccount, sessionType, time);
        message.toAccount = toAccount;
        return message;
    }

    public final void dispatchRevokeMessage(RevokeMsgNotification notification, boolean needDecrease) {
        IMMessage message = notification.message;
        if (needDecrease) {
            NimHelper.decreaseUnread(message);
        }
        MessageStats.refresh();
        NimHelper.updateRecentOnDelete(message);
        ObserverNotifier.notifyObservers(MsgServiceObserve.class.getSimpleName() + "/observeRevokeMessage", notification);
    }
}
