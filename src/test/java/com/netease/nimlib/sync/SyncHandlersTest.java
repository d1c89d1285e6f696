package com.netease.nimlib.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import static com.netease.nimlib.ImLink.cmd;
import static com.netease.nimlib.ImLink.fill;
import static com.netease.nimlib.ImLink.result;
import static com.netease.nimlib.ImLink.track;

import com.netease.nimlib.NimTest;
import com.netease.nimlib.biz.request.team.TeamInvitorSyncRequest;
import com.netease.nimlib.biz.response.team.TeamInfoSyncResponse;
import com.netease.nimlib.biz.response.team.TeamInvitorSyncResponse;
import com.netease.nimlib.database.NimDatabase;
import com.netease.nimlib.e.c.friend.FriendSyncHandler;
import com.netease.nimlib.protocol.NoDisturbConfig;
import com.netease.nimlib.protocol.ServerClock;
import com.netease.nimlib.protocol.message.friend.DeleteFriendPacket;
import com.netease.nimlib.protocol.message.friend.FriendSyncPacket;
import com.netease.nimlib.protocol.request.user.MarkBlackRequest;
import com.netease.nimlib.protocol.request.user.MarkMuteRequest;
import com.netease.nimlib.protocol.request.user.UpdateDonopConfigRequest;
import com.netease.nimlib.protocol.request.user.UpdateUserInfoRequest;
import com.netease.nimlib.protocol.response.setting.DonopConfigSyncResponse;
import com.netease.nimlib.protocol.response.setting.NoDisturbConfigSyncResponse;
import com.netease.nimlib.protocol.response.user.BlackAndMuteListSyncResponse;
import com.netease.nimlib.protocol.response.user.MarkBlackNotify;
import com.netease.nimlib.protocol.response.user.MarkMuteNotify;
import com.netease.nimlib.protocol.response.user.MyUserInfoSyncResponse;
import com.netease.nimlib.protocol.response.user.SimpleUserResponse;
import com.netease.nimlib.protocol.response.user.UpdateDonopConfigResponse;
import com.netease.nimlib.protocol.response.user.UpdateUserInfoResponse;
import com.netease.nimlib.push.packet.marshal.PacketReader;
import com.netease.nimlib.push.packet.property.StringMapProperty;
import com.netease.nimlib.session.UserInfoCache;
import com.netease.nimlib.superteam.CommonHelper;
import com.netease.nimlib.superteam.TeamStorage;
import com.netease.nimlib.sync.notify.SyncNotifyHandler;
import com.netease.nimlib.sync.notify.SyncResponseHandler;
import com.netease.nimlib.sync.team.TeamInfoSync;
import com.netease.nimlib.sync.team.TeamInvitorSync;
import com.netease.nimlib.team.TeamInfo;
import com.netease.nimlib.team.TeamMember;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SyncHandlersTest {
    @Before
    public void setUp() {
        NimTest.init();
    }

    @Test
    public void syncNotifiesSaveUsersRelationsAndConfigsAndAdvanceTheirTags() {
        List<Object> black = NimTest.events("FriendServiceObserve/observeBlackListChangedNotify");
        List<Object> donop = NimTest.events("SettingsServiceObserver/observeDonopConfig");
        SyncNotifyHandler handler = new SyncNotifyHandler();
        MyUserInfoSyncResponse own = cmd(new MyUserInfoSyncResponse(), 109, 200);
        own.userInfo = fill(new PacketReader(), 1, "me", 3, "Me");
        own.timeTag = 11;
        handler.onResponse(own);
        assertEquals("Me", CommonHelper.getUserInfo("me").name);
        assertEquals(11, ServerClock.getLong("k_uinfo_tt"));
        BlackAndMuteListSyncResponse relations = cmd(new BlackAndMuteListSyncResponse(), 8, 200);
        relations.relations = List.of(fill(new PacketReader(), 0, "bob", 1, 1, 2, 1));
        relations.timeTag = 12;
        handler.onResponse(relations);
        assertEquals(1, black.size());
        assertEquals(12, ServerClock.getBlackAndMuteListTimeTag());
        DonopConfigSyncResponse config = cmd(new DonopConfigSyncResponse(), 13, 200);
        config.config = fill(new PacketReader(), 1, 1);
        config.timeTag = 13;
        handler.onResponse(config);
        assertEquals(true, donop.get(0));
        assertEquals(13, ServerClock.getLong("k_donop_config_tt"));
        MarkMuteNotify mute = cmd(new MarkMuteNotify(), 105, 200);
        mute.account = "ann";
        mute.mute = true;
        handler.onResponse(mute);
        assertEquals(1, CommonHelper.getFriendRelation("ann").mute);
        MarkBlackNotify unblack = cmd(new MarkBlackNotify(), 103, 200);
        unblack.account = "bob";
        handler.onResponse(unblack);
        assertEquals(0, CommonHelper.getFriendRelation("bob").black);
        assertEquals(2, black.size());
        NoDisturbConfigSyncResponse dnd = cmd(new NoDisturbConfigSyncResponse(), 7, 200);
        dnd.config = new NoDisturbConfig();
        dnd.config.open = true;
        dnd.timeTag = 14;
        handler.onResponse(dnd);
        assertTrue(ServerClock.getPrefs().getString("k_dndpush_config", "").contains("\"valid\":true"));
    }

    @Test
    public void userRepliesApplyTheTrackedRequestAndAnswerIt() {
        SyncResponseHandler handler = new SyncResponseHandler();
        MarkBlackRequest blackRequest = new MarkBlackRequest();
        blackRequest.account = "bob";
        blackRequest.black = true;
        SimpleUserResponse blackReply = cmd(new SimpleUserResponse(), 3, 200);
        List<List<Object>> replies = new ArrayList<>();
        replies.add(track(blackRequest, blackReply));
        handler.onResponse(blackReply);
        assertEquals(1, CommonHelper.getFriendRelation("bob").black);
        MarkMuteRequest muteRequest = new MarkMuteRequest();
        muteRequest.account = "bob";
        muteRequest.mute = true;
        SimpleUserResponse muteReply = cmd(new SimpleUserResponse(), 5, 200);
        replies.add(track(muteRequest, muteReply));
        handler.onResponse(muteReply);
        assertEquals(1, CommonHelper.getFriendRelation("bob").mute);
        UpdateUserInfoRequest update = new UpdateUserInfoRequest();
        update.userInfo = fill(new PacketReader(), 1, "me", 3, "New");
        UpdateUserInfoResponse updated = cmd(new UpdateUserInfoResponse(), 10, 200);
        updated.timeTag = 21;
        replies.add(track(update, updated));
        handler.onResponse(updated);
        assertEquals("New", CommonHelper.getUserInfo("me").name);
        assertEquals(21, CommonHelper.getUserInfo("me").updatetime);
        assertEquals(21, UserInfoCache.Holder.myUserInfo.updateTime);
        UpdateDonopConfigResponse donop = cmd(new UpdateDonopConfigResponse(), 15, 200);
        donop.timeTag = 22;
        replies.add(track(new UpdateDonopConfigRequest(), donop));
        handler.onResponse(donop);
        assertEquals(22, ServerClock.getLong("k_donop_config_tt"));
        for (List<Object> reply : replies) {
            assertEquals(200, result(reply).code);
        }
    }

    @Test
    public void failedOrUntrackedUserRepliesChangeNothing() {
        SyncResponseHandler handler = new SyncResponseHandler();
        MarkBlackRequest request = new MarkBlackRequest();
        request.account = "bob";
        request.black = true;
        SimpleUserResponse refused = cmd(new SimpleUserResponse(), 3, 404);
        List<Object> replies = track(request, refused);
        handler.onResponse(refused);
        assertEquals(404, result(replies).code);
        assertNull(CommonHelper.getFriendRelation("bob"));
        assertThrows(NullPointerException.class, () -> handler.onResponse(cmd(new SimpleUserResponse(), 5, 200)));
        UpdateDonopConfigResponse late = cmd(new UpdateDonopConfigResponse(), 15, 200);
        late.timeTag = 22;
        handler.onResponse(late);
        assertEquals(0, ServerClock.getLong("k_donop_config_tt"));
    }

    @Test
    public void teamSyncSavesActiveTeamsRemovesLeftOnesAndAdvancesItsTag() {
        List<Object> updated = NimTest.events("TeamServiceObserver/observeTeamUpdate");
        List<Object> removed = NimTest.events("TeamServiceObserver/observeTeamRemove");
        TeamInfoSyncResponse sync = new TeamInfoSyncResponse();
        sync.teams = List.of(fill(new PacketReader(), 1, "t1", 8, 1, 13, 1, 14, "Cats"), fill(new PacketReader(), 1, "t2", 8, 0, 13, 1));
        sync.timeTag = 30;
        new TeamInfoSync().onResponse(sync);
        assertEquals("Cats", TeamStorage.queryTeam("t1").name);
        assertEquals(0, TeamStorage.queryTeam("t2").validFlag);
        assertEquals("t1", ((TeamInfo) ((List) updated.get(updated.size() - 1)).get(0)).id);
        assertEquals(1, removed.size());
        assertEquals(30, ServerClock.getLong("k_tinfo_tt"));
        sync.resCode = 500;
        sync.timeTag = 31;
        new TeamInfoSync().onResponse(sync);
        assertEquals(30, ServerClock.getLong("k_tinfo_tt"));
    }

    @Test
    public void invitorSyncWritesTheInvitorsOfTheRequestedTeam() {
        TeamMember bob = new TeamMember();
        bob.tid = "t1";
        bob.account = "bob";
        TeamStorage.saveMembers(new ArrayList<>(List.of(bob)));
        TeamInvitorSyncRequest request = new TeamInvitorSyncRequest();
        request.tid = "t1";
        TeamInvitorSyncResponse response = new TeamInvitorSyncResponse();
        response.invitors = new StringMapProperty();
        response.invitors.map = Map.of("bob", "ann");
        List<Object> replies = track(request, response);
        new TeamInvitorSync().onResponse(response);
        assertEquals(Map.of("bob", "ann"), result(replies).data);
        String sql = "SELECT count(*) FROM tuser where invitor_accid='ann'";
        assertEquals(1, NimDatabase.get().queryLong(sql));
        response.resCode = 408;
        replies = track(request, response);
        new TeamInvitorSync().onResponse(response);
        assertEquals(408, result(replies).code);
    }

    @Test
    public void friendPacketsSaveAndDeleteFriendsAndAdvanceTheirTags() {
        List<Object> changes = NimTest.events("FriendChangedEvent");
        FriendSyncHandler handler = new FriendSyncHandler();
        FriendSyncPacket friends = cmd(new FriendSyncPacket(), 5, 200);
        friends.payload = List.of(fill(new PacketReader(), 4, "bob", 5, 0, 8, "Bob"), fill(new PacketReader(), 4, "eve", 5, 1));
        friends.timeTag = 40;
        handler.onResponse(friends);
        assertEquals(2, NimDatabase.get().queryLong("SELECT count(*) FROM friend"));
        assertEquals(40, ServerClock.getLong("k_friend_list"));
        FriendSyncPacket infos = cmd(new FriendSyncPacket(), 6, 200);
        infos.payload = List.of(fill(new PacketReader(), 1, "bob", 3, "Bobby"));
        infos.timeTag = 41;
        handler.onResponse(infos);
        assertEquals("Bobby", CommonHelper.getUserInfo("bob").name);
        assertEquals(41, ServerClock.getLong("k_friend_uinfo_tt"));
        DeleteFriendPacket delete = cmd(new DeleteFriendPacket(), 102, 200);
        delete.account = "bob";
        handler.onResponse(delete);
        assertEquals(1, NimDatabase.get().queryLong("SELECT count(*) FROM friend"));
        assertEquals(2, changes.size());
    }
}
