package com.netease.nimlib.userinfo;

import static com.netease.nimlib.ImLink.fill;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.netease.nimlib.ImLink;
import com.netease.nimlib.NimTest;
import com.netease.nimlib.log.logger.NimHelper;
import com.netease.nimlib.push.packet.property.Property;
import com.netease.nimlib.sdk.friend.model.BlackListChangedNotify;
import com.netease.nimlib.service.Invocation;
import com.netease.nimlib.session.UserInfoSyncState;
import com.netease.nimlib.session.UserNameCache;
import com.netease.nimlib.superteam.CommonHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UserInfoTest {
    @Before
    public void setUp() {
        NimTest.init();
    }

    private static void save(String account, String name, long updateTime) {
        FriendInfoConverter info = new FriendInfoConverter();
        info.account = account;
        info.name = name;
        info.updatetime = updateTime;
        UserInfoHelper.saveUserInfos(List.of(info));
    }

    @Test
    public void ownProfilePushIsMergedSavedAndObserved() {
        List<Object> updates = NimTest.events("UserService/observeUserInfoUpdate");
        save("me", "Me", 1);
        UserInfoHelper.parseUserInfoPacket(fill(new com.netease.nimlib.push.packet.marshal.Property(), 3, "Me2", 6, "1", 13, "99"));
        FriendInfoConverter me = CommonHelper.getUserInfo("me");
        assertEquals("Me2", me.name);
        assertEquals(1, (int) me.gender);
        assertEquals(99, me.updatetime);
        assertEquals("Me2", UserNameCache.Holder.instance.get("me"));
        assertEquals(99, UserInfoSyncState.Holder.instance.updateTime);
        assertEquals(2, updates.size());
    }

    @Test
    public void blackAndMuteMarksAreSavedAndObserved() {
        List<Object> black = NimTest.events("FriendServiceObserve/observeBlackListChangedNotify");
        List<Object> mute = NimTest.events("FriendService/observeMuteListChangedNotify");
        UserInfoHelper.updateFriendBlack("bob", true);
        UserInfoHelper.updateFriendMute("bob", true);
        FriendRelation relation = CommonHelper.getFriendRelation("bob");
        assertEquals(1, relation.black);
        assertEquals(1, relation.mute);
        assertEquals(1, black.size());
        assertEquals("bob", ((FriendRelation) mute.get(0)).account);
        UserInfoHelper.updateFriendBlack("bob", false);
        assertEquals(0, CommonHelper.getFriendRelation("bob").black);
        assertEquals(BlackListChangedNotify.class, black.get(1).getClass());
    }

    @Test
    public void sessionsWithNewerTagsFetchTheirUsersFromTheServer() throws Exception {
        save("ann", "Ann", 9);
        try (ImLink link = new ImLink()) {
            link.server.addUser(fill(new Property(), 1, "bob", 3, "Bob", 13, 7));
            NimHelper.sendSessionAcks(List.of(fill(new Property(), 2, "bob", 14, 5), fill(new Property(), 2, "ann", 14, 9), fill(new Property(), 2, "cy")));
            ImLink.await(() -> CommonHelper.getUserInfo("bob") != null);
            assertEquals(List.of("bob"), link.received(3, 7, 0).body);
        }
        assertEquals("Bob", CommonHelper.getUserInfo("bob").name);
        assertEquals(7, CommonHelper.getUserInfo("bob").updatetime);
    }

    @Test
    public void largeFetchesGoOutInBatchesOf500AndStopAtAFailure() throws Exception {
        List<Object> finished = NimTest.events("Invocation");
        try (ImLink link = new ImLink()) {
            List<String> accounts = new ArrayList<>();
            for (int i = 0; i < 1200; i++) {
                accounts.add("u" + i);
                if (i % 500 == 0) {
                    link.server.addUser(fill(new Property(), 1, "u" + i, 3, "User " + i));
                }
            }
            Invocation all = new Invocation();
            UserInfoHelper.fetchUserInfoBatch(accounts, new ArrayList<>(), new InfoCallback(all));
            ImLink.await(() -> finished.size() == 1);
            assertEquals(200, all.result.code);
            assertEquals(3, ((List) all.result.data).size());
            assertEquals(200, ((List) link.received(3, 7, 2).body).size());
            Invocation failed = new Invocation();
            UserInfoHelper.fetchUserInfoBatch(Collections.nCopies(600, "nobody"), new ArrayList<>(), new InfoCallback(failed));
            ImLink.await(() -> finished.size() == 2);
            assertEquals(404, failed.result.code);
            assertNull(failed.result.data);
            assertEquals(4, link.server.received.size());
        }
    }
}
