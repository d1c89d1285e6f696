/*
 * Feeds built responses into the sync notify and sync response handlers, the team syncs, the
 * friend sync handler and the user info helper. It then checks the stored user, relation, team and
 * friend rows, the time tags saved in ServerClock and the events posted. cmd fills a response with
 * a number and a result code, and fill sets tag/value pairs on a property. track links a request
 * to its response and returns the list that collects replies for that request, and result reads
 * the reply from that list. The last test runs over a test link whose server holds 1200 users and
 * records every request it gets.
 */
package com.netease.nimlib.sync;

import static com.netease.nimlib.ImLink.cmd;
import static com.netease.nimlib.ImLink.fill;
import static com.netease.nimlib.ImLink.result;
import static com.netease.nimlib.ImLink.track;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import com.netease.nimlib.ImLink;
import com.netease.nimlib.NimTest;
import com.netease.nimlib.biz.request.team.TeamInvitorSyncRequest;
import com.netease.nimlib.biz.request.user.GetUserInfoRequest;
import com.netease.nimlib.biz.response.team.TeamInfoSyncResponse;
import com.netease.nimlib.biz.response.team.TeamInvitorSyncResponse;
import com.netease.nimlib.database.NimDatabase;
import com.netease.nimlib.e.c.friend.FriendSyncHandler;
import com.netease.nimlib.log.logger.NimHelper;
import com.netease.nimlib.protocol.ServerClock;
import com.netease.nimlib.protocol.message.friend.DeleteFriendPacket;
import com.netease.nimlib.protocol.message.friend.FriendSyncPacket;
import com.netease.nimlib.protocol.request.user.MarkBlackRequest;
import com.netease.nimlib.protocol.request.user.MarkMuteRequest;
import com.netease.nimlib.protocol.request.user.UpdateDonopConfigRequest;
import com.netease.nimlib.protocol.request.user.UpdateUserInfoRequest;
import com.netease.nimlib.protocol.request.user.UserSettingRequest;
import com.netease.nimlib.protocol.response.setting.DonopConfigSyncResponse;
import com.netease.nimlib.protocol.response.user.BlackAndMuteListSyncResponse;
import com.netease.nimlib.protocol.response.user.DonopConfigNotify;
import com.netease.nimlib.protocol.response.user.GetUserInfoResponse;
import com.netease.nimlib.protocol.response.user.MarkBlackNotify;
import com.netease.nimlib.protocol.response.user.MarkMuteNotify;
import com.netease.nimlib.protocol.response.user.MyUserInfoSyncResponse;
import com.netease.nimlib.protocol.response.user.SimpleUserResponse;
import com.netease.nimlib.protocol.response.user.UpdateDonopConfigResponse;
import com.netease.nimlib.protocol.response.user.UpdateUserInfoResponse;
import com.netease.nimlib.push.packet.marshal.PacketReader;
import com.netease.nimlib.push.packet.property.Property;
import com.netease.nimlib.push.packet.property.StringMapProperty;
import com.netease.nimlib.service.Invocation;
import com.netease.nimlib.superteam.CommonHelper;
import com.netease.nimlib.superteam.TeamStorage;
import com.netease.nimlib.sync.notify.SyncNotifyHandler;
import com.netease.nimlib.sync.notify.SyncResponseHandler;
import com.netease.nimlib.sync.team.TeamInfoSync;
import com.netease.nimlib.sync.team.TeamInvitorSync;
import com.netease.nimlib.team.TeamMember;
import com.netease.nimlib.userinfo.FriendInfoConverter;
import com.netease.nimlib.userinfo.FriendRelation;
import com.netease.nimlib.userinfo.InfoCallback;
import com.netease.nimlib.userinfo.UserInfoHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SyncAndUserInfoTest {
    @Before
    public void setUp() {
        NimTest.init();
    }

    /**
     * The arguments alternate tag, value, tag, value.
     */
    private static PacketReader props(Object... tagsAndValues) {
        return fill(new PacketReader(), tagsAndValues);
    }

    @Test
    public void syncNotifiesSaveAndAdvanceTags() {
        List<Object> black = NimTest.events("FriendServiceObserve/observeBlackListChangedNotify");
        List<Object> muted = NimTest.events("FriendService/observeMuteListChangedNotify");
        SyncNotifyHandler handler = new SyncNotifyHandler();
        // Syncing my own profile stores the user info and saves time tag 11 under k_uinfo_tt.
        MyUserInfoSyncResponse own = cmd(new MyUserInfoSyncResponse(), 109, 200);
        own.userInfo = props(1, "me", 3, "Me");
        own.timeTag = 11;
        handler.onResponse(own);
        assertEquals("Me", CommonHelper.getUserInfo("me").name);
        assertEquals(11, ServerClock.getLong("k_uinfo_tt"));
        BlackAndMuteListSyncResponse relations = cmd(new BlackAndMuteListSyncResponse(), 8, 200);
        // The single relation sets bob as black and muted. The sync's time tag of 12 becomes the
        // black and mute list tag.
        relations.relations = List.of(props(0, "bob", 1, 1, 2, 1));
        relations.timeTag = 12;
        handler.onResponse(relations);
        assertEquals(12, ServerClock.getBlackAndMuteListTimeTag());
        // A mute notify posts a FriendRelation with mute set to 1 on the mute observer. The
        // following black notify leaves black false, so it clears bob's black flag. By then two
        // black-list events have been posted.
        MarkMuteNotify mute = cmd(new MarkMuteNotify(), 105, 200);
        mute.account = "ann";
        mute.mute = true;
        handler.onResponse(mute);
        assertEquals(1, ((FriendRelation) muted.get(0)).mute);
        MarkBlackNotify unblack = cmd(new MarkBlackNotify(), 103, 200);
        unblack.account = "bob";
        handler.onResponse(unblack);
        assertEquals(0, CommonHelper.getFriendRelation("bob").black);
        assertEquals(2, black.size());
        // A donop notify and a donop sync both advance k_donop_config_tt. The later value wins:
        // 13, then 14.
        DonopConfigNotify donop = cmd(new DonopConfigNotify(), 115, 200);
        donop.config = props(1, 1);
        donop.timeTag = 13;
        handler.onResponse(donop);
        assertEquals(13, ServerClock.getLong("k_donop_config_tt"));
        DonopConfigSyncResponse donopSync = cmd(new DonopConfigSyncResponse(), 13, 200);
        donopSync.config = props(1, 0);
        donopSync.timeTag = 14;
        handler.onResponse(donopSync);
        assertEquals(14, ServerClock.getLong("k_donop_config_tt"));
    }

    @Test
    public void userRepliesApplyTrackedRequestsOnSuccess() {
        SyncResponseHandler handler = new SyncResponseHandler();
        // On success the handler applies the tracked request's own fields, so bob is marked black.
        MarkBlackRequest black = new MarkBlackRequest();
        black.account = "bob";
        black.black = true;
        SimpleUserResponse blackReply = cmd(new SimpleUserResponse(), 3, 200);
        track(black, blackReply);
        handler.onResponse(blackReply);
        assertEquals(1, CommonHelper.getFriendRelation("bob").black);
        MarkMuteRequest mute = new MarkMuteRequest();
        mute.account = "ann";
        mute.mute = true;
        // When the server refuses with 404, that code reaches the caller and no relation row is
        // written for ann.
        SimpleUserResponse refused = cmd(new SimpleUserResponse(), 5, 404);
        List<Object> replies = track(mute, refused);
        handler.onResponse(refused);
        assertEquals(404, result(replies).code);
        assertNull(CommonHelper.getFriendRelation("ann"));
        // A successful reply with no tracked request makes onResponse throw NullPointerException.
        assertThrows(NullPointerException.class, () -> handler.onResponse(cmd(new SimpleUserResponse(), 5, 200)));
        UpdateUserInfoRequest update = new UpdateUserInfoRequest();
        update.userInfo = props(1, "me", 3, "New");
        // The update applies the request's user info and takes updatetime from the reply's time
        // tag, 21.
        UpdateUserInfoResponse updated = cmd(new UpdateUserInfoResponse(), 10, 200);
        updated.timeTag = 21;
        List<Object> updateReplies = track(update, updated);
        handler.onResponse(updated);
        assertEquals("New", CommonHelper.getUserInfo("me").name);
        assertEquals(21, CommonHelper.getUserInfo("me").updatetime);
        assertEquals(200, result(updateReplies).code);
        GetUserInfoResponse fetched = cmd(new GetUserInfoResponse(), 7, 200);
        fetched.userInfos = List.of(props(1, "cy", 3, "Cy"));
        // The one fetched user is stored and returned to the caller as a list of one.
        List<Object> fetchReplies = track(new GetUserInfoRequest(List.of("cy")), fetched);
        handler.onResponse(fetched);
        assertEquals(1, ((List) result(fetchReplies).data).size());
        SimpleUserResponse setting = cmd(new SimpleUserResponse(), 13, 200);
        List<Object> settingReplies = track(new UserSettingRequest(), setting);
        handler.onResponse(setting);
        assertEquals(200, result(settingReplies).code);
        // A successful donop update saves its time tag of 22 and reports 200.
        UpdateDonopConfigResponse donop = cmd(new UpdateDonopConfigResponse(), 15, 200);
        donop.timeTag = 22;
        List<Object> donopReplies = track(new UpdateDonopConfigRequest(), donop);
        handler.onResponse(donop);
        assertEquals(22, ServerClock.getLong("k_donop_config_tt"));
        assertEquals(200, result(donopReplies).code);
    }

    @Test
    public void teamSyncSavesAndRemovesTeams() {
        TeamInfoSyncResponse sync = new TeamInfoSyncResponse();
        // Tag 8 is 1 for t1, which is saved with the name Cats. It is 0 for t2, which is still
        // stored but with validFlag 0. The sync's time tag of 30 is saved.
        sync.teams = List.of(props(1, "t1", 8, 1, 13, 1, 14, "Cats"), props(1, "t2", 8, 0, 13, 1));
        sync.timeTag = 30;
        new TeamInfoSync().onResponse(sync);
        assertEquals("Cats", TeamStorage.queryTeam("t1").name);
        assertEquals(0, TeamStorage.queryTeam("t2").validFlag);
        assertEquals(30, ServerClock.getLong("k_tinfo_tt"));
        // A failing result code (500) saves nothing, so the tag stays at 30 instead of 31.
        sync.resCode = 500;
        sync.timeTag = 31;
        new TeamInfoSync().onResponse(sync);
        assertEquals(30, ServerClock.getLong("k_tinfo_tt"));
    }

    @Test
    public void invitorSyncWritesRequestedTeam() {
        // bob's member row must exist first, because the invitor map bob→ann updates that row,
        // giving exactly one tuser row with invitor ann.
        TeamMember bob = new TeamMember();
        bob.tid = "t1";
        bob.account = "bob";
        TeamStorage.saveMembers(List.of(bob));
        TeamInvitorSyncRequest request = new TeamInvitorSyncRequest();
        request.tid = "t1";
        TeamInvitorSyncResponse response = new TeamInvitorSyncResponse();
        response.invitors = new StringMapProperty();
        response.invitors.map = Map.of("bob", "ann");
        List<Object> replies = track(request, response);
        new TeamInvitorSync().onResponse(response);
        assertEquals(Map.of("bob", "ann"), result(replies).data);
        assertEquals(1, NimDatabase.get().queryLong("SELECT count(*) FROM tuser where invitor_accid='ann'"));
        // The same request tracked again with a 408 reply hands that code to the caller.
        response.resCode = 408;
        replies = track(request, response);
        new TeamInvitorSync().onResponse(response);
        assertEquals(408, result(replies).code);
    }

    @Test
    public void friendPacketsSaveAndDelete() {
        List<Object> changes = NimTest.events("FriendChangedEvent");
        FriendSyncHandler handler = new FriendSyncHandler();
        // The friend list packet saves tag 40 under k_friend_list. The info packet renames bob and
        // saves 41 under k_friend_uinfo_tt. The delete packet removes the only friend row. Two
        // FriendChangedEvents follow.
        FriendSyncPacket friends = cmd(new FriendSyncPacket(), 5, 200);
        friends.payload = List.of(props(4, "bob", 8, "Bob"));
        friends.timeTag = 40;
        handler.onResponse(friends);
        assertEquals(40, ServerClock.getLong("k_friend_list"));
        FriendSyncPacket infos = cmd(new FriendSyncPacket(), 6, 200);
        infos.payload = List.of(props(1, "bob", 3, "Bobby"));
        infos.timeTag = 41;
        handler.onResponse(infos);
        assertEquals("Bobby", CommonHelper.getUserInfo("bob").name);
        assertEquals(41, ServerClock.getLong("k_friend_uinfo_tt"));
        DeleteFriendPacket delete = cmd(new DeleteFriendPacket(), 102, 200);
        delete.account = "bob";
        handler.onResponse(delete);
        assertEquals(0, NimDatabase.get().queryLong("SELECT count(*) FROM friend"));
        assertEquals(2, changes.size());
    }

    @Test
    public void ownProfilePushIsMerged() {
        List<Object> updates = NimTest.events("UserService/observeUserInfoUpdate");
        // "me" is stored first so that the pushed profile, which carries no account tag, is merged
        // into that stored record. Name becomes Me2, email ends up as an empty string, and two
        // update events are posted.
        FriendInfoConverter me = new FriendInfoConverter();
        me.account = "me";
        UserInfoHelper.saveUserInfos(List.of(me));
        UserInfoHelper.parseUserInfoPacket(fill(new com.netease.nimlib.push.packet.marshal.Property(), 3, "Me2", 6, "1", 13, "99"));
        me = CommonHelper.getUserInfo("me");
        assertEquals("Me2", me.name);
        assertEquals("", me.email);
        assertEquals(2, updates.size());
    }

    @Test
    public void userInfosOfNewerSessionsAndBatchesOf500ComeFromTheServer() throws Exception {
        List<Object> finished = NimTest.events("Invocation");
        try (ImLink link = new ImLink()) {
            List<String> accounts = new ArrayList<>();
            for (int i = 0; i < 1200; i++) {
                accounts.add("u" + i);
                link.server.addUser(props(1, "u" + i, 3, "U" + i));
            }
            // ann is stored with tag 13 set to 9. Of the three acks, only u7 leads to a request:
            // ann's ack tag 14 of 9 matches her stored 9, and cy's entry has no tag 14.
            UserInfoHelper.saveUserInfos(List.of(FriendInfoConverter.fromProperty(props(1, "ann", 13, 9))));
            NimHelper.sendSessionAcks(List.of(fill(new Property(), 2, "u7", 14, 5), fill(new Property(), 2, "ann", 14, 9), fill(new Property(), 2, "cy")));
            ImLink.await(() -> CommonHelper.getUserInfo("u7") != null);
            assertEquals(List.of("u7"), link.received(3, 7, 0).body);
            Invocation all = new Invocation();
            // 1200 accounts go out in batches of 500, 500 and 200, so request index 3 holds 200
            // names. The uinfo count of 1201 is those 1200 users plus ann, since u7 is among them.
            UserInfoHelper.fetchUserInfoBatch(accounts, new ArrayList<>(), new InfoCallback(all));
            ImLink.await(() -> finished.size() == 1);
            assertEquals(1200, ((List) all.result.data).size());
            assertEquals(1201, NimDatabase.get().queryLong("SELECT count(*) FROM uinfo"));
            assertEquals(200, ((List) link.received(3, 7, 3).body).size());
            Invocation failed = new Invocation();
            // The 600 copies of one unknown name give 404. The server count ends at 5: one request
            // for u7, three batches and one more for this call.
            UserInfoHelper.fetchUserInfoBatch(Collections.nCopies(600, "nobody"), new ArrayList<>(), new InfoCallback(failed));
            ImLink.await(() -> finished.size() == 2);
            assertEquals(404, failed.result.code);
            assertEquals(5, link.server.received.size());
        }
    }
}
