/*
 * showAD asks for a single native ad sized to the screen width in dp and starts loading it. On
 * load it releases any ad held from before, keeps the new one, posts shows and clicks through
 * Utils.postAd, and swaps the ad's express view into the container; a failed load empties the
 * container. Only one ad is held at a time, and destroy releases it.
 */
package com.ym.ykq.adUtils;

import android.app.Activity;
import android.widget.FrameLayout;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeExpressAdListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;
import com.ym.ykq.utils.Utils;

import java.util.List;

/**
 * Loads one feed ad into a container; its shows and clicks are posted like the other ads (type 1,
 * native). destroy() releases it.
 */
public class FeedAdUtils {
    private final Activity activity;
    private GMNativeAd mNativeAd;

    public FeedAdUtils(Activity activity) {
        this.activity = activity;
    }

    public void showAD(FrameLayout container, String adPosId) {
        // Width is the screen width in dp from UIUtils; height is passed as 0.
        GMAdSlotNative slot = new GMAdSlotNative.Builder()
                .setAdStyleType(1)
                .setImageAdSize((int) UIUtils.getScreenWidthDp(activity), 0)
                .setAdCount(1)
                .build();
        new GMUnifiedNativeAd(activity, adPosId).loadAd(slot, new GMNativeAdLoadCallback() {
            @Override
            public void onAdLoaded(List<GMNativeAd> ads) {
                // With no ad returned or the activity finishing, nothing changes and any previous
                // ad stays in place.
                if (ads.isEmpty() || activity.isFinishing()) return;
                GMNativeAd ad = ads.get(0);
                // Release the previously held ad before keeping the new one.
                destroy();
                mNativeAd = ad;
                ad.setNativeAdListener(new GMNativeExpressAdListener() {
                    @Override
                    public void onAdClick() {
                        // Third argument 1 marks a click; the show callback below sends 0.
                        Utils.postAd(null, ad.getShowEcpm(), 1, 1);
                    }

                    @Override
                    public void onAdShow() {
                        Utils.postAd(null, ad.getShowEcpm(), 0, 1);
                    }
                });
                // Clear the container so only the new ad view remains.
                container.removeAllViews();
                container.addView(ad.getExpressView());
            }

            @Override
            public void onAdLoadedFail(AdError adError) {
                container.removeAllViews();
            }
        });
    }

    /**
     * Nulls the field, so later calls do nothing until a new ad loads.
     */
    public void destroy() {
        if (mNativeAd != null) {
            mNativeAd.destroy();
            mNativeAd = null;
        }
    }
}
