/*
 * Shows the connected Wi-Fi signal strength on a gauge and keeps a saved list of readings. A Timer
 * polls WifiManager for the RSSI every second on a background thread and posts it to MyHandler.
 * MyHandler redraws the gauge through flushView while isStart is set by the start button, and
 * resets it otherwise. The record button saves the last shown level with the network name to the
 * list and to shared preferences.
 */
package com.ym.ykq.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ym.ykq.R;
import com.ym.ykq.adapter.WifiTestRecordAdapter;
import com.ym.ykq.base.BaseActivity;
import com.ym.ykq.bean.WifiTestRecordBean;
import com.ym.ykq.utils.SharePreferenceUtils;
import com.ym.ykq.utils.Utils;
import com.ym.ykq.widget.ArcProgressBar;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class WifiTestActivity extends BaseActivity {

    @BindView(R.id.tv_result)
    public TextView tv_result;

    @BindView(R.id.img_marker)
    public ImageView img_marker;

    @BindView(R.id.progressBar)
    public ArcProgressBar progressBar;

    @BindView(R.id.tv_open)
    public TextView tv_open;

    @BindView(R.id.ll_stop)
    public LinearLayout ll_stop;

    @BindView(R.id.tv_record)
    public TextView tv_record;

    @BindView(R.id.tv_stop)
    public TextView tv_stop;

    @BindView(R.id.tv_speedLevel)
    public TextView tv_speedLevel;

    @BindView(R.id.rv_records)
    public RecyclerView recyclerView;

    /**
     * The adapter holds this same list, so addRecord appends here before refreshing it.
     */
    public ArrayList<WifiTestRecordBean> beans;
    public WifiTestRecordAdapter recordAdapter;

    /**
     * Set by start and cleared by stop; it decides whether each poll redraws or resets the gauge.
     */
    public boolean isStart = false;

    public boolean isConnect = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_wifi_test_peed;
    }

    @SuppressLint("WifiManagerLeak")
    @Override
    public void initViews() {
        setTitle("WIFI信号测试");
        wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        myHandler = new MyHandler(this);
        if (!Utils.getWlanStatus(WifiTestActivity.this)) {
            isConnect = false;
        } else {
            isConnect = true;
        }
        beans = SharePreferenceUtils.getWifiRecordHistories(WifiTestActivity.this);
        recordAdapter = new WifiTestRecordAdapter(beans);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(recordAdapter);

        // Poll the signal strength once per second
        timer = new Timer();
        // Zero delay makes the first poll immediate; this must follow the wifiManager and
        // myHandler assignments because the task dereferences both.
        timer.schedule(timerTask, 0, 1000);

        // The same button either enables WLAN or starts the test, so its label follows the current
        // WLAN state.
        tv_open.setText(Utils.getWlanStatus(WifiTestActivity.this) ? "开始测试" : "打开WIFI");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops further polls from posting messages for this activity.
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Maps an RSSI in dBm to a label band, then adds 100 and clamps to 0..100 for the progress;
     * e.g. -65 gives the second band, progress 35 and a marker rotation of 60 + 240*35/100 = 144
     * degrees.
     */
    private void flushView(int level) {
        tv_result.setText(level + "");
        if (level <= 0 && level >= -50) {
            tv_speedLevel.setText("信号很好");
        } else if (level < -50 && level >= -70) {
            tv_speedLevel.setText("信号较好");
        } else if (level < -70 && level >= -80) {
            tv_speedLevel.setText("信号一般");
        } else if (level < -80 && level >= -100) {
            tv_speedLevel.setText("信号较差");
        } else {
            tv_speedLevel.setText("无信号");
        }
        level += 100;
        if (level < 0) {
            level = 0;
        }
        if (level > 100) {
            level = 100;
        }

        progressBar.setProgress(level);
        // The marker sweeps 240 degrees starting from markerDegree
        int cueerent = (240) * level / 100;
        img_marker.setRotation(markerDegree + cueerent);
    }

    /**
     * Last reading shown while the test runs; addRecord saves it, so it is 0 before any reading.
     */
    public int level = 0;
    /**
     * Marker rotation at zero progress.
     */
    public int markerDegree = 60;
    private WifiManager wifiManager = null;


    @OnClick({R.id.tv_open, R.id.tv_record, R.id.tv_stop})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.tv_open:
                // With WLAN off, a tap only asks to enable it and returns; the test starts on a
                // later tap.
                if (!Utils.getWlanStatus(WifiTestActivity.this)) {
                    Utils.setWlanStatus(WifiTestActivity.this, true);
                    return;
                }
                isStart = true;
                ll_stop.setVisibility(View.VISIBLE);
                tv_open.setVisibility(View.GONE);
                break;
            case R.id.tv_record:
                addRecord();
                break;
            case R.id.tv_stop:
                isStart = false;
                ll_stop.setVisibility(View.GONE);
                tv_open.setVisibility(View.VISIBLE);
                tv_open.setText(Utils.getWlanStatus(WifiTestActivity.this) ? "开始测试" : "打开WIFI");
                break;
        }
    }

    /**
     * Refreshes the adapter with the whole list but persists only the new entry.
     */
    private void addRecord() {
        WifiTestRecordBean bean = new WifiTestRecordBean();
        bean.setName(Utils.getWifiName(WifiTestActivity.this));
        bean.setValue(level);
        beans.add(bean);
        recordAdapter.setNewData(beans);
        SharePreferenceUtils.saveWifiRecordHistory(WifiTestActivity.this, bean);
    }

    private WifiInfo wifiInfo = null;

    /**
     * Runs on the Timer's thread, so it only reads the RSSI and passes it as message.what; view
     * updates happen in the handler. A null connection info sends 0.
     */
    public TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            wifiInfo = wifiManager.getConnectionInfo();
            int currentLevel = 0;
            if (wifiInfo != null) {
                currentLevel = wifiInfo.getRssi();
            }
            Message message = new Message();
            message.what = currentLevel;
            myHandler.sendMessage(message);
        }
    };

    public Timer timer;

    public MyHandler myHandler;

    /**
     * The no-argument Handler constructor binds to the looper of the constructing thread, and
     * messages from the task are handled there.
     */
    public class MyHandler extends Handler {
        public WeakReference<WifiTestActivity> wifiTestActivityWeakReference;

        public MyHandler(WifiTestActivity wifiTestActivity) {
            wifiTestActivityWeakReference = new WeakReference<>(wifiTestActivity);
        }


        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            WifiTestActivity wifiTestActivity = wifiTestActivityWeakReference.get();
            if (wifiTestActivity != null && isStart) {
                level = msg.what;
                flushView(msg.what);
                return;
            }

            // Idle state: zero progress, the marker at markerDegree and placeholder text.
            if (!isStart || !isConnect) {
                progressBar.setProgress(0);
                tv_speedLevel.setText("—— ——");
                img_marker.setRotation(markerDegree);
                tv_result.setText("0");
            }
        }
    }


}
