/*
 * Holds the AppGrayRequest that ClientRequestManager.send passes straight to PushCore.
 */
package com.netease.nimlib.biz;

import com.netease.nimlib.biz.request.config.AppGrayRequest;

public class AppGrayTask {
    public final AppGrayRequest request;

    public AppGrayTask(AppGrayRequest request, AppGrayConfig config) {
        this.request = request;
    }
}
