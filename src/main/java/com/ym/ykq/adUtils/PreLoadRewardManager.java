/*
 * The constructor wraps a new rewarded ad and starts loading it at once with the caller's
 * callback. The slot is muted, names the reward and its amount, and carries the current user id
 * and the caller's orientation. show attaches the main and play-again listeners and then plays the
 * ad, after isReady or the load callback confirm it.
 */
package com.ym.ykq.adUtils;

import android.app.Activity;

import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;
import com.ym.ykq.MyApplication;

/**
 * Loads one rewarded video as soon as it is created and reports through the load callback, which
 * comes later on the main thread; show() plays it once.
 */
public class PreLoadRewardManager {
    private final AdRewardManager mAdRewardManager;

    public PreLoadRewardManager(Activity activity, String adId, int orientation, GMRewardedAdLoadCallback callback) {
        mAdRewardManager = new AdRewardManager(activity, adId);
        GMAdSlotRewardVideo slot = new GMAdSlotRewardVideo.Builder()
                .setMuted(true)
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setRewardName("金币")
                .setRewardAmount(3)
                .setUserID(MyApplication.getCurrentUserId())
                .setOrientation(orientation)
                .build();
        mAdRewardManager.getGMRewardAd().loadAd(slot, callback);
    }

    public boolean isReady() {
        return mAdRewardManager.getGMRewardAd().isReady();
    }

    public void show(Activity activity, GMRewardedAdListener listener, GMRewardedAdListener playAgainListener) {
        GMRewardAd ad = mAdRewardManager.getGMRewardAd();
        // Both listeners are set before showRewardAd so the first events reach them; each show
        // replaces the earlier ones.
        ad.setRewardAdListener(listener);
        ad.setRewardPlayAgainListener(playAgainListener);
        ad.showRewardAd(activity);
    }

    public AdRewardManager getmAdRewardManager() {
        return mAdRewardManager;
    }

    /** Holds the loaded rewarded ad. */
    public static class AdRewardManager {
        private final GMRewardAd mGMRewardAd;

        /**
         * Package-private, so only code in this package can create one.
         */
        AdRewardManager(Activity activity, String adId) {
            mGMRewardAd = new GMRewardAd(activity, adId);
        }

        public GMRewardAd getGMRewardAd() {
            return mGMRewardAd;
        }
    }
}
