// Stand-in for the GroMore ad SDK: the SDK entry. The stand-in fetches nothing, so a preload only
// records which slot ids were asked for (each load later completes locally anyway).
package com.bytedance.msdk.api.v2;

import android.app.Activity;
import android.util.Log;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class GMMediationAdSdk {
    public static final Set<String> preloadedIds = new LinkedHashSet<>();

    public static void preload(Activity activity, List<GMPreloadRequestInfo> requests, int parallelNum, int requestIntervalS) {
        for (GMPreloadRequestInfo request : requests) {
            preloadedIds.addAll(request.adUnitIds);
        }
        Log.d("GMMediationAdSdk", "preload " + preloadedIds);
    }
}
