package com.ym.ykq.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.widget.TextView;

import com.ym.ykq.R;
import com.ym.ykq.interceptors.AgreeListener;

/**
 * Withdraw request: tells the threshold and offers another video. Shows itself when built; each button closes it and tells the listener.
 */
public class VideoWithdrawGetMoneyDialog extends Dialog {

    public VideoWithdrawGetMoneyDialog(Activity activity, int showAdCount, final AgreeListener listener) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_video_withdraw);
        ((TextView) findViewById(R.id.tv_dialogContent)).setText("余额满100元即可提现，今天还可以看" + showAdCount + "个视频领取现金");
        TextView agree = findViewById(R.id.tv_agree);
        agree.setText("看视频赚现金");
        agree.setOnClickListener(v -> {
            dismiss();
            listener.agree();
        });
        TextView disAgree = findViewById(R.id.tv_disagree);
        disAgree.setText("知道了");
        disAgree.setOnClickListener(v -> {
            dismiss();
            listener.disAgree();
        });
        show();
    }
}
