/*
 * One counter supplies the serials for both send paths. Each sent request is also kept in
 * AbstractPacketHandler.pendingRequests, and onResponse removes it from both maps together.
 * onFrame turns a user-info answer into one of two response types, depending on whether a task is
 * waiting for it.
 */
package com.netease.nimlib.biz;

import com.netease.nimlib.biz.request.Request;
import com.netease.nimlib.biz.response.Response;
import com.netease.nimlib.biz.task.RequestOptions;
import com.netease.nimlib.biz.task.RequestTask;
import com.netease.nimlib.log.logger.NimHelper;
import com.netease.nimlib.protocol.handler.AbstractPacketHandler;
import com.netease.nimlib.push.PushCore;
import com.netease.nimlib.push.packet.PacketHeader;
import com.netease.nimlib.push.packet.marshal.Property;
import com.netease.nimlib.push.packet.marshal.Unpacker;
import com.netease.nimlib.sync.notify.SyncResponseHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Sends UI-side requests, tracked under their serial, and hands each answer to the task waiting
 * under its serial; an answer no task waits for goes to its response handler.
 */
public class RequestDispatcher {
    public static final RequestDispatcher instance = new RequestDispatcher();
    private final AtomicInteger serial = new AtomicInteger();
    public final Map<Integer, RequestTask> tasks = new ConcurrentHashMap<>();

    public int send(Request request, RequestOptions options) {
        // A serial that is already set is kept; only 0 draws a new one, e.g. with the counter at 4
        // the request gets serial 5.
        if (request.serial == 0) {
            request.serial = serial.incrementAndGet();
        }
        AbstractPacketHandler.pendingRequests.put(request.serial, request);
        PushCore.instance.send(request);
        return request.serial;
    }

    public void execute(RequestTask task) {
        // Draws a fresh serial even if one was set; send then keeps it because it is non-zero.
        task.request.serial = serial.incrementAndGet();
        // The task is in the map before the request goes out, so an answer that returns at once
        // still finds it.
        tasks.put(task.request.serial, task);
        send(task.request, RequestOptions.DEFAULT);
    }

    public void onResponse(int serial, Response response) {
        // Removing the task means a second answer with the same serial finds none and is dropped.
        RequestTask task = tasks.remove(serial);
        AbstractPacketHandler.pendingRequests.remove(serial);
        if (task != null) {
            task.onResponse(response);
        }
    }

    /** An answer frame from the link; the get-user-info answer (3/7) carries user-info properties. */
    public void onFrame(Unpacker frame) {
        // The header reads service, command, serial and code in that order, each as a varint
        // narrowed by a cast, e.g. a service value of 200 becomes the byte -56.
        byte sid = (byte) NimHelper.readVarint(frame);
        byte cid = (byte) NimHelper.readVarint(frame);
        int serial = NimHelper.readVarint(frame);
        short code = (short) NimHelper.readVarint(frame);
        if (sid != 3 || cid != 7) {
            return;
        }
        List<Property> infos = new ArrayList<>();
        // A count varint followed by that many properties; a count of 0 or less gives an empty
        // list.
        for (int n = NimHelper.readVarint(frame); n > 0; n--) {
            Property info = new Property();
            info.unmarshal(frame);
            infos.add(info);
        }
        if (tasks.containsKey(serial)) {
            com.netease.nimlib.biz.response.user.GetUserInfoResponse response = new com.netease.nimlib.biz.response.user.GetUserInfoResponse();
            response.userInfos = infos;
            response.resCode = code;
            onResponse(serial, response);
        } else {
            // With no task waiting, the answer is rebuilt as a protocol response with its header,
            // serial and code, and a copy of the list goes to a new SyncResponseHandler.
            com.netease.nimlib.protocol.response.user.GetUserInfoResponse response = new com.netease.nimlib.protocol.response.user.GetUserInfoResponse();
            response.header = new PacketHeader(sid, cid);
            response.serial = serial;
            response.resCode = code;
            response.userInfos = new ArrayList<>(infos);
            new SyncResponseHandler().onResponse(response);
        }
    }
}
