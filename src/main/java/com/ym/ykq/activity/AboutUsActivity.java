package com.ym.ykq.activity;

import com.ym.ykq.R;
import com.ym.ykq.base.BaseActivity;

/**
 * About page: the app's name and what it does.
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    public void initViews() {
        // Page title meaning "About us".
        setTitle("关于我们");
    }
}
