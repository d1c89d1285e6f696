/*
 * Applies a team-info sync response to the local team tables. Each team property with field 8 or
 * field 13 equal to 0 is removed. Every other team is collected, batch-saved, and announced to
 * team-update observers. The response time tag is stored last, so a failed response leaves the
 * previous tag in place.
 */
package com.netease.nimlib.sync.team;

import com.netease.nimlib.biz.handler.AbstractPacketHandler;
import com.netease.nimlib.biz.response.BaseRequest;
import com.netease.nimlib.biz.response.team.TeamInfoSyncResponse;
import com.netease.nimlib.event.EventDispatcher;
import com.netease.nimlib.event.EventNotifier;
import com.netease.nimlib.log.logger.NimLog.NimHelper;
import com.netease.nimlib.protocol.ServerClock;
import com.netease.nimlib.push.packet.property.Property;
import com.netease.nimlib.superteam.SuperTeamDbHelper;
import com.netease.nimlib.team.TeamDbHelper;
import com.netease.nimlib.team.TeamInfo;

import java.util.ArrayList;
import java.util.Iterator;

public class TeamInfoSync extends AbstractPacketHandler {
    @Override
    public void handle(BaseRequest baseRequest) {
        // A failed response stops here, before any database write, notification or time-tag
        // update.
        if (!baseRequest.isSuccess()) {
            return;
        }
        TeamInfoSyncResponse teamInfoSyncResponse = (TeamInfoSyncResponse) baseRequest;
        ArrayList<TeamInfo> teamInfos = new ArrayList<>();
        Iterator iterator = teamInfoSyncResponse.teams.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                break;
            }
            Property body = (Property) iterator.next();
            // A team goes down the removal path when either flag is 0. Only teams where both flags
            // are non-zero are kept.
            if (body.getInteger(8) == 0 || body.getInteger(13) == 0) {
                String tid = body.getString(1);
                // The team info is saved first only when no super-team row exists for this tid.
                // The removal then runs in every case.
                if (SuperTeamDbHelper.queryTeam(tid) == null) {
                    TeamDbHelper.saveTeamInfo(TeamInfo.fromProperty(body));
                }
                // The second argument is true only when field 8 is 0, so field 13 alone gives a
                // different removal mode.
                TeamDbHelper.removeTeam(tid, body.getInteger(8) == 0, true);
            } else {
                TeamInfo teamInfo = TeamInfo.fromProperty(body);
                teamInfos.add(teamInfo);
            }
        }
        // Saving and notifying both depend on the list being non-empty. A response with only
        // removed teams fires no update event.
        if (teamInfos.size() > 0) {
            SuperTeamDbHelper.saveTeams(teamInfos);
            NimHelper.logUi("save team info and size is " + teamInfos.size());
        }
        if (teamInfos.size() > 0) {
            if (!teamInfos.isEmpty()) {
                EventNotifier.notifyEvent(EventDispatcher.TEAM_TAG + "/observeTeamUpdate", teamInfos);
            }
        }
        long teamInfoTimeTag = teamInfoSyncResponse.timeTag;
        // The tag is written even when every team was removed or the list was empty.
        ServerClock.putLong("k_tinfo_tt", teamInfoTimeTag);
        NimHelper.logInfo("UserPreferences", "save sync time tags: teamInfoTimeTag =" + teamInfoTimeTag);
    }
}
