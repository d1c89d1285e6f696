package com.ym.ykq.dialog;

import android.app.Activity;

import com.ym.ykq.interceptors.AgreeListener;

/**
 * Withdraw request: tells the threshold and offers another video.
 */
public class VideoWithdrawGetMoneyDialog extends AgreeDialog {

    /**
     * showAdCount goes into the text as is, so callers pass the number of videos still allowed
     * today.
     */
    public VideoWithdrawGetMoneyDialog(Activity activity, int showAdCount, AgreeListener listener) {
        super(activity, "余额满100元即可提现，今天还可以看" + showAdCount + "个视频领取现金", "看视频赚现金", "知道了", listener);
    }
}
