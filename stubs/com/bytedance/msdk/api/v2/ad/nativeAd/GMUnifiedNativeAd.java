// Stand-in for the GroMore ad SDK: the feed (native) ad loader. It fetches nothing: loadAd hands
// the slot's ad count of GMNativeAd blocks to the callback on the main looper (an empty slot id
// fails).
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.content.Context;

import com.bytedance.msdk.api.GMAdLoader;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;

import java.util.ArrayList;
import java.util.List;

public class GMUnifiedNativeAd extends GMAdLoader {
    private final Context context;

    public GMUnifiedNativeAd(Context context, String adUnitId) {
        super(adUnitId);
        this.context = context;
    }

    public void loadAd(GMAdSlotNative slot, GMNativeAdLoadCallback callback) {
        load(() -> {
            List<GMNativeAd> ads = new ArrayList<>();
            for (int i = 0; i < slot.getAdCount(); i++) ads.add(new GMNativeAd(context, adUnitId));
            callback.onAdLoaded(ads);
        }, callback::onAdLoadedFail);
    }
}
