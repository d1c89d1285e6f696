/*
 * Runs a timed network diagnosis over three rows. flushView fills the first row still marked
 * loading, waits 2.5 s and repeats; when no row is loading, it hides the spinner and shows the
 * restart button. Tapping restart marks every row loading again and starts the same chain. Row 0
 * shows the Wi-Fi name, row 1 the signal strength and row 2 a latency text.
 */
package com.ym.ykq.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ym.ykq.R;
import com.ym.ykq.adapter.WifiRepairAdapter;
import com.ym.ykq.base.BaseActivity;
import com.ym.ykq.bean.WifiRepairBean;
import com.ym.ykq.utils.Utils;

import java.util.ArrayList;
import java.util.Random;

/**
 * WIFI修复
 */
public class WifiRepairActivity extends BaseActivity {
    @BindView(R.id.rv_records)
    public RecyclerView recyclerView;
    @BindView(R.id.tv_restart)
    public TextView tv_restart;
    @BindView(R.id.img_anim)
    public ImageView img_anim;
    @BindView(R.id.rl_anim)
    public RelativeLayout rl_anim;

    /**
     * flushView chooses the value to fill by position, so initData's order decides which row shows
     * what.
     */
    public ArrayList<WifiRepairBean> beans = new ArrayList<>();
    public WifiRepairAdapter adapter;
    private WifiManager wifiManager = null;

    @OnClick({R.id.tv_restart})
    public void clickView(View view) {
        flushData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_wifi_test_repair;
    }

    @SuppressLint("WifiManagerLeak")
    @Override
    public void initViews() {
        setTitle("网络诊断");
        isLoadRewardAd = true;
        initData();
        adapter = new WifiRepairAdapter(beans);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        Animation animation = AnimationUtils.loadAnimation(this, R.anim.rotate_anim);
        LinearInterpolator lin = new LinearInterpolator();
        animation.setInterpolator(lin);
        img_anim.startAnimation(animation);

        // Fetched before the first flushView runs 2.5 s later, so row 1 can read the signal
        // strength.
        wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);

        // The button stays hidden until every row has finished.
        tv_restart.setVisibility(View.GONE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                flushView();
            }
        }, 2500);
    }

    /**
     * Resets all rows to loading before rescheduling, so the next chain runs through every row
     * again.
     */
    private void flushData() {
        for (int i = 0; i < beans.size(); i++) {
            beans.get(i).setLoading(true);
        }
        rl_anim.setVisibility(View.VISIBLE);
        tv_restart.setVisibility(View.GONE);
        adapter.setNewData(beans);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                flushView();
            }
        }, 2500);
    }

    private void flushView() {
        if (isDestroyed()) return;
        boolean isCurrent = false;
        // The loop stops at the first loading row, so each call finishes one row. With three rows
        // loading, calls at 2.5, 5 and 7.5 s fill rows 0, 1 and 2. The call at 10 s finds none and
        // shows restart.
        for (int i = 0; i < beans.size(); i++) {
            if (beans.get(i).isLoading()) {
                isCurrent = true;
                beans.get(i).setLoading(false);
                if (i == 0) {
                    beans.get(i).setValue(Utils.getWifiName(this));
                } else if (i == 1) {
                    if (wifiManager != null) {
                        WifiInfo info = wifiManager.getConnectionInfo();
                        beans.get(i).setValue(info.getRssi() + "dbm");
                    }
                } else if (i == 2) {
                    // The latency is random, not measured: nextInt(20) yields 0 to 19, so the text
                    // reads 20 to 39 ms.
                    beans.get(i).setValue((new Random().nextInt(20) + 20) + "ms");
                }
                break;
            }
        }
        if (!isCurrent) {
            rl_anim.setVisibility(View.GONE);
            tv_restart.setVisibility(View.VISIBLE);
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    flushView();
                }
            }, 2500);
        }
        // The rows are refreshed on every call, including the last one, which only toggles the
        // spinner and button.
        adapter.setNewData(beans);
    }

    private void initData() {
        beans.add(new WifiRepairBean(R.drawable.ic_wifi_repair_1, "网络设置"));
        beans.add(new WifiRepairBean(R.drawable.ic_wifi_repair_2, "网络信号强度"));
        beans.add(new WifiRepairBean(R.drawable.ic_wifi_repair_3, "网络连通性"));
    }
}
