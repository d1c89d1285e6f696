// Stand-in for the GroMore ad SDK: the SDK entry. The stand-in fetches nothing, so a preload does
// nothing (each load later completes locally anyway).
package com.bytedance.msdk.api.v2;

import android.app.Activity;

import java.util.List;

public class GMMediationAdSdk {

    public static void preload(Activity activity, List<GMPreloadRequestInfo> requests, int parallelNum, int requestIntervalS) {
    }
}
