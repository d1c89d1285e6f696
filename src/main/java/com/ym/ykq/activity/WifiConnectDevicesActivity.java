/*
 * Shows the devices handed over in the "data" extra as a vertical list, with their count and the
 * current Wi-Fi name in the header.
 */
package com.ym.ykq.activity;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ym.ykq.R;
import com.ym.ykq.adapter.WifiConnectDeviceAdapter;
import com.ym.ykq.base.BaseActivity;
import com.ym.ykq.bean.ConnectDeviceBean;
import com.ym.ykq.service.NetworkSniffTask;
import com.ym.ykq.utils.Utils;

import java.util.ArrayList;

public class WifiConnectDevicesActivity extends BaseActivity {

    @BindView(R.id.tv_deviceNum)
    public TextView tv_deviceNum;
    @BindView(R.id.tv_wifiName)
    public TextView tv_wifiName;
    @BindView(R.id.recycleView)
    public RecyclerView recyclerView;

    public ArrayList<ConnectDeviceBean> beans = new ArrayList<>();
    public WifiConnectDeviceAdapter adapter;
    public NetworkSniffTask task;

    @Override
    public int getLayoutId() {
        return R.layout.activity_connect_device;
    }

    @Override
    public void initViews() {
        setTitle("在线设备");
        if (getIntent().getExtras() != null) {
            // The extra is expected to be an ArrayList of ConnectDeviceBean, which
            // WifiHealthTestActivity puts under this key. Without any extras, the empty list from
            // the field stays, so the count reads zero.
            beans = (ArrayList<ConnectDeviceBean>) getIntent().getExtras().get("data");
        }
        tv_deviceNum.setText("设备连接数量" + beans.size() + "台");
        adapter = new WifiConnectDeviceAdapter(beans);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // The label is only overwritten when a Wi-Fi name is available; otherwise it keeps the
        // layout's text.
        if (!TextUtils.isEmpty(Utils.getWifiName(this))) {
            tv_wifiName.setText(Utils.getWifiName(this));
        }
    }
}
