/*
 * Subclasses override only the hooks for the response types they handle; the rest stay empty.
 * Every reply method ends in replyWithCode. They differ only in where the code comes from and
 * whether extra is set first. pendingRequests is static, so all handlers share one table.
 */
package com.netease.nimlib.protocol.handler;

import com.netease.nimlib.observer.EventDispatcher;
import com.netease.nimlib.protocol.response.BaseResponse;
import com.netease.nimlib.service.Invocation;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Base of the response handlers. Requests waiting for an answer sit in pendingRequests by serial;
 * a reply takes the request out and sends an Invocation.Result to the observers of "Reply/<serial>".
 * onResponse passes a response to the entry point of its kind.
 */
public abstract class AbstractPacketHandler {
    public static final Map<Integer, Object> pendingRequests = new ConcurrentHashMap<>();

    /**
     * The first matching instanceof wins, so if one of these types extends another, only the
     * earlier branch sees it. A response matching none is dropped.
     */
    public void onResponse(BaseResponse response) {
        if (response instanceof com.netease.nimlib.protocol.message.BaseRequest) {
            handle((com.netease.nimlib.protocol.message.BaseRequest) response);
        } else if (response instanceof com.netease.nimlib.protocol.packet.BaseRequest) {
            handle((com.netease.nimlib.protocol.packet.BaseRequest) response);
        } else if (response instanceof com.netease.nimlib.biz.response.BaseRequest) {
            handle((com.netease.nimlib.biz.response.BaseRequest) response);
        } else if (response instanceof com.netease.nimlib.biz.response.Response) {
            handleResponse((com.netease.nimlib.biz.response.Response) response);
        } else if (response instanceof com.netease.nimlib.biz.model.BaseRequest) {
            handle((com.netease.nimlib.biz.model.BaseRequest) response);
        }
    }

    /**
     * Empty by default, like the other hooks, so an unhandled type does nothing.
     */
    public void handle(com.netease.nimlib.protocol.message.BaseRequest response) {
    }

    public void handle(com.netease.nimlib.protocol.packet.BaseRequest response) {
    }

    public void handle(com.netease.nimlib.biz.response.BaseRequest response) {
    }

    public void handleResponse(com.netease.nimlib.biz.response.Response response) {
    }

    public void handle(com.netease.nimlib.biz.model.BaseRequest response) {
    }

    public Object findRequest(BaseResponse response) {
        // Null when nothing waits on this serial, e.g. after a reply already removed it.
        return pendingRequests.get(response.serial);
    }

    public Object getRequest(BaseResponse response) {
        // Same lookup as findRequest.
        return findRequest(response);
    }

    public void replyWithCode(BaseResponse response, Object result, int code) {
        // Removed before notifying, so an observer that looks the serial up finds nothing. Results
        // are not stored, so an observer of "Reply/<serial>" that registers late gets nothing.
        pendingRequests.remove(response.serial);
        EventDispatcher.notifyObservers("Reply/" + response.serial, new Invocation.Result(code, result, response.getExtra()));
    }

    public void reply(BaseResponse response, Object result) {
        // Uses the response's own code, which is 200 unless set otherwise.
        replyWithCode(response, result, response.getResCode());
    }

    public void notifyResult(BaseResponse response, Object result) {
        reply(response, result);
    }

    public void replyResult(BaseResponse response, Object result) {
        reply(response, result);
    }

    public void replyResultWithExtra(BaseResponse response, Object result, Object extra) {
        // Overwrites any extra already on the response, so the Result carries this one.
        response.extra = extra;
        reply(response, result);
    }

    public void postResult(BaseResponse response, Object result, int code) {
        // The given code replaces resCode: e.g. code 408 is sent even when resCode is 200.
        replyWithCode(response, result, code);
    }

    public void postError(BaseResponse response, Object result) {
        // Same path as reply: the code still comes from resCode.
        reply(response, result);
    }
}
