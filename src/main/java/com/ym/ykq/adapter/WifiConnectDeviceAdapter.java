/*
 * Binds each ConnectDeviceBean to an item_connect_device row in a RecyclerView through
 * BaseQuickAdapter, putting the device name, its address line and its optional given name into the
 * row.
 */
package com.ym.ykq.adapter;

import android.text.TextUtils;

import com.ym.ykq.R;
import com.ym.ykq.base.recyclerviewbase.BaseQuickAdapter;
import com.ym.ykq.base.recyclerviewbase.BaseViewHolder;
import com.ym.ykq.bean.ConnectDeviceBean;

import java.util.ArrayList;

/**
 * LAN device rows: device name, IP and MAC, and the name given to the device (hidden when none).
 */
public class WifiConnectDeviceAdapter extends BaseQuickAdapter<ConnectDeviceBean, BaseViewHolder> {

    public WifiConnectDeviceAdapter(ArrayList<ConnectDeviceBean> data) {
        super(R.layout.item_connect_device, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ConnectDeviceBean item) {
        helper.setText(R.id.tv_deviceName, item.getDeviceName());
        // With no MAC only the IP shows; otherwise the IP and the MAC share one line, two spaces
        // apart.
        helper.setText(R.id.tv_ip, TextUtils.isEmpty(item.getMac()) ? item.getIp() : item.getIp() + "  " + item.getMac());
        helper.setText(R.id.tv_name, item.getName());
        // setGone with true shows the view, so the given name appears only when it is non-empty. A
        // null name counts as empty.
        helper.setGone(R.id.tv_name, !TextUtils.isEmpty(item.getName()));
    }
}
