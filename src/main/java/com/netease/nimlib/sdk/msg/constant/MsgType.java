/*
 * Message kinds, each with a wire value and a display name. typeOfValue checks every constant and
 * falls back to text, so 7 or any other unknown number maps to text.
 */
package com.netease.nimlib.sdk.msg.constant;

public enum MsgType {
    text(0, ""), image(1, "Image"), audio(2, "Audio"), video(3, "Video"), location(4, "Location"),
    notification(5, "Notification"), file(6, "File"), robot(11, "Robot"), custom(100, "Custom");

    public final int value;
    public final String displayName;

    MsgType(int value, String displayName) {
        this.value = value;
        this.displayName = displayName;
    }

    public static MsgType typeOfValue(int value) {
        for (MsgType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return text;
    }
}
