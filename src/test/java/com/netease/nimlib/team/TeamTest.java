/*
 * Checks how team and member records move between JSON, packets, TeamStorage and the observer
 * events that NimTest records. Before each test, setUp calls NimTest.init and then keeps two event
 * lists, one for team updates and one for member updates. Assertions count entries in these lists,
 * so counts build up over the whole test. Each entry is a List whose first item is the changed
 * TeamInfo or TeamMember. The helpers member and saved build the fixtures: saved writes a team and
 * reads it back from storage.
 */
package com.netease.nimlib.team;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.netease.nimlib.NimTest;
import com.netease.nimlib.push.packet.marshal.PacketReader;
import com.netease.nimlib.superteam.TeamStorage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TeamTest {
    /**
     * Events on the "observeTeamUpdate" channel. Each entry is cast to a List, and its first
     * element is the updated TeamInfo.
     */
    private List<Object> teamUpdates;
    private List<Object> memberUpdates;

    @Before
    public void setUp() {
        NimTest.init();
        teamUpdates = NimTest.events("TeamServiceObserver/observeTeamUpdate");
        memberUpdates = NimTest.events("TeamServiceObserver/observeMemberUpdate");
    }

    /**
     * Sets only tid, account and bits; every other TeamMember field keeps its default value.
     */
    private static TeamMember member(String tid, String account, long bits) {
        TeamMember m = new TeamMember();
        m.tid = tid;
        m.account = account;
        m.bits = bits;
        return m;
    }

    /**
     * Reads the team back from TeamStorage, so tests see the stored row and not the parsed object.
     * parseTeamInfo returns null for JSON it rejects, and in that case team.id throws
     * NullPointerException.
     */
    private static TeamInfo saved(String json) {
        TeamInfo team = TeamDbHelper.parseTeamInfo(json);
        TeamDbHelper.saveTeamInfo(team);
        return TeamStorage.queryTeam(team.id);
    }

    @Test
    public void teamJsonIsParsedByTag() {
        // Keys under "tinfo" are numeric tags: 1 is id, 3 owner, 14 name, 21 beInviteMode and 12
        // extra. JSON numbers such as 2 and 77 go into the int fields.
        TeamInfo team = TeamDbHelper.parseTeamInfo("{\"tinfo\":{\"1\":\"t1\",\"3\":\"boss\",\"14\":\"Cats\",\"21\":2,\"12\":77}}");
        assertEquals("t1", team.id);
        assertEquals("boss", team.owner);
        assertEquals("Cats", team.name);
        assertEquals(2, team.beInviteMode);
        assertEquals(77, team.extra);
        // The result is null when "tinfo" holds no tag keys and when "tinfo" is absent.
        assertNull(TeamDbHelper.parseTeamInfo("{\"tinfo\":{\"name\":\"x\"}}"));
        assertNull(TeamDbHelper.parseTeamInfo("{\"other\":{}}"));
    }

    @Test
    public void savingKeepsStoredBitsAndOwnMembershipUpdatesThem() {
        TeamInfo team = saved("{\"tinfo\":{\"1\":\"t1\",\"14\":\"Cats\"}}");
        TeamInfo.setBits(team, 4);
        TeamStorage.saveTeams(Collections.singletonList(team));
        // The second save changes the name and carries no bits, yet the stored bits stay 4.
        assertEquals(4, saved("{\"tinfo\":{\"1\":\"t1\",\"14\":\"Dogs\"}}").bits);
        // Bob's membership adds no team update, so the count stays at 2.
        TeamDbHelper.saveMember(member("t1", "bob", 9));
        assertEquals(2, teamUpdates.size());
        // The membership of "me" with bits 6 produces the third team update, and that TeamInfo
        // carries bits 6.
        TeamDbHelper.saveMember(member("t1", "me", 6));
        assertEquals(6, ((TeamInfo) ((List) teamUpdates.get(2)).get(0)).bits);
        assertEquals(2, memberUpdates.size());
        assertEquals(6, TeamStorage.queryTeamBits("t1"));
        // Saving the same bits again adds no team update, so the count stays at 3.
        TeamDbHelper.saveMember(member("t1", "me", 6));
        assertEquals(3, teamUpdates.size());
    }

    @Test
    public void updatePacketChangesTheStoredTeam() {
        saved("{\"tinfo\":{\"1\":\"t1\",\"14\":\"Cats\"}}");
        PacketReader update = new PacketReader();
        update.put(3, "boss");
        update.put(14, "Dogs");
        update.putInt(16, 3);
        update.putLong(12, 42);
        // Packet tags are 3 for owner, 14 name, 16 level, 12 extra and 101 allMute.
        update.putInt(101, 1);
        TeamDbHelper.updateTeamFromPacket("t1", update);
        TeamInfo team = TeamStorage.queryTeam("t1");
        assertEquals("boss", team.owner);
        assertEquals("Dogs", team.name);
        assertEquals(3, team.level);
        assertEquals(42, team.extra);
        assertEquals(1, team.allMute);
        // An update for a team that was never stored does not create it.
        TeamDbHelper.updateTeamFromPacket("nope", update);
        assertNull(TeamStorage.queryTeam("nope"));
    }

    @Test
    public void membersAreMutedRemovedAndInvalidatedWithTheTeam() {
        List<Object> removed = NimTest.events("TeamServiceObserver/observeMemberRemove");
        List<Object> teamsRemoved = NimTest.events("TeamServiceObserver/observeTeamRemove");
        // The quote in "t'1" sends the id through SQL quoting; see
        // memberKeysRenderAsEscapedSqlPairs.
        saved("{\"tinfo\":{\"1\":\"t'1\"}}");
        TeamStorage.saveMembers(new ArrayList<>(List.of(member("t'1", "bob", 0), member("t'1", "ann", 0), member("t'1", "cy", 0))));
        TeamDbHelper.setMemberMute("t'1", "bob", true);
        assertEquals(1, TeamStorage.queryMember("t'1", "bob").mute);
        // The first member update comes from the mute, so the saveMembers call before it recorded
        // none.
        assertEquals(1, ((TeamMember) ((List) memberUpdates.get(0)).get(0)).mute);
        // One removal event is sent per account, in list order, so ann's event is at index 1.
        TeamDbHelper.removeMembers("t'1", List.of("bob", "ann"));
        assertEquals(2, removed.size());
        assertEquals("ann", ((TeamMember) ((List) removed.get(1)).get(0)).account);
        assertNull(TeamStorage.queryMember("t'1", "bob"));
        TeamDbHelper.removeTeam("t'1", false, true);
        assertEquals(0, ((TeamInfo) teamsRemoved.get(0)).memberFlag);
        // This call leaves the team row in place with validFlag 0 and also sets the remaining
        // member cy's valid column to 0. It sends no second removal event.
        TeamDbHelper.removeTeam("t'1", true, false);
        assertEquals(0, TeamStorage.queryTeam("t'1").validFlag);
        assertEquals(0, TeamStorage.getDatabase().queryLong("SELECT valid FROM tuser where account='cy'"));
        assertEquals(1, teamsRemoved.size());
    }

    @Test
    public void refreshedBitsOfMyMembershipsUpdateTheirTeams() {
        saved("{\"tinfo\":{\"1\":\"t1\"}}");
        saved("{\"tinfo\":{\"1\":\"t2\"}}");
        ArrayList<TeamMember> stored = new ArrayList<>();
        // Indexes 0–299 are filler members, so index 300 is t1's "me" row.
        for (int i = 0; i < 300; i++) {
            stored.add(member("t1", "user" + i, 0));
        }
        stored.add(member("t1", "me", 1));
        stored.add(member("t2", "me", 1));
        TeamStorage.saveMembers(stored);
        // Clearing the list means only the refresh's events are counted below.
        teamUpdates.clear();
        ArrayList<TeamMember> server = new ArrayList<>(stored);
        server.set(300, member("t1", "me", 8));
        // t3 has no stored team, so its membership is stored but gives no team update. Together
        // with t2's unchanged bits, this leaves exactly one update, for t1.
        server.add(member("t3", "me", 2));
        TeamDbHelper.refreshMemberBits(server);
        assertEquals(1, teamUpdates.size());
        TeamInfo t1 = (TeamInfo) ((List) teamUpdates.get(0)).get(0);
        assertEquals("t1", t1.id);
        assertEquals(8, t1.bits);
        assertEquals(8, TeamStorage.queryTeamBits("t1"));
        assertEquals(8, TeamStorage.queryMember("t1", "me").bits);
        assertEquals(2, TeamStorage.queryMember("t3", "me").bits);
    }

    @Test
    public void memberKeysRenderAsEscapedSqlPairs() {
        // Renders a member as an SQL tuple (tid, account), with each single quote doubled: t'1
        // becomes 't''1'.
        assertEquals("('t''1','bob')", MemberKeyFormatter.INSTANCE.transform(member("t'1", "bob", 0)));
    }
}
