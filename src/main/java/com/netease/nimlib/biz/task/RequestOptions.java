package com.netease.nimlib.biz.task;

public class RequestOptions {
    public static final RequestOptions DEFAULT = new RequestOptions();
}
