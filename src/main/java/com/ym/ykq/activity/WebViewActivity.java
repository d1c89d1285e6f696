/*
 * goWebView passes an int type; initViews maps it to 0 or 1 and loads the matching title and
 * bundled asset page into the WebView.
 */
package com.ym.ykq.activity;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import butterknife.BindView;

import com.ym.ykq.R;
import com.ym.ykq.base.BaseActivity;

/**
 * Shows one of the pages shipped in assets: 0 the user agreement, 1 the privacy policy.
 */
public class WebViewActivity extends BaseActivity {
    private static final String[] TITLES = {"用户协议", "隐私政策"};
    private static final String[] PAGES = {"agreement.html", "privacy.html"};

    @BindView(R.id.webView)
    public WebView webView;

    public static void goWebView(Context context, int type) {
        context.startActivity(new Intent(context, WebViewActivity.class).putExtra("type", type));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    public void initViews() {
        // Any value other than 1, including a missing extra, becomes 0, which keeps both array
        // lookups in range.
        int type = getIntent().getIntExtra("type", 0) == 1 ? 1 : 0;
        setTitle(TITLES[type]);
        webView.loadUrl("file:///android_asset/" + PAGES[type]);
    }
}
