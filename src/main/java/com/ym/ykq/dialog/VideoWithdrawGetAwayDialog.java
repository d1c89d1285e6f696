/*
 * Fills AgreeDialog with a prompt built from a count, so showAdCount 3 reads
 * "今天还可以看3个视频领取现金，确定要离开吗？". agree fires from the stay button and disAgree from the leave button.
 */
package com.ym.ykq.dialog;

import android.app.Activity;

import com.ym.ykq.interceptors.AgreeListener;

/**
 * Asked before leaving the reward-video screen.
 */
public class VideoWithdrawGetAwayDialog extends AgreeDialog {

    public VideoWithdrawGetAwayDialog(Activity activity, int showAdCount, AgreeListener listener) {
        super(activity, "今天还可以看" + showAdCount + "个视频领取现金，确定要离开吗？", "继续看视频", "残忍离开", listener);
    }
}
