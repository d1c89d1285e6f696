// Stand-in for the GroMore ad SDK: one feed ad. Its view is a plain labelled block (no art is
// fetched); it reports onAdShow when the view is attached to a window and onAdClick on a tap.
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.bytedance.msdk.api.GMAdEcpmInfo;

public class GMNativeAd {
    private final String adUnitId;
    private TextView view;
    private GMNativeExpressAdListener listener;
    private boolean shown;

    GMNativeAd(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
        view = new TextView(context);
        view.setText("广告");
        view.setGravity(Gravity.CENTER);
        view.setMinHeight((int) (80 * context.getResources().getDisplayMetrics().density));
        view.setBackgroundColor(Color.parseColor("#FFE0B2"));
        view.setTextColor(Color.BLACK);
        view.setOnClickListener(v -> {
            if (listener != null) listener.onAdClick();
        });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                shown = true;
                if (listener != null) listener.onAdShow();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public void setNativeAdListener(GMNativeExpressAdListener listener) {
        this.listener = listener;
    }

    /** The ad's view, or null once destroyed. */
    public View getExpressView() {
        return view;
    }

    public GMAdEcpmInfo getShowEcpm() {
        return shown ? new GMAdEcpmInfo(adUnitId) : null;
    }

    /** Detaches the view and stops the callbacks. */
    public void destroy() {
        if (view != null && view.getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) view.getParent()).removeView(view);
        }
        view = null;
        listener = null;
    }
}
