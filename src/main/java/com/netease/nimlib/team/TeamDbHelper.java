/*
 * Keeps the local team and team-member tables in step with server data, and follows each write
 * with the matching EventDispatcher call. Team info arrives in one of two forms. As JSON,
 * jsonToPacket turns it into a tag-keyed PacketReader that TeamInfo.fromPacket reads. As a partial
 * PacketReader, its fields are applied onto the stored TeamInfo. Writes go through TeamStorage or
 * through raw SQL with SqlEscaper-escaped ids. When the current account's own member bits change,
 * those bits are also copied onto its TeamInfo and a team-updated event is sent: by updateSelfBits
 * for one member and by refreshMemberBits for a list.
 */
package com.netease.nimlib.team;

import android.database.Cursor;
import android.text.TextUtils;

import com.netease.nimlib.NimCore;
import com.netease.nimlib.app.SqlEscaper;
import com.netease.nimlib.clock.ServerClock;
import com.netease.nimlib.log.NimLog;
import com.netease.nimlib.log.logger.LogFacade.NimHelper;
import com.netease.nimlib.notification.EventDispatcher;
import com.netease.nimlib.push.packet.marshal.PacketReader;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.superteam.TeamStorage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

public class TeamDbHelper {
    /**
     * Returns null when json is empty or when anything throws, such as a missing "tinfo" object or
     * a non-numeric key that jsonToPacket cannot parse.
     */
    public static TeamInfo parseTeamInfo(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return TeamInfo.fromPacket(jsonToPacket(new JSONObject(json).getJSONObject("tinfo")));
        } catch (Exception unused) {
            return null;
        }
    }

    public static void saveTeamInfo(TeamInfo teamInfo) {
        // Overwrites teamInfo's bits with the value TeamStorage.queryTeamBits returns for its id,
        // so the bits carried by the caller's object are not the ones saved.
        TeamInfo.setBits(teamInfo, TeamStorage.queryTeamBits(teamInfo.id));
        ArrayList teams = new ArrayList(1);
        teams.add(teamInfo);
        TeamStorage.saveTeams(teams);
        EventDispatcher.notifyTeamUpdated(teamInfo);
    }

    public static void saveMember(TeamMember teamMember) {
        // Runs before the member save, so any team-updated event for the current account's own
        // bits comes before the members-updated event.
        updateSelfBits(teamMember);
        ArrayList members = new ArrayList(1);
        members.add(teamMember);
        TeamStorage.saveMembers(members);
        ArrayList updatedMembers = new ArrayList(1);
        updatedMembers.add(teamMember);
        EventDispatcher.notifyMembersUpdated(updatedMembers);
    }

    /**
     * Applies only the fields present in packetReader onto the stored team; a tid with no stored
     * team is ignored and nothing is saved or sent.
     */
    public static void updateTeamFromPacket(String tid, PacketReader packetReader) {
        TeamInfo teamInfo = TeamStorage.queryTeam(tid);
        if (teamInfo == null) {
            return;
        }
        for (int i = 0; i < packetReader.count(); i++) {
            // Fields are matched by tag, and tags not handled below leave the team unchanged;
            // string fields are read by index i, numeric ones by tag.
            int tag = packetReader.keyAt(i);
            if (tag != 3) {
                if (tag != 12) {
                    if (tag != 101) {
                        switch (tag) {
                            case 14:
                                teamInfo.name = packetReader.getString(i);
                                break;
                            case 15:
                                teamInfo.icon = packetReader.getString(i);
                                break;
                            case 16:
                                teamInfo.setLevel(packetReader.getIntByTag(tag));
                                break;
                            default:
                                switch (tag) {
                                    case 18:
                                        teamInfo.announcement = packetReader.getString(i);
                                        break;
                                    case 19:
                                        teamInfo.joinMode = packetReader.getString(i);
                                        break;
                                    case 20:
                                        teamInfo.intro = packetReader.getString(i);
                                        break;
                                    case 21:
                                        teamInfo.setBeInviteMode(packetReader.getIntByTag(tag));
                                        break;
                                    case 22:
                                        teamInfo.setInviteMode(packetReader.getIntByTag(tag));
                                        break;
                                    case 23:
                                        teamInfo.setUpdateInfoMode(packetReader.getIntByTag(tag));
                                        break;
                                    case 24:
                                        teamInfo.setUpdateCustomMode(packetReader.getIntByTag(tag));
                                        break;
                                }
                        }
                    } else {
                        teamInfo.setAllMute(packetReader.getIntByTag(tag));
                    }
                } else {
                    teamInfo.extra = packetReader.getLongByTag(tag);
                }
            } else {
                teamInfo.owner = packetReader.getString(i);
            }
        }
        // Goes through saveTeamInfo, so the stored bits replace whatever bits teamInfo holds and a
        // team-updated event follows the save.
        saveTeamInfo(teamInfo);
    }

    public static void removeMember(String tid, String account) {
        // Queried before the delete, so the removed member can be sent with the event.
        TeamMember member = TeamStorage.queryMember(tid, account);
        TeamStorage.deleteMember(tid, account);
        if (member != null) {
            ArrayList removed = new ArrayList(1);
            removed.add(member);
            EventDispatcher.notifyMembersRemoved(removed);
        }
    }

    public static void setMemberMute(String tid, String account, boolean mute) {
        // Writes mute as '1' or '0' directly with SQL, then re-reads the member so the event
        // carries the stored row; no event is sent if that member is not stored.
        StringBuilder sql = new StringBuilder("update tuser set mute='");
        sql.append(mute ? 1 : 0);
        sql.append("' where tid='");
        sql.append(SqlEscaper.escape(tid));
        sql.append("' and account='");
        sql.append(SqlEscaper.escape(account));
        sql.append("'");
        TeamStorage.getDatabase().db.exec(sql.toString());
        NimHelper.logInfo("TeamDBHelper", String.format("mute team member, tid=%s, account=%s, mute=%s", tid, account, mute));
        TeamMember member = TeamStorage.queryMember(tid, account);
        if (member != null) {
            ArrayList members = new ArrayList(1);
            members.add(member);
            EventDispatcher.notifyMembersUpdated(members);
        }
    }

    /**
     * One delete and one removed event per account, in list order; an empty list does nothing.
     */
    public static void removeMembers(String tid, List<String> accounts) {
        for (String account : accounts) {
            removeMember(tid, account);
        }
    }

    /**
     * With delete set, the team's valid_flag becomes 0, otherwise its member_flag does; either way
     * the team row stays, all its tuser rows get valid 0, and the time tag for tid is reset to 0.
     */
    public static void removeTeam(String tid, boolean delete, boolean notify) {
        ServerClock.setTimeTag(tid, 0L);
        if (delete) {
            String sql = "UPDATE team set valid_flag='0' where id='" + SqlEscaper.escape(tid) + "'";
            TeamStorage.getDatabase().db.exec(sql);
            NimHelper.logInfo("TeamDBHelper", "delete team id = " + tid);
        } else {
            String sql = "UPDATE team set member_flag='0' where id='" + SqlEscaper.escape(tid) + "'";
            TeamStorage.getDatabase().db.exec(sql);
            NimHelper.logInfo("TeamDBHelper", "quit team id = " + tid);
        }
        ServerClock.setTimeTag(tid, 0L);
        String clearSql = "update tuser set valid='0' where tid='" + SqlEscaper.escape(tid) + "'";
        TeamStorage.getDatabase().db.exec(clearSql);
        NimHelper.logInfo("TeamDBHelper", "clear team  member, tid is " + tid);
        if (notify) {
            // The team is re-read after the flag update, so the event gets the updated row, or
            // null when queryTeam finds none.
            EventDispatcher.notifyTeamRemoved(TeamStorage.queryTeam(tid));
        }
    }

    /**
     * Compares each of the current account's incoming memberships with its stored row; where bits
     * differ, copies them onto the stored team and sends a team-updated event. Then saves the
     * whole list and sends one members-updated event for it.
     */
    public static void refreshMemberBits(ArrayList<TeamMember> members) {
        TeamMember match;
        ArrayList storedMembers = new ArrayList();
        if (members.size() != 0) {
            int size = members.size();
            NimLog.log("queryMemberListByServerTeamMembers memberList.size = " + size);
            // look up the stored members in batches of 200
            if (size <= 200) {
                TeamStorage.queryMembers(members, storedMembers);
            } else {
                // Splits the list into full batches of 200 plus a remainder, all collected into
                // storedMembers: 450 members give batchCount 2 and remainder 50, so the index
                // ranges are 0-200, 200-400 and 400-450.
                int batchCount = size / 200;
                int remainder = size % 200;
                int batch = 0;
                while (batch < batchCount) {
                    int fromIndex = batch * 200;
                    List<TeamMember> subList = members.subList(fromIndex, fromIndex + 200);
                    NimLog.logFormat("queryMemberListByServerTeamMembers for i = %d,fromIndex = %d,toIndex = %d", batch, fromIndex, fromIndex + 200);
                    TeamStorage.queryMembers(subList, storedMembers);
                    batch++;
                }
                if (remainder > 0) {
                    int lastFromIndex = batchCount * 200;
                    List<TeamMember> lastSubList = members.subList(lastFromIndex, remainder + lastFromIndex);
                    NimLog.logFormat("queryMemberListByServerTeamMembers lastFromIndex = %d,lastToIndex = %d", lastFromIndex, remainder + lastFromIndex);
                    TeamStorage.queryMembers(lastSubList, storedMembers);
                }
            }
            NimHelper.logInfo("TeamDBHelper", "queryMemberListByServerTeamMembers , result size = " + storedMembers.size());
        }
        // collect the current account's memberships whose bits differ from the stored ones
        HashMap changedByTid = new HashMap();
        // A member without a stored match is skipped; if the list holds several changed entries
        // for the same tid, the last one wins in changedByTid.
        for (TeamMember teamMember : members) {
            if (teamMember.account.equals(NimCore.getAccount())) {
                // Linear search of storedMembers for the same tid and account; match ends as null
                // when none is found.
                Iterator it = storedMembers.iterator();
                while (true) {
                    if (it.hasNext()) {
                        match = (TeamMember) it.next();
                        if (Objects.equals(teamMember.tid, match.tid) && Objects.equals(teamMember.account, match.account)) {
                            break;
                        }
                    } else {
                        match = null;
                        break;
                    }
                }
                if (match != null && match.bits != teamMember.bits) {
                    NimLog.logFormat("notifyTeamAsMemberBitsUpdated need update member.tid = %s,member.account = %s", teamMember.tid, teamMember.account);
                    changedByTid.put(teamMember.tid, teamMember);
                }
            }
        }
        ArrayList teamIds = new ArrayList(changedByTid.keySet());
        ArrayList teams = new ArrayList();
        if (!teamIds.isEmpty()) {
            StringBuilder builder = new StringBuilder("SELECT id, name, creator, type, level, valid_flag, count, member_tt, introduce, announcement, config, timetag, extension, create_time, join_mode, member_flag, ext_server, bits, icon, be_invite_mode, invite_mode, update_tinfo_mode, update_custom_mode, all_mute from team where id in ('");
            Iterator idIterator = teamIds.iterator();
            while (idIterator.hasNext()) {
                builder.append(SqlEscaper.escape((String) idIterator.next())).append("','");
            }
            // Trims the trailing "','" to a closing quote and parenthesis: ids a and b build
            // "('a','b','", and replacing its last two characters gives "('a','b')".
            builder.replace(builder.length() - 2, builder.length(), ")");
            Cursor cursor = TeamStorage.getDatabase().query(builder.toString());
            // A null cursor leaves teams empty, so no team event is sent.
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    teams.add(TeamStorage.teamFromCursor(cursor));
                }
                if (!cursor.isClosed()) {
                    cursor.close();
                }
            }
        }
        Iterator teamIterator = teams.iterator();
        while (teamIterator.hasNext()) {
            Team team = (Team) teamIterator.next();
            if (team != null) {
                TeamInfo teamInfo = (TeamInfo) team;
                TeamMember teamMember = (TeamMember) changedByTid.get(teamInfo.id);
                if (teamMember == null) {
                    continue;
                }
                // TeamInfo.setBits writes the member's new bits onto the team before the event is
                // sent.
                TeamInfo.setBits(teamInfo, teamMember.bits);
                EventDispatcher.notifyTeamUpdated(teamInfo);
            }
        }
        // Every member in the list is saved and reported, changed or not; an empty list skips the
        // queries and reaches here directly.
        TeamStorage.saveMembers(members);
        EventDispatcher.notifyMembersUpdated(members);
    }

    /**
     * Every key must be an integer string, or Integer.parseInt throws NumberFormatException; each
     * value is read through TeamStorage.optValue.
     */
    public static PacketReader jsonToPacket(JSONObject json) {
        PacketReader packetReader = new PacketReader();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            packetReader.put(Integer.parseInt(key), TeamStorage.optValue(json, key));
        }
        return packetReader;
    }

    /**
     * Acts only for the current account's membership, only when its bits differ from
     * TeamStorage.queryTeamBits for the tid, and only if the team row is found.
     */
    public static void updateSelfBits(TeamMember teamMember) {
        if (teamMember.account.equals(NimCore.getAccount()) && TeamStorage.queryTeamBits(teamMember.tid) != teamMember.bits) {
            TeamInfo teamInfo = TeamStorage.queryTeam(teamMember.tid);
            if (teamInfo != null) {
                TeamInfo.setBits(teamInfo, teamMember.bits);
                EventDispatcher.notifyTeamUpdated(teamInfo);
            }
        }
    }
}
