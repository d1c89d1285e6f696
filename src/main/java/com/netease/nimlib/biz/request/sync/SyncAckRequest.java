package com.netease.nimlib.biz.request.sync;

import com.netease.nimlib.biz.request.Request;

import java.util.ArrayList;

public class SyncAckRequest extends Request {
    public ArrayList ids;
}
