package com.netease.nimlib.biz.transport;

public class RequestSender extends com.netease.nimlib.biz.sender.RequestSender {
}
