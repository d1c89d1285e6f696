/*
 * A two-button dialog shown on construction. Cancel closes it and tells the listener, while sure
 * closes it and plays an ad through ADPlayerUtils. The listener hears clickSure only from the ad's
 * success callback, so a skipped or failed ad never grants it.
 */
package com.ym.ykq.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;

import com.ym.ykq.R;
import com.ym.ykq.adUtils.ADPlayerUtils;
import com.ym.ykq.interceptors.ADSDKListener;
import com.ym.ykq.utils.ToastUtil;

/**
 * Asks the user to watch a rewarded video before a remote opens. Shows itself when built; "sure"
 * plays the video and calls clickSure once it reports success, "cancel" only closes.
 */
public class SeeVideoDialog extends Dialog {

    public SeeVideoDialog(final Activity activity, final TipListener listener) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_see_video);
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.clickCancel();
            }
        });
        findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The ad starts after dismiss and is tied to the activity passed in, not to this
                // dialog.
                new ADPlayerUtils(activity).showAD(new ADSDKListener() {
                    // A skip produces no callback and no message, so the listener is never told.
                    @Override
                    public void skip() {
                    }

                    @Override
                    public void error() {
                        // On failure the user sees a toast, and neither listener method runs.
                        ToastUtil.showToast(activity, "视频加载失败，请稍后再试");
                    }

                    @Override
                    public void success() {
                        listener.clickSure();
                    }
                });
            }
        });
        show();
    }

    public interface TipListener {
        void clickSure();

        void clickCancel();
    }
}
