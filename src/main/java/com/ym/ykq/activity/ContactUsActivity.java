/*
 * Sets the contact page title and fills tv_contactNumber with a fixed label followed by the
 * contact_number string resource.
 */
package com.ym.ykq.activity;

import android.widget.TextView;

import com.ym.ykq.R;
import com.ym.ykq.base.BaseActivity;

/**
 * Contact page: the QQ group number.
 */
public class ContactUsActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_contact_us;
    }

    @Override
    public void initViews() {
        setTitle("联系我们");
        ((TextView) findViewById(R.id.tv_contactNumber)).setText("QQ群：" + getString(R.string.contact_number));
    }
}
