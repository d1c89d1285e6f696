package com.ym.ykq.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.widget.TextView;

import com.ym.ykq.R;
import com.ym.ykq.interceptors.AgreeListener;

/**
 * Asked before leaving the reward-video screen. Shows itself when built; each button closes it and tells the listener.
 */
public class VideoWithdrawGetAwayDialog extends Dialog {

    public VideoWithdrawGetAwayDialog(Activity activity, int showAdCount, final AgreeListener listener) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_video_withdraw);
        ((TextView) findViewById(R.id.tv_dialogContent)).setText("今天还可以看" + showAdCount + "个视频领取现金，确定要离开吗？");
        TextView agree = findViewById(R.id.tv_agree);
        agree.setText("继续看视频");
        agree.setOnClickListener(v -> {
            dismiss();
            listener.agree();
        });
        TextView disAgree = findViewById(R.id.tv_disagree);
        disAgree.setText("残忍离开");
        disAgree.setOnClickListener(v -> {
            dismiss();
            listener.disAgree();
        });
        show();
    }
}
