// Stand-in for the GroMore ad SDK: a feed ad's show and click callbacks.
package com.bytedance.msdk.api.v2.ad.nativeAd;

public interface GMNativeExpressAdListener {
    void onAdClick();

    void onAdShow();
}
