/*
 * Handles server replies for collection add, remove, update and query operations, dispatching on
 * the response type. Adds are written to the local message database, and updates rewrite the
 * matching collect_info row with a built SQL statement. Removes and queries check that the
 * originating request is found. Each branch then replies with its result.
 */
package com.netease.nimlib.session.collect;

import com.netease.nimlib.biz.handler.ResponseHandler;
import com.netease.nimlib.biz.request.collect.QueryCollectRequest;
import com.netease.nimlib.biz.request.collect.RemoveCollectRequest;
import com.netease.nimlib.biz.response.Response;
import com.netease.nimlib.biz.response.collect.AddCollectResponse;
import com.netease.nimlib.biz.response.collect.QueryCollectResponse;
import com.netease.nimlib.biz.response.collect.RemoveCollectResponse;
import com.netease.nimlib.biz.response.collect.UpdateCollectResponse;
import com.netease.nimlib.session.CollectInfoImpl;
import com.netease.nimlib.session.CollectInfoQueryResult;
import com.netease.nimlib.session.MsgDBHelper;

import java.util.ArrayList;
import java.util.Objects;

/**
 * 消息收藏
 */
public class CollectInfoHandler extends ResponseHandler {

    @Override
    public void handleResponse(Response response) {
        // A failed reply is passed on with a null result and touches no local storage.
        if (!response.isSuccess()) {
            replyResult(response, null);
            return;
        }
        if (response instanceof AddCollectResponse) {
            AddCollectResponse addResponse = (AddCollectResponse) response;
            CollectInfoImpl collectInfo = addResponse.collectInfo;
            // The save helper takes a list, so the single added item is wrapped in a one-element
            // list.
            ArrayList<CollectInfoImpl> list = new ArrayList<>(1);
            list.add(collectInfo);
            MsgDBHelper.saveCollectInfos(list);
            replyResult(addResponse, collectInfo);
        } else if (response instanceof RemoveCollectResponse) {
            RemoveCollectResponse removeResponse = (RemoveCollectResponse) response;
            // Throws NullPointerException when no matching request is found, so no reply is sent
            // in that case.
            Objects.requireNonNull((RemoveCollectRequest) getRequest(removeResponse));
            replyResult(removeResponse, removeResponse.result);
        } else if (response instanceof UpdateCollectResponse) {
            UpdateCollectResponse updateResponse = (UpdateCollectResponse) response;
            CollectInfoImpl collectInfo = updateResponse.collectInfo;
            // A null collectInfo skips the local update but still replies, with null as the
            // result.
            if (collectInfo != null) {
                StringBuilder builder = new StringBuilder().append("UPDATE collect_info SET type='");
                // Text fields go through escapeQuotes while type and the two times are inserted as
                // they are; a null data becomes the empty string ''.
                builder.append(collectInfo.getType()).append("', data='").append(escapeQuotes(collectInfo.data)).append("', ext='").append(escapeQuotes(collectInfo.ext)).append("', uniqueId='").append(escapeQuotes(collectInfo.uniqueId)).append("', createTime='").append(collectInfo.createTime).append("', updateTime='").append(collectInfo.updateTime).append("' WHERE id=");
                builder.append("'").append(collectInfo.id).append("'");
                MsgDBHelper.getDatabase().db.execSQL(builder.toString());
            }
            replyResult(updateResponse, updateResponse.collectInfo);
        } else if (response instanceof QueryCollectResponse) {
            QueryCollectResponse queryResponse = (QueryCollectResponse) response;
            ArrayList<CollectInfoImpl> collectInfos = queryResponse.collectInfos;
            Objects.requireNonNull((QueryCollectRequest) getRequest(queryResponse));
            // The result pairs the server's total count with this page's list, and the response
            // extra is passed along beside it.
            replyResultWithExtra(queryResponse, new CollectInfoQueryResult(queryResponse.total, collectInfos), queryResponse.getExtra());
        }
    }

    /**
     * Doubles single quotes so the value stays inside its SQL string literal; null gives "".
     */
    private static String escapeQuotes(String value) {
        // Example: it's becomes it''s, which SQL reads back as it's.
        return value == null ? "" : value.replace("'", "''");
    }
}
