/*
 * Completes user-related requests when their answers arrive, choosing the branch by command id and
 * casting the response to the matching type. Commands 3 and 5 apply a black or mute mark, 7 saves
 * fetched user infos, 10 applies an info update, 13 covers a user setting and 15 a donop config
 * update. Other ids are ignored and get no reply. Where a change depends on what was sent,
 * findRequest supplies the originating request, and local state changes only on a success code.
 * Each handled branch ends with reply or replyWithCode on success and failure alike, unless
 * requireNonNull throws first.
 */
package com.netease.nimlib.sync.notify;

import com.netease.nimlib.NimCore;
import com.netease.nimlib.app.DbUtil;
import com.netease.nimlib.protocol.ServerClock;
import com.netease.nimlib.protocol.handler.AbstractPacketHandler;
import com.netease.nimlib.protocol.request.user.MarkBlackRequest;
import com.netease.nimlib.protocol.request.user.MarkMuteRequest;
import com.netease.nimlib.protocol.request.user.UpdateDonopConfigRequest;
import com.netease.nimlib.protocol.request.user.UpdateUserInfoRequest;
import com.netease.nimlib.protocol.request.user.UserSettingRequest;
import com.netease.nimlib.protocol.response.BaseResponse;
import com.netease.nimlib.protocol.response.user.GetUserInfoResponse;
import com.netease.nimlib.protocol.response.user.SimpleUserResponse;
import com.netease.nimlib.protocol.response.user.UpdateDonopConfigResponse;
import com.netease.nimlib.protocol.response.user.UpdateUserInfoResponse;
import com.netease.nimlib.push.packet.property.Property;
import com.netease.nimlib.session.UserInfoCache;
import com.netease.nimlib.superteam.DatabaseHelper;
import com.netease.nimlib.userinfo.FriendInfoConverter;
import com.netease.nimlib.userinfo.UserInfoHelper;

import java.util.ArrayList;
import java.util.Objects;

public class SyncResponseHandler extends AbstractPacketHandler {
    @Override
    public void onResponse(BaseResponse response) {
        byte requestCmd = response.getCommandId();
        BaseResponse settingResponse;
        int code;
        if (requestCmd != 3) {
            if (requestCmd != 5) {
                if (requestCmd != 7) {
                    UpdateUserInfoRequest updateRequest;
                    if (requestCmd != 10) {
                        if (requestCmd != 13) {
                            if (requestCmd == 15) {
                                UpdateDonopConfigResponse cdlResponse = (UpdateDonopConfigResponse) response;
                                if (cdlResponse.isSuccess()) {
                                    // The request is only checked for presence, since the time tag
                                    // comes from the response. Without a matching request nothing
                                    // is saved.
                                    UpdateDonopConfigRequest configRequest = (UpdateDonopConfigRequest) findRequest(cdlResponse);
                                    if (configRequest != null) {
                                        ServerClock.saveDonopConfigTimeTag(cdlResponse.timeTag);
                                    }
                                }
                                // Failure responses are still replied to, so the caller is always
                                // answered.
                                reply(cdlResponse, null);
                            }
                        } else {
                            // A setting changes nothing locally. A 200 only adds the check that a
                            // matching request exists, which throws NullPointerException before
                            // the reply when none is found.
                            settingResponse = (SimpleUserResponse) response;
                            code = settingResponse.getResCode();
                            if (code == 200) {
                                Objects.requireNonNull((UserSettingRequest) findRequest(settingResponse));
                                reply(settingResponse, null);
                            } else {
                                reply(settingResponse, null);
                            }
                        }
                    } else {
                        UpdateUserInfoResponse cprResponse = (UpdateUserInfoResponse) response;
                        // The applied info comes from the sent request, not from the response.
                        if (cprResponse.isSuccess()) {
                            updateRequest = (UpdateUserInfoRequest) findRequest(cprResponse);
                            if (updateRequest != null) {
                                UserInfoHelper.updateUserInfo(updateRequest.userInfo);
                                long timeTag = cprResponse.timeTag;
                                // A time tag of 0 or less leaves the cached and stored update time
                                // as they were. A tag of 1700 sets both the cached own info and
                                // the uinfo row of the current account to 1700.
                                if (timeTag > 0) {
                                    UserInfoCache.Holder.myUserInfo.updateTime = timeTag;
                                    String uinfoAccid = NimCore.getAccount();
                                    // The account goes through DbUtil.escape before it is placed
                                    // inside the quoted SQL literal.
                                    String sql = String.format("UPDATE %s set updatetime='%s' where account='%s'", "uinfo", cprResponse.timeTag, DbUtil.escape(uinfoAccid));
                                    DatabaseHelper.getUserInfoDatabase().database.execute(sql);
                                }
                            }
                        }
                        reply(cprResponse, null);
                    }
                } else {
                    GetUserInfoResponse gfResponse = (GetUserInfoResponse) response;
                    ArrayList<FriendInfoConverter> toAddFriends = new ArrayList<>();
                    int rspCode = gfResponse.getResCode();
                    // Only a 200 reads the user infos, and any other code leaves the list empty.
                    if (rspCode == 200) {
                        for (Property note : gfResponse.userInfos) {
                            toAddFriends.add(FriendInfoConverter.fromProperty(note));
                        }
                    }
                    // Both branches reply with the list and the server code, so a 404 replies with
                    // an empty list and 404. Saving is skipped whenever the list is empty.
                    if (toAddFriends.size() > 0) {
                        UserInfoHelper.saveUserInfos(toAddFriends);
                        replyWithCode(gfResponse, toAddFriends, rspCode);
                    } else {
                        replyWithCode(gfResponse, toAddFriends, rspCode);
                    }
                }
            } else {
                SimpleUserResponse dcResponse = (SimpleUserResponse) response;
                code = dcResponse.getResCode();
                if (code == 200) {
                    // On success findRequest must yield the sent MarkMuteRequest, or
                    // requireNonNull throws NullPointerException. The mark applies the account and
                    // flag that were sent.
                    MarkMuteRequest muteRequest = Objects.requireNonNull((MarkMuteRequest) findRequest(dcResponse));
                    UserInfoHelper.markMute(muteRequest.account, muteRequest.mute);
                    reply(dcResponse, null);
                } else {
                    // Failure codes change nothing locally and still answer the caller.
                    reply(dcResponse, null);
                }
            }
        } else {
            SimpleUserResponse cuserResponse = (SimpleUserResponse) response;
            code = cuserResponse.getResCode();
            if (code == 200) {
                // As with mute, the black mark applies the account and flag taken from the sent
                // request, and a missing request throws before the reply.
                MarkBlackRequest blackRequest = Objects.requireNonNull((MarkBlackRequest) findRequest(cuserResponse));
                UserInfoHelper.markBlack(blackRequest.account, blackRequest.black);
                reply(cuserResponse, null);
            } else {
                reply(cuserResponse, null);
            }
        }
    }
}
