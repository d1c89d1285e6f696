package com.ym.ykq.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.widget.TextView;

import com.ym.ykq.R;
import com.ym.ykq.interceptors.AgreeListener;

/**
 * The reward of a watched video, with the videos left today. Shows itself when built; each button closes it and tells the listener.
 */
public class VideoWithdrawRewardDialog extends Dialog {

    public VideoWithdrawRewardDialog(Activity activity, double money, int showAdCount, final AgreeListener listener) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_video_withdraw);
        ((TextView) findViewById(R.id.tv_dialogContent)).setText("恭喜获得" + money + "元现金\n今天还可以看" + showAdCount + "个视频");
        TextView agree = findViewById(R.id.tv_agree);
        agree.setText("继续看视频");
        agree.setOnClickListener(v -> {
            dismiss();
            listener.agree();
        });
        TextView disAgree = findViewById(R.id.tv_disagree);
        disAgree.setText("收下");
        disAgree.setOnClickListener(v -> {
            dismiss();
            listener.disAgree();
        });
        show();
    }
}
