package com.netease.nimlib.biz.request.user;

import com.netease.nimlib.biz.request.Request;

import java.util.List;

public class GetUserInfoRequest extends Request {
    public final List<String> accounts;

    public GetUserInfoRequest(List<String> accounts) {
        this.accounts = accounts;
    }
}
