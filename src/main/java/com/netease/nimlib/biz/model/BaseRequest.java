/*
 * A BaseResponse subclass with a nested ResultInfo that has three untyped public slots.
 */
package com.netease.nimlib.biz.model;

import com.netease.nimlib.protocol.response.BaseResponse;

public class BaseRequest extends BaseResponse {
    public static class ResultInfo {
        public Object connection;
        public Object extra;
        public Object loginTag;
    }
}
