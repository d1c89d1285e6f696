/*
 * Simulates a TV remote screen. initViews sets the title from the "title" extra and looks up the
 * power light, the voice image and the vibrator. clickView then toggles selected states and
 * vibrates for 60 ms on each accepted press. It refuses every button except power while the light
 * is off.
 */
package com.ym.ykq.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.ym.ykq.R;
import com.ym.ykq.base.BaseActivity;
import com.ym.ykq.utils.ToastUtil;

public class TelevisionActivity extends BaseActivity {

    public View powerLightView;
    public ImageView img_voice;
    public String title;
    public Vibrator vibrator;

    @SuppressLint("MissingPermission")
    private void wave() {
        // The duration is in milliseconds.
        vibrator.vibrate(60);
    }

    public void clickView(View view) {
        // The power state lives only in powerLightView's selected flag; until it is set, any other
        // button just shows the switch-on prompt.
        if (view.getId() != R.id.img_power && !powerLightView.isSelected()) {
            ToastUtil.showToast(this, "请先打开开关！");
            return;
        }
        if (view.getId() == R.id.img_power) {
            powerLightView.setSelected(!powerLightView.isSelected());
        } else if (view.getId() == R.id.img_voice) {
            img_voice.setSelected(!img_voice.isSelected());
        }
        wave();
    }

    @Override
    public void initViews() {
        // The assignment inside the condition stores the extra in title; a missing or empty extra
        // leaves the title unchanged.
        if (getIntent().getExtras() != null && !TextUtils.isEmpty(title = getIntent().getExtras().getString("title"))) {
            setTitle(title);
        }
        powerLightView = findViewById(R.id.powerLightView);
        img_voice = findViewById(R.id.img_voice);
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_television;
    }
}
