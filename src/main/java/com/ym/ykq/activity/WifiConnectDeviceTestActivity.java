/*
 * Scans the local network with NetworkSniffTask and lists each device as it is reported, while a
 * rotating image plays. The listener's results are posted to the UI thread, added to beans, which
 * the adapter also holds, and counted in tv_deviceNum.
 */
package com.ym.ykq.activity;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ym.ykq.R;
import com.ym.ykq.adapter.WifiConnectDeviceAdapter;
import com.ym.ykq.base.BaseActivity;
import com.ym.ykq.bean.ConnectDeviceBean;
import com.ym.ykq.interceptors.WifiConnectDeviceListener;
import com.ym.ykq.service.NetworkSniffTask;
import com.ym.ykq.utils.Utils;

import java.util.ArrayList;

public class WifiConnectDeviceTestActivity extends BaseActivity {

    @BindView(R.id.img_anim)
    public ImageView img_anim;
    @BindView(R.id.tv_deviceNum)
    public TextView tv_deviceNum;
    @BindView(R.id.rv_records)
    public RecyclerView recyclerView;
    public WifiConnectDeviceAdapter adapter;
    public ArrayList<ConnectDeviceBean> beans = new ArrayList<>();
    public NetworkSniffTask task;

    @Override
    public int getLayoutId() {
        return R.layout.activity_wifi_test_connect;
    }

    @Override
    public void initViews() {
        setTitle("蹭网检测");
        adapter = new WifiConnectDeviceAdapter(beans);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // The rotation uses a linear interpolator, so it turns at a constant speed.
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.rotate_anim);//返回一个动画对象
        LinearInterpolator lin = new LinearInterpolator();//设置动画匀速运动
        animation.setInterpolator(lin);
        img_anim.startAnimation(animation);
        task = new NetworkSniffTask(this, new WifiConnectDeviceListener() {
            @Override
            public void getDevice(ConnectDeviceBean bean) {
                // Updates to the list and views are posted with runOnUiThread, since the task
                // reports devices through this listener.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only the first device reported gets the Wi-Fi name set as its name.
                        if (beans.size() == 0)
                            bean.setName(Utils.getWifiName(WifiConnectDeviceTestActivity.this));

                        // The device named "本机" is inserted at the top of the list, and every
                        // other device is appended.
                        if ("本机".equals(bean.getDeviceName())) beans.add(0, bean);
                        else beans.add(bean);

                        adapter.setNewData(beans);
                        tv_deviceNum.setText(beans.size() + "台");
                    }
                });

            }

            @Override
            public void error() {

            }
        });
        // The scan starts only after the adapter and listener are in place.
        task.execute();
    }

}
