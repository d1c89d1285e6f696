/*
 * Robot message attachment holding the robotSend flag.
 */
package com.netease.nimlib.sdk.robot.model;

public class RobotAttachment {
    public boolean robotSend;
}
