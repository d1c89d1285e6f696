/*
 * The constructor wraps a new interstitial ad in AdInterstitialFullManager and starts loading it
 * at once with the caller's callback. Callers then check isReady or wait for that callback before
 * calling show, which attaches the listener and plays the ad. The holder also logs the source and
 * price of the ad that was shown.
 */
package com.ym.ykq.adUtils;

import android.app.Activity;
import android.util.Log;

import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdListener;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;

/**
 * Loads one interstitial full ad as soon as it is created and reports through the load callback,
 * which comes later on the main thread; show() plays it once.
 */
public class PreLoadInterstitialFullManager {
    private final AdInterstitialFullManager mAdInterstitialFullManager;

    public PreLoadInterstitialFullManager(Activity activity, String adId, GMInterstitialFullAdLoadCallback callback) {
        mAdInterstitialFullManager = new AdInterstitialFullManager(activity, adId);
        // Slot: 600x600 image size, orientation 1, default network option builders from
        // GMAdOptionUtil.
        GMAdSlotInterstitialFull slot = new GMAdSlotInterstitialFull.Builder()
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setImageAdSize(600, 600)
                .setOrientation(1)
                .build();
        // Loading starts in the constructor; the caller learns the outcome only through the
        // callback it passed in.
        mAdInterstitialFullManager.getGMInterstitialFullAd().loadAd(slot, callback);
    }

    public boolean isReady() {
        return mAdInterstitialFullManager.getGMInterstitialFullAd().isReady();
    }

    public void show(Activity activity, GMInterstitialFullAdListener listener) {
        GMInterstitialFullAd ad = mAdInterstitialFullManager.getGMInterstitialFullAd();
        // The listener is set before showAd so that show events reach it; each show replaces the
        // earlier listener.
        ad.setAdInterstitialFullListener(listener);
        ad.showAd(activity);
    }

    public AdInterstitialFullManager getmAdInterstitialFullManager() {
        return mAdInterstitialFullManager;
    }

    /** Holds the loaded interstitial ad. */
    public static class AdInterstitialFullManager {
        private final GMInterstitialFullAd mGMInterstitialFullAd;

        /**
         * Package-private, so only code in this package can create one.
         */
        AdInterstitialFullManager(Activity activity, String adId) {
            mGMInterstitialFullAd = new GMInterstitialFullAd(activity, adId);
        }

        public GMInterstitialFullAd getGMInterstitialFullAd() {
            return mGMInterstitialFullAd;
        }

        /** Logs where the shown ad came from and its price. */
        public void printSHowAdInfo() {
            // Null before any show, in which case nothing is logged.
            GMAdEcpmInfo info = mGMInterstitialFullAd.getShowEcpm();
            if (info != null) {
                Log.d("AdInterstitialFull", info.getAdNetworkPlatformName() + " " + info.getAdNetworkRitId() + " " + info.getPreEcpm());
            }
        }
    }
}
