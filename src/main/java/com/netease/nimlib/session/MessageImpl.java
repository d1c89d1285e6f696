/*
 * Holds one instant message's fields as plain public state and serves them through the Message
 * getters. The type is kept as its numeric value and turned into a MsgType on each read, so an
 * unknown value reads as text. The attachment is held twice: attachStr keeps the raw JSON text,
 * and setAttachStr parses it into a typed object chosen by getMsgType. For that reason
 * msgTypeValue must be set before the attachment text.
 */
package com.netease.nimlib.session;

import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatus;
import com.netease.nimlib.sdk.msg.constant.MsgDirection;
import com.netease.nimlib.sdk.msg.constant.MsgStatus;
import com.netease.nimlib.sdk.msg.constant.MsgType;
import com.netease.nimlib.sdk.msg.constant.SessionType;
import com.netease.nimlib.sdk.msg.model.AntiSpamOption;
import com.netease.nimlib.sdk.msg.model.MemberPushOption;
import com.netease.nimlib.sdk.msg.model.MessageConfig;
import com.netease.nimlib.sdk.msg.model.ThreadInfo;
import com.netease.nimlib.sdk.robot.model.RobotAttachment;

import org.json.JSONObject;

public class MessageImpl extends IMMessageImpl {
    public String uuid, fromAccount, sessionId, content, pushContent, remoteExtension, pushPayload, fromNick,
            memberPushOptionJson, antiSpamOptionJson, callbackExtension, routeEnvironment, antiCheating,
            antiSpamExtension, antiSpamResult;
    public long serverId, time, messageId;
    public int msgTypeValue, fromClientType, subType;
    public boolean isBlacklisted, isSessionUpdate, needMsgAck, isChecked;
    public SessionType sessionType;
    public MemberPushOption memberPushOption;
    public AntiSpamOption antiSpamOption;
    public ThreadInfo threadInfo;
    public MessageStatistics timeConsumingStatistics;
    public MsgStatus status;
    public AttachStatus attachStatus;
    public MsgDirection direction;
    public Object attachment;
    public MessageConfig config;
    public String attachStr;

    /** Keeps the raw attachment JSON and, for file-like and robot types, the parsed attachment. */
    public void setAttachStr(String attach) {
        // The raw text is kept even when it fails to parse or the type has no attachment class,
        // and getAttachStr returns exactly this text.
        attachStr = attach;
        // Cleared first so that a parse failure or an unhandled type never leaves an earlier
        // attachment in place.
        attachment = null;
        JSONObject json;
        try {
            json = new JSONObject(attach);
        } catch (Exception e) {
            return;
        }
        // The type picks the attachment class, so msgTypeValue must already hold the final type.
        // If it is still 0, the message reads as text and nothing is parsed.
        MsgType type = getMsgType();
        if (type == MsgType.robot) {
            RobotAttachment robot = new RobotAttachment();
            // optBoolean gives false when the key is absent or is not a boolean.
            robot.robotSend = json.optBoolean("robotSend");
            attachment = robot;
            return;
        }
        // image maps to ImageAttachment, video to VideoAttachment, and file and audio to
        // FileAttachment. text, location, notification and custom get null and keep only the raw
        // text.
        FileAttachment file = type == MsgType.image ? new ImageAttachment()
                : type == MsgType.video ? new VideoAttachment()
                : type == MsgType.file || type == MsgType.audio ? new FileAttachment() : null;
        if (file != null) {
            // Because of the null fallback, a missing url or path stays null rather than becoming
            // an empty string.
            file.url = json.optString("url", null);
            file.path = json.optString("path", null);
            // Only images read a size, and an absent w or h becomes 0. For example,
            // {"url":"u","w":640} gives width 640 and height 0.
            if (file instanceof ImageAttachment) {
                ((ImageAttachment) file).width = json.optInt("w");
                ((ImageAttachment) file).height = json.optInt("h");
            }
            attachment = file;
        }
    }

    /**
     * Returns the stored raw text for either value of forSend.
     */
    public String getAttachStr(boolean forSend) {
        return attachStr;
    }

    public void setConfig(MessageConfig config) {
        this.config = config;
    }

    @Override
    public MessageConfig getConfig() {
        return config;
    }

    @Override
    public MsgType getMsgType() {
        // Converted on every call: 11 gives robot, and 7 gives text.
        return MsgType.typeOfValue(msgTypeValue);
    }

    @Override
    public String getSessionId() {
        return sessionId;
    }

    @Override
    public SessionType getSessionType() {
        return sessionType;
    }

    @Override
    public String getUuid() {
        return uuid;
    }

    @Override
    public MsgDirection getDirection() {
        return direction;
    }

    @Override
    public long getTime() {
        return time;
    }
}
