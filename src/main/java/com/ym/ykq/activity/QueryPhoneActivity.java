/*
 * Looks up the region of an 11-digit mainland China mobile number without any network call.
 * clickView checks the input text, builds a PhoneNumber with country code 86, and asks
 * libphonenumber's offline geocoder for a Chinese-language description. It then shows that
 * description in tv_result, or a toast when none comes back. initViews sets the screen title, and
 * getLayoutId supplies the layout that BaseActivity inflates.
 */
package com.ym.ykq.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.i18n.phonenumbers.Phonenumber;
import com.google.i18n.phonenumbers.geocoding.PhoneNumberOfflineGeocoder;
import com.ym.ykq.R;
import com.ym.ykq.base.BaseActivity;
import com.ym.ykq.utils.ToastUtil;

import java.util.Locale;

public class QueryPhoneActivity extends BaseActivity {

    @BindView(R.id.tv_result)
    public TextView tv_result;
    @BindView(R.id.et_phone)
    public EditText et_phone;

    @OnClick(R.id.tv_query)
    public void clickView(View view){
        if (TextUtils.isEmpty(et_phone.getText().toString())){
            ToastUtil.showToast(this,"请填写手机号！");
            return;
        }
        // Only the length is checked here, so any input of exactly 11 characters goes on to
        // Long.parseLong below.
        if (et_phone.getText().toString().length() != 11){
            ToastUtil.showToast(this,"手机号填写有误！");
            return;
        }

        PhoneNumberOfflineGeocoder sPhoneNumberOfflineGeocoder = PhoneNumberOfflineGeocoder.getInstance();

        Phonenumber.PhoneNumber phoneNumber = new Phonenumber.PhoneNumber();
        // Country code 86 is fixed, so the digits are always geocoded as a Chinese number.
        phoneNumber.setCountryCode(86);
        phoneNumber.setNationalNumber(Long.parseLong(et_phone.getText().toString()));

        // Locale.CHINESE makes the geocoder return the region name in Chinese; an empty result
        // means no region matched.
        String desc = sPhoneNumberOfflineGeocoder.getDescriptionForNumber(phoneNumber, Locale.CHINESE);
        if (!TextUtils.isEmpty(desc)){
            tv_result.setText(desc);
        }else {
            ToastUtil.showToast(this,"未查询到结果");
        }
    }

    @Override
    public void initViews() {
        setTitle("手机归属地查询");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_query_phone;
    }
}
