/*
 * Loads and shows two kinds of full-screen ads for one Activity, interstitial and rewarded video,
 * through preload manager objects, and reports each outcome to one ADSDKListener through success()
 * or error(). There are two paths. The show-now path is showInnerFullAd and showAD/showGMRewardAD,
 * where the ad is shown from inside the load or cache callback. The preload path is
 * justLoadInner/justLoadReward, which only set a ready flag, followed by
 * justShowInner/justShowReward, which show the preloaded ad or fall back to the show-now path.
 * Each entry point is gated by the stored server config, and all paths share the manager fields,
 * the flags, adId and the listener.
 */
package com.ym.ykq.adUtils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdListener;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.ym.ykq.MyApplication;
import com.ym.ykq.bean.MyAppServerConfigInfo;
import com.ym.ykq.interceptors.ADSDKListener;
import com.ym.ykq.net.ServerApi;
import com.ym.ykq.utils.DataUtils;
import com.ym.ykq.utils.SharePreferenceUtils;
import com.ym.ykq.utils.Utils;

/**
 * One instance holds at most one interstitial manager and one reward manager at a time; each load
 * call builds a new manager and overwrites the previous one in the field.
 */
public class ADPlayerUtils {
    /**
     * When adId equals this interstitial ID, show and close steps also update a per-Activity entry
     * through DataUtils, keyed by the Activity's local class name.
     */
    private static final String AD_ID_CSJ_INNER = "102342392";
    private static final String AD_ID_CSJ_REWARD = "102342289";

    /**
     * Every load and show path casts this to Activity, so passing a plain non-Activity Context
     * ends in a ClassCastException at the first ad call.
     */
    public Context context;
    public String adId;
    /**
     * Only the interstitial callbacks log under this tag; the reward callbacks log under the
     * literal "TAG".
     */
    public String TAG = "Wallpaper";
    public MyAppServerConfigInfo configInfo;
    /**
     * Set by every load-failure callback and never reset inside this class, so it stays true after
     * the first failure.
     */
    public boolean mIsLoadFail = false;
    public ADSDKListener listener;
    private PreLoadInterstitialFullManager mPreLoadInterstitialFullManager;
    private GMInterstitialFullAdListener mGMInterstitialFullAdListener;
    /**
     * Set by the interstitial show callback and the main reward show callback; nothing in this
     * class clears it.
     */
    public boolean mIsShow = false;
    public PreLoadRewardManager mPreLoadRewardManager;
    /**
     * Set only by the preload callbacks and cleared by the matching justShow call, so each
     * preloaded ad is shown at most once through the ready branch.
     */
    public boolean justLoadInnerSuccess = false;
    public boolean justLoadRewardSuccess = false;

    public ADPlayerUtils(Context context) {
        this.context = context;
        // Falls back to a default config object when nothing is stored, so the canShow checks
        // below never run on null.
        configInfo = SharePreferenceUtils.getSystemConfigInfo(context);
        if (configInfo == null) {
            configInfo = new MyAppServerConfigInfo();
        }
    }

    /**
     * Show-now interstitial loader: the ad is shown as soon as the load callback fires. A failure
     * marks mIsLoadFail and reports error() to the listener.
     */
    private void initAdLoader(String adId) {
        mPreLoadInterstitialFullManager = new PreLoadInterstitialFullManager((Activity) context, adId, new GMInterstitialFullAdLoadCallback() {
            @Override
            public void onInterstitialFullAdLoad() {
                Log.e(TAG, "load interaction ad success ! ");
                // 成功时，展示插屏
                showInterFullAd();
            }

            @Override
            public void onInterstitialFullCached() {
                Log.d(TAG, "onFullVideoCached....缓存成功！");
            }

            @Override
            public void onInterstitialFullLoadFail(@NonNull AdError adError) {
                mIsLoadFail = true;
                if (listener != null) {
                    listener.error();
                }
                Log.e(TAG, "load interaction ad error : " + adError.code + ", " + adError.message);
            }
        });
    }

    /**
     * Builds the single show listener used by both interstitial paths. A close reports success(),
     * while a show failure or a video error reports error(). For the interstitial ID, each of
     * these three endings first deletes the per-Activity key that showInterFullAd flushed before
     * showing.
     */
    private void initListener() {
        // 定义CSJ插屏全屏Listener
        mGMInterstitialFullAdListener = new GMInterstitialFullAdListener() {

            @Override
            public void onAdLeftApplication() {
                Log.d(TAG, "onAdLeftApplication");
            }

            @Override
            public void onAdOpened() {
                Log.d(TAG, "onAdOpened");
            }

            @Override
            public void onInterstitialFullClick() {
                Log.d(TAG, "onInterstitialFullClick");
                // Both null checks are needed because the ad info is read through the manager's
                // inner manager, and either one may be absent.
                if (mPreLoadInterstitialFullManager != null && mPreLoadInterstitialFullManager.getmAdInterstitialFullManager() != null ) {

                    GMInterstitialFullAd interstitialFullAd = mPreLoadInterstitialFullManager.getmAdInterstitialFullManager().getGMInterstitialFullAd();
                    mPreLoadInterstitialFullManager.getmAdInterstitialFullManager().printSHowAdInfo();
                    if (interstitialFullAd != null) {
                        GMAdEcpmInfo showEcpm = interstitialFullAd.getShowEcpm();
                        // With no eCPM info, nothing is posted for this click.
                        if (showEcpm == null) {
                            return;
                        }
                        showEcpm.getPreEcpm();
                        // A click posts the eCPM with arguments 1 and 4, while a show posts with 0
                        // and 4; the reward listeners use 3 in the same positions.
                        Utils.postAd(null, showEcpm, 1, 4);
                    }

                }
            }

            @Override
            public void onInterstitialFullClosed() {
                Log.d(TAG, "onInterstitialFullClosed");
                if (AD_ID_CSJ_INNER.equals(adId)) {
                    DataUtils.deleteInnerKey(((Activity) context).getLocalClassName());
                }
                if (listener != null) {
                    listener.success();
                }
            }

            @Override
            public void onInterstitialFullShow() {
                mIsShow = true;
                Log.d("AD_INner", "onInterstitialFullShow");
                // Sent on every show before the eCPM lookup, so it still goes out when the eCPM
                // info is missing and the method returns early.
                ServerApi.postAdToServer(4);
                if (mPreLoadInterstitialFullManager != null && mPreLoadInterstitialFullManager.getmAdInterstitialFullManager() != null) {

                    GMInterstitialFullAd interstitialFullAd = mPreLoadInterstitialFullManager.getmAdInterstitialFullManager().getGMInterstitialFullAd();
                    mPreLoadInterstitialFullManager.getmAdInterstitialFullManager().printSHowAdInfo();
                    if (interstitialFullAd != null) {
                        GMAdEcpmInfo showEcpm = interstitialFullAd.getShowEcpm();
                        if (showEcpm == null) {
                            return;
                        }
                        showEcpm.getPreEcpm();
                        Utils.postAd(null, showEcpm, 0, 4);
                    }
                }
            }

            @Override
            public void onInterstitialFullShowFail(@NonNull AdError adError) {
                Log.d(TAG, "onInterstitialFullShowFail");

                // Same cleanup as on close, so a failed show does not leave the Activity's key in
                // place.
                if (AD_ID_CSJ_INNER.equals(adId)) {
                    DataUtils.deleteInnerKey(((Activity) context).getLocalClassName());
                }
                if (listener != null) {
                    listener.error();
                }
            }

            @Override
            public void onRewardVerify(@NonNull RewardItem rewardItem) {
                Log.d(TAG, "onRewardVerify");
            }

            @Override
            public void onSkippedVideo() {
                Log.d(TAG, "onSkippedVideo");
            }

            @Override
            public void onVideoComplete() {
                Log.d(TAG, "onVideoComplete");
            }

            @Override
            public void onVideoError() {
                Log.d(TAG, "onVideoError");
                if (AD_ID_CSJ_INNER.equals(adId)) {
                    DataUtils.deleteInnerKey(((Activity) context).getLocalClassName());
                }
                if (listener != null) {
                    listener.error();
                }
            }
        };
    }

    /**
     * 加载成功后执行，直接展示广告
     */
    private void showInterFullAd() {
        // If the ad is not ready, nothing is shown and the listener is not called.
        if (mPreLoadInterstitialFullManager != null && mPreLoadInterstitialFullManager.isReady()) {

            if (AD_ID_CSJ_INNER.equals(adId)) {
                // The Activity's key is flushed before showing, so the later close, show-fail or
                // video-error callback has a key to delete.
                DataUtils.flushInnerMap(((Activity)context).getLocalClassName(), true);
            }
            mPreLoadInterstitialFullManager.show((Activity) context, mGMInterstitialFullAdListener);
        }
    }

    /**
     * Preloads an interstitial without showing it and sets justLoadInnerSuccess on load. A load
     * failure here only marks mIsLoadFail and logs; the listener hears nothing, and justShowInner
     * later falls back to a fresh load.
     */
    public void justLoadInner() {
        if (!configInfo.canShowInnerAD()) {
            if (listener != null) {
                listener.error();
            }
            return;
        }
        System.out.println("插屏======justLoadInner");
        // Built now so that justShowInner's ready branch has a show listener to pass.
        initListener();
        mPreLoadInterstitialFullManager = new PreLoadInterstitialFullManager((Activity) context, AD_ID_CSJ_INNER, new GMInterstitialFullAdLoadCallback() {
            @Override
            public void onInterstitialFullAdLoad() {
                Log.e(TAG, "load interaction ad success ! ");
                // 仅标记加载成功，等待调用方展示
                justLoadInnerSuccess = true;
            }

            @Override
            public void onInterstitialFullCached() {
                Log.d(TAG, "onFullVideoCached....缓存成功！");
            }

            @Override
            public void onInterstitialFullLoadFail(@NonNull AdError adError) {
                mIsLoadFail = true;

                Log.e(TAG, "load interaction ad error : " + adError.code + ", " + adError.message);
            }
        });
    }

    /**
     * Preloads a rewarded video, passing 2 where showGMRewardAD passes 1. The ready flag is set on
     * cache, not on load, and a failure does not call the listener.
     */
    public void justLoadReward() {
        if (!configInfo.canShowVideoAD()) {
            if (listener != null) {
                listener.error();
            }
            return;
        }
        /**
         * 创建激励视频预加载器
         */
        mPreLoadRewardManager = new PreLoadRewardManager((Activity) context, AD_ID_CSJ_REWARD, 2, new GMRewardedAdLoadCallback() {
            @Override
            public void onRewardVideoAdLoad() {
                Log.e("TAG", "load RewardVideo ad success !");
            }

            @Override
            public void onRewardVideoCached() {

                Log.d("TAG", "onRewardVideoCached....缓存成功");
                justLoadRewardSuccess = true;
            }

            @Override
            public void onRewardVideoLoadFail(final AdError adError) {
                mIsLoadFail = true;
                Log.e("TAG", "load RewardVideo ad error : " + adError.code + ", " + adError.message);
            }
        });
    }

    /**
     * Shows the preloaded interstitial only when the manager exists, reports ready, and the load
     * flag is set. Otherwise it falls back to showInnerFullAd, which loads again and shows on
     * load, including that method's per-Activity early return.
     */
    public void justShowInner() {
        if (!configInfo.canShowInnerAD()) {
            if (listener != null) {
                listener.error();
            }
            return;
        }
        System.out.println("插屏======justShow");
        if (mPreLoadInterstitialFullManager != null && mPreLoadInterstitialFullManager.isReady() && justLoadInnerSuccess) {
            mPreLoadInterstitialFullManager.show((Activity) context, mGMInterstitialFullAdListener);
            // The flag is cleared on both branches, so the next call needs a fresh justLoadInner
            // before the ready branch can be taken again.
            justLoadInnerSuccess = false;
        } else {
            showInnerFullAd(AD_ID_CSJ_INNER);
            justLoadInnerSuccess = false;
        }
    }

    /**
     * Same pattern as justShowInner, but for rewarded video: a ready preload is shown with both
     * reward listeners, and otherwise showGMRewardAD loads and shows after caching.
     */
    public void justShowReward() {
        if (!configInfo.canShowVideoAD()) {
            if (listener != null) {
                listener.error();
            }
            return;
        }

        if (mPreLoadRewardManager != null && mPreLoadRewardManager.isReady() && justLoadRewardSuccess) {
            mPreLoadRewardManager.show((Activity) context, mGMRewardedAdListener, mGMRewardedPlayAgainListener);
            justLoadRewardSuccess = false;
        } else {
            showGMRewardAD();
            justLoadRewardSuccess = false;
        }
    }

    public void setListener(ADSDKListener listener) {
        this.listener = listener;
    }
    /**
     * 点击触发，加载激励视频并在缓存完成后展示
     */
    public void showAD(ADSDKListener listener) {
        this.listener = listener;
        showGMRewardAD();
    }

    /**
     * Unlike the other entry points, this one reports success() rather than error() when video ads
     * are disabled by config.
     */
    public void showGMRewardAD() {
        if (!configInfo.canShowVideoAD()) {
            if (listener != null) {
                listener.success();
            }
            return;
        }
        /**
         * 创建激励视频预加载器
         */
        mPreLoadRewardManager = new PreLoadRewardManager((Activity) context, AD_ID_CSJ_REWARD, 1, new GMRewardedAdLoadCallback() {
            @Override
            public void onRewardVideoAdLoad() {
                Log.e("TAG", "load RewardVideo ad success !");
            }

            @Override
            public void onRewardVideoCached() {

                Log.d("TAG", "onRewardVideoCached....缓存成功");
                // The show happens only after caching and only if the manager still reports ready;
                // if it is not ready, no listener callback follows.
                if (mPreLoadRewardManager.isReady()) {
                    // 激励视频缓存完成后才展示
                    mPreLoadRewardManager.show((Activity) context, mGMRewardedAdListener, mGMRewardedPlayAgainListener);
                }
            }

            @Override
            public void onRewardVideoLoadFail(final AdError adError) {
                mIsLoadFail = true;
                Log.e("TAG", "load RewardVideo ad error : " + adError.code + ", " + adError.message);
                if (listener != null) {
                    listener.error();
                }
            }
        });
    }

    /**
     * Stores adId so the show listener's checks can compare it. For the interstitial ID, if
     * MyApplication.innerADMap already holds this Activity's local class name (for example
     * "MainActivity"), the method returns without loading and without calling the listener.
     */
    public void showInnerFullAd(String adId) {
        if (!configInfo.canShowInnerAD()) {
            if (listener != null) {
                listener.error();
            }
            return;
        }
        this.adId = adId;
        if (AD_ID_CSJ_INNER.equals(adId)) {
            if (MyApplication.innerADMap != null && MyApplication.innerADMap.containsKey(((Activity) context).getLocalClassName())) {
                return;
            }
        }
        // Order matters here: the listener must exist before the loader, because the loader's
        // success callback shows the ad with it at once.
        initListener();
        initAdLoader(adId);
    }

    /**
     * Main reward listener, passed first to every reward show. A close reports success(), while a
     * non-null show failure or a video error reports error(). Reward verification and skips do
     * nothing.
     */
    public GMRewardedAdListener mGMRewardedAdListener = new GMRewardedAdListener() {

        @Override
        public void onRewardVerify(@NonNull RewardItem rewardItem) {
        }

        @Override
        public void onSkippedVideo() {
        }

        @Override
        public void onRewardClick() {
            Log.d("TAG", "onRewardClick");
            if (mPreLoadRewardManager != null && mPreLoadRewardManager.getmAdRewardManager() != null ) {

                GMRewardAd gmRewardAd= mPreLoadRewardManager.getmAdRewardManager().getGMRewardAd();
                if (gmRewardAd != null) {
                    GMAdEcpmInfo showEcpm = gmRewardAd.getShowEcpm();
                    if (showEcpm == null) {
                        return;
                    }
                    // Posted with the same arguments 1 and 3 as the play-again click below.
                    Utils.postAd(null, showEcpm, 1, 3);
                }

            }
        }

        @Override
        public void onRewardedAdClosed() {
            Log.d("TAG", "onRewardedAdClosed");
            if (listener != null) {
                listener.success();
            }
        }

        @Override
        public void onRewardedAdShow() {
            mIsShow = true;
            Log.d("TAG", "onRewardedAdShow");
            // Sent before the eCPM lookup, so it goes out even when no eCPM is available.
            ServerApi.postAdToServer(3);
            if (mPreLoadRewardManager != null && mPreLoadRewardManager.getmAdRewardManager() != null ) {

                GMRewardAd gmRewardAd = mPreLoadRewardManager.getmAdRewardManager().getGMRewardAd();
                if (gmRewardAd != null) {
                    GMAdEcpmInfo showEcpm = gmRewardAd.getShowEcpm();
                    if (showEcpm == null) {
                        return;
                    }
                    Utils.postAd(null, showEcpm, 0, 3);
                }

            }
        }

        @Override
        public void onRewardedAdShowFail(AdError adError) {
            // A null error returns before the listener is told, so the caller gets neither success
            // nor error from this callback.
            if (adError == null) {
                return;
            }
            if (listener != null) {
                listener.error();
            }
            Log.d("TAG", "onRewardedAdShowFail, errCode: " + adError.code + ", errMsg: " + adError.message);
        }

        @Override
        public void onVideoComplete() {
            Log.d("TAG", "onVideoComplete");
        }

        @Override
        public void onVideoError() {
            Log.d("TAG", "onVideoError");
            if (listener != null) {
                listener.error();
            }
        }

    };

    /**
     * Passed as the second listener to every reward show. It logs and posts ad data but never
     * calls the ADSDKListener, so the caller's outcome comes only from the main reward listener.
     */
    public GMRewardedAdListener mGMRewardedPlayAgainListener = new GMRewardedAdListener() {

        @Override
        public void onRewardVerify(RewardItem rewardItem) {
            Log.d("TAG", "onRewardVerify---play again");
        }

        @Override
        public void onSkippedVideo() {
        }

        @Override
        public void onRewardClick() {
            Log.d("TAG", "onRewardClick---play again");

            if (mPreLoadRewardManager != null && mPreLoadRewardManager.getmAdRewardManager() != null ) {

                GMRewardAd gmRewardAd = mPreLoadRewardManager.getmAdRewardManager().getGMRewardAd();
                if (gmRewardAd != null) {
                    GMAdEcpmInfo showEcpm = gmRewardAd.getShowEcpm();
                    if (showEcpm == null) {
                        return;
                    }
                    Utils.postAd(null, showEcpm, 1, 3);
                }

            }
        }

        @Override
        public void onRewardedAdClosed() {
            Log.d("TAG", "onRewardedAdClosed---play again");
        }

        @Override
        public void onRewardedAdShow() {
            Log.d("TAG", "onRewardedAdShow---play again");

            // The same server post as the main listener's show callback, sent again for each show
            // that reaches this listener.
            ServerApi.postAdToServer(3);

            if (mPreLoadRewardManager != null && mPreLoadRewardManager.getmAdRewardManager() != null ) {

                GMRewardAd gmRewardAd = mPreLoadRewardManager.getmAdRewardManager().getGMRewardAd();
                if (gmRewardAd != null) {
                    GMAdEcpmInfo showEcpm = gmRewardAd.getShowEcpm();
                    if (showEcpm == null) {
                        return;
                    }
                    Utils.postAd(null, showEcpm, 0, 3);
                }

            }
        }

        @Override
        public void onRewardedAdShowFail(AdError adError) {
            // A null error is ignored; a non-null one is only logged, and the listener is not
            // notified.
            if (adError == null) {
                return;
            }
            Log.d("TAG", "onRewardedAdShowFail---play again, errCode: " + adError.code + ", errMsg: " + adError.message);
        }

        @Override
        public void onVideoComplete() {
            Log.d("TAG", "onVideoComplete---play again");
        }

        @Override
        public void onVideoError() {
            Log.d("TAG", "onVideoError---play again");
        }
    };
}
