/*
 * Writes the invitor of each member of one team into the local tuser table and posts the invitor
 * map back to the caller. The map comes from the response, with account keys and invitor values.
 * The team id comes from the original request. On failure only an error is posted.
 */
package com.netease.nimlib.sync.team;

import com.netease.nimlib.biz.handler.AbstractPacketHandler;
import com.netease.nimlib.biz.response.BaseRequest;
import com.netease.nimlib.superteam.SuperTeamDbHelper;

import java.util.HashMap;
import java.util.Map;

public class TeamInvitorSync extends AbstractPacketHandler {


    @Override
    public void handle(BaseRequest baseRequest) {
        Map<String, String> invitorMap = new HashMap<>();

        if (baseRequest.isSuccess()) {
            final com.netease.nimlib.biz.response.team.TeamInvitorSyncResponse teamInvitorSyncResponse = (com.netease.nimlib.biz.response.team.TeamInvitorSyncResponse) baseRequest;
            final com.netease.nimlib.push.packet.property.StringMapProperty teamInvitorSyncBody = teamInvitorSyncResponse.invitors;
            if (teamInvitorSyncBody != null && teamInvitorSyncBody.map != null) {
                // A null body or null map leaves the map empty. The update is then skipped, but an
                // empty result is still posted.
                invitorMap.putAll(teamInvitorSyncBody.map);
            }

            final com.netease.nimlib.biz.request.team.TeamInvitorSyncRequest request = (com.netease.nimlib.biz.request.team.TeamInvitorSyncRequest) getRequest(baseRequest);
            // Without the original request there is no tid to filter on, so nothing is written.
            // The map is still posted.
            if (request != null) {

                if (!invitorMap.isEmpty()) {
                    SuperTeamDbHelper.getInstance().database.beginTransaction();
                    try {
                        for (Map.Entry<String, String> entry : invitorMap.entrySet()) {
                            // For key "a", value "b" and tid "t", this yields: update tuser set
                            // invitor_accid='b' where tid='t' and account='a'. All three values
                            // are escaped before quoting.
                            String sql = "update tuser set invitor_accid='" + com.netease.nimlib.app.SqlUtils.escape(entry.getValue()) +
                                    "' where tid='" + com.netease.nimlib.app.SqlUtils.escape(request.tid) + "' and account='" +
                                    com.netease.nimlib.app.SqlUtils.escape(entry.getKey()) + "'";
                            SuperTeamDbHelper.getInstance().database.execSQL(sql);
                        }
                        SuperTeamDbHelper.getInstance().database.setTransactionSuccessful();
                    } catch (Throwable th) {
                        // no op
                    }
                    SuperTeamDbHelper.getInstance().database.endTransaction();
                }
            }
            // The posted map is the same whether or not the database update succeeded.
            postResult(baseRequest, invitorMap, baseRequest.getResultCode());
        } else {
            postError(baseRequest, null);
        }
    }
}
