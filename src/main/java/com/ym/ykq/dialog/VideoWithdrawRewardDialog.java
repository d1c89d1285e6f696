package com.ym.ykq.dialog;

import android.app.Activity;

import com.ym.ykq.interceptors.AgreeListener;

/**
 * The reward of a watched video, with the videos left today.
 */
public class VideoWithdrawRewardDialog extends AgreeDialog {

    public VideoWithdrawRewardDialog(Activity activity, double money, int showAdCount, AgreeListener listener) {
        // money is joined as a double, so 0.5 shows as "0.5" and 1 as "1.0".
        super(activity, "恭喜获得" + money + "元现金\n今天还可以看" + showAdCount + "个视频", "继续看视频", "收下", listener);
    }
}
