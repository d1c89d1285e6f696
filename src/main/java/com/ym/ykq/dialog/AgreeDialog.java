/*
 * A two-button dialog with no title, whose text and button labels come from the caller. Building
 * it also displays it, so callers need not call show.
 */
package com.ym.ykq.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.ym.ykq.R;
import com.ym.ykq.interceptors.AgreeListener;

/**
 * The reward-video screen's dialogs: a text and two buttons. Shows itself when built; each button
 * closes it and tells the listener.
 */
public class AgreeDialog extends Dialog {

    public AgreeDialog(Activity activity, String content, String agreeText, String disAgreeText, final AgreeListener listener) {
        super(activity);
        // This must come before setContentView, because Android rejects window features requested
        // after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_video_withdraw);
        ((TextView) findViewById(R.id.tv_dialogContent)).setText(content);
        TextView agree = findViewById(R.id.tv_agree);
        agree.setText(agreeText);
        agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the callback, so the listener can open another dialog
                // or finish the activity. A null listener throws on the first tap.
                dismiss();
                listener.agree();
            }
        });
        TextView disAgree = findViewById(R.id.tv_disagree);
        disAgree.setText(disAgreeText);
        disAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.disAgree();
            }
        });
        show();
    }
}
