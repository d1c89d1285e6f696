package com.netease.nimlib.biz.request.config;

import com.netease.nimlib.biz.request.Request;

/** [SID 6, CID 27] app gray config for this phone model and OS version. */
public class AppGrayRequest extends Request {
    public final String phoneModel;
    public final String osVersion;

    public AppGrayRequest(String phoneModel, String osVersion) {
        this.phoneModel = phoneModel;
        this.osVersion = osVersion;
        // The ids are fixed here, so every instance goes out as 6/27.
        serviceId = 6;
        commandId = 27;
    }
}
