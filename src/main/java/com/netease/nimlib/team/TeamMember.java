/*
 * One tuser row: team id, account, bits and mute.
 */
package com.netease.nimlib.team;

public class TeamMember {
    public String tid;
    public String account;
    public long bits;
    public int mute;
}
