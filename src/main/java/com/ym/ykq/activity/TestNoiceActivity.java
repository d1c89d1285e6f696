/*
 * Measures ambient noise with the microphone and shows it on an arc gauge. initViews creates an
 * AudioRecordForNoice whose listener feeds every value into flushUi. onResume starts measuring
 * once RECORD_AUDIO is granted, asking for it first on Android 6.0 and later, and onPause destroys
 * the recorder. flushUi turns each value into text, a progress percentage, a marker rotation and
 * one highlighted level label out of six.
 */
package com.ym.ykq.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.BindViews;

import com.ym.ykq.R;
import com.ym.ykq.base.BaseActivity;
import com.ym.ykq.interceptors.NoiceListener;
import com.ym.ykq.utils.AudioRecordForNoice;
import com.ym.ykq.utils.ToastUtil;
import com.ym.ykq.widget.ArcProgressBar;

import java.util.List;

public class TestNoiceActivity extends BaseActivity {

    @BindView(R.id.tv_result)
    public TextView tv_result;
    @BindView(R.id.progressBar)
    public ArcProgressBar progressBar;
    @BindViews({R.id.tv_noiceLevel1, R.id.tv_noiceLevel2, R.id.tv_noiceLevel3, R.id.tv_noiceLevel4, R.id.tv_noiceLevel5, R.id.tv_noiceLevel6})
    public List<TextView> textViews;
    @BindView(R.id.img_marker)
    public ImageView img_marker;
    /**
     * Created once in initViews; onResume calls getNoiseLevel again after each onPause has
     * destroyed it.
     */
    public AudioRecordForNoice audioRecordForNoice;

    @Override
    public void initViews() {
        setTitle("噪音检测");
        isLoadRewardAd = true;
        audioRecordForNoice = new AudioRecordForNoice(this, new NoiceListener() {
            @Override
            public void getNoiceValue(int noiceValue) {
                flushUi(noiceValue);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_test_noice;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Request code 0 ties this request to the check in onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 0);
        } else {
            audioRecordForNoice.getNoiseLevel();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (audioRecordForNoice != null) {
            audioRecordForNoice.destroy();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 0) {
            // An empty result array, as when the request is interrupted, is treated as a denial.
            if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                ToastUtil.showToast(this, "请到系统设置中同意录音权限后，再进行操作！");
            } else {
                audioRecordForNoice.getNoiseLevel();
            }
        }
    }

    // Maps a 0-160 noise value to the arc progress, the marker angle (60-300) and a level label
    private void flushUi(int value) {
        tv_result.setText(value + "");
        // Integer math truncates: a value of 100 gives 100*100/160 = 62.
        int p = value * 100 / 160;
        // Values above 160 are clamped to full scale.
        if (p > 100) {
            p = 100;
        }
        progressBar.setProgress(p);
        int rp = 0;
        // Marker angle: p of 62 gives 62*240/100 + 60 = 148 + 60 = 208 degrees; p of 0 gives 60
        // and p of 100 gives 300.
        rp = p * 240 / 100 + 60;
        img_marker.setRotation(rp);
        int level = 0;
        // Bands include their upper bound: 20 is level 0, 21 to 60 is level 1, and so on up to 141
        // to 160 for level 5; a value in no band keeps level 0.
        if (value >= 0 && value <= 20) {
            level = 0;
        } else if (value > 20 && value <= 60) {
            level = 1;
        } else if (value > 60 && value <= 80) {
            level = 2;
        } else if (value > 80 && value <= 120) {
            level = 3;
        } else if (value > 120 && value <= 140) {
            level = 4;
        } else if (value > 140 && value <= 160) {
            level = 5;
        }
        // Only the label at index level is selected, following the id order given in @BindViews.
        for (int i = 0; i < textViews.size(); i++) {
            textViews.get(i).setSelected(i == level);
        }
    }

}
