package com.netease.nimlib.config;

public class SdkConfig {
    public static final SdkConfig INSTANCE = new SdkConfig();
}
