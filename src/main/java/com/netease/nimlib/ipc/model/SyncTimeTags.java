/*
 * Holds a set of long values, mostly sync time tags plus lastBroadcastMsgId, as one serializable
 * object whose fields callers read and write directly. Every field starts at 0 and is public, with
 * no validation or ordering between them. The only behaviour is toString, which prints each of the
 * 25 fields by name for logging.
 */
package com.netease.nimlib.ipc.model;

import java.io.Serializable;

/**
 * 同步时间戳
 */

public class SyncTimeTags implements Serializable {

    /**
     * Since no serialVersionUID is declared, Java derives one from the class members. Adding,
     * removing or renaming a field therefore changes it, and an object serialized before the
     * change fails to deserialize after it.
     */
    public long myUserInfoTimeTag = 0; // 个人信息同步更新的时间戳

    public long unreadMsgTimeTag = 0; // 未读数同步更新的时间戳

    public long teamInfoTimeTag = 0; // 群组同步更新的时间戳

    public long noDisturbConfigTimeTag = 0; //免打扰设置同步更新的时间戳

    public long avchatRecordsTimeTag = 0;// 音视频通话记录的时间戳

    public long roamingMsgTimeTag = 0;// 漫游消息的时间戳

    public long blackAndMuteListTimeTag = 0;// 黑名单和静音列表的时间戳

    public long friendListTimeTag = 0;// 好友名单的时间戳

    public long friendInfoTimeTag = 0;// 好友信息的时间戳

    public long p2pSessionMsgReadTimeTag = 0;//点对点回话消息已读发送时间戳

    public long myTeamMemberListTimeTag = 0;//我所拥有的群组成员名单的时间戳

    public long dontPushConfigTimeTag = 0;

    public long revokeMsgTimeTag = 0;

    public long sessionAckListTimeTag = 0;

    public long robotListTimeTag = 0;

    public long lastBroadcastMsgId = 0;

    public long signallingMsgTimeTag = 0;

    public long superTeamInfoTimeTag = 0;// 高级群同步更新的时间戳

    public long mySuperTeamMemberListTimeTag = 0;//我所拥有的高级群成员名单的时间戳

    public long superTeamRoamingMsgTimeTag = 0;// 对这个高级群发送消息时漫游的时间戳

    public long superTeamRevokeMsgTimeTag = 0;// 对撤回高级群的消息时间戳

    public long superTeamSessionAckListTimeTag = 0;

    public long deleteMsgSelfTimeTag = 0;

    public long stickTopSessionTimeTag = 0;

    public long sessionHistoryMsgDeleteTimeTag = 0;

    /**
     * The fields are listed by hand, so a new field shows up here only if a matching append line
     * is added.
     */
    @Override
    public String toString() {
        // The label reads SyncTimeTagData rather than the class name, so a search of the logs must
        // match that text.
        final StringBuilder sb = new StringBuilder("SyncTimeTagData{");
        sb.append("myUserInfoTimeTag=").append(myUserInfoTimeTag);
        sb.append(", unreadMsgTimeTag=").append(unreadMsgTimeTag);
        sb.append(", teamInfoTimeTag=").append(teamInfoTimeTag);
        sb.append(", noDisturbConfigTimeTag=").append(noDisturbConfigTimeTag);
        sb.append(", avchatRecordsTimeTag=").append(avchatRecordsTimeTag);
        sb.append(", roamingMsgTimeTag=").append(roamingMsgTimeTag);
        sb.append(", blackAndMuteListTimeTag=").append(blackAndMuteListTimeTag);
        sb.append(", friendListTimeTag=").append(friendListTimeTag);
        sb.append(", friendInfoTimeTag=").append(friendInfoTimeTag);
        sb.append(", p2pSessionMsgReadTimeTag=").append(p2pSessionMsgReadTimeTag);
        sb.append(", myTeamMemberListTimeTag=").append(myTeamMemberListTimeTag);
        sb.append(", dontPushConfigTimeTag=").append(dontPushConfigTimeTag);
        sb.append(", revokeMsgTimeTag=").append(revokeMsgTimeTag);
        sb.append(", sessionAckListTimeTag=").append(sessionAckListTimeTag);
        sb.append(", robotListTimeTag=").append(robotListTimeTag);
        sb.append(", lastBroadcastMsgId=").append(lastBroadcastMsgId);
        sb.append(", signallingMsgTimeTag=").append(signallingMsgTimeTag);
        sb.append(", superTeamInfoTimeTag=").append(superTeamInfoTimeTag);
        sb.append(", mySuperTeamMemberListTimeTag=").append(mySuperTeamMemberListTimeTag);
        sb.append(", superTeamRoamingMsgTimeTag=").append(superTeamRoamingMsgTimeTag);
        sb.append(", superTeamRevokeMsgTimeTag=").append(superTeamRevokeMsgTimeTag);
        sb.append(", superTeamSessionAckListTimeTag=").append(superTeamSessionAckListTimeTag);
        sb.append(", deleteMsgSelfTimeTag=").append(deleteMsgSelfTimeTag);
        sb.append(", stickTopSessionTimeTag=").append(stickTopSessionTimeTag);
        sb.append(", sessionHistoryMsgDeleteTimeTag=").append(sessionHistoryMsgDeleteTimeTag);
        sb.append('}');
        return sb.toString();
    }
}
