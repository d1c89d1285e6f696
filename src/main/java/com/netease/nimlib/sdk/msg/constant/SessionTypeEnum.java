package com.netease.nimlib.sdk.msg.constant;

/** The revoke handlers' name for SessionType; NimHelper.newSessionMessage maps it by name. */
public enum SessionTypeEnum { None, P2P, Team, SUPER_TEAM }
