/*
 * Binds each WifiTestRecordBean to an item_wifi_test_record row through BaseQuickAdapter, showing
 * the network name and its signal level.
 */
package com.ym.ykq.adapter;

import com.ym.ykq.R;
import com.ym.ykq.base.recyclerviewbase.BaseQuickAdapter;
import com.ym.ykq.base.recyclerviewbase.BaseViewHolder;
import com.ym.ykq.bean.WifiTestRecordBean;

import java.util.ArrayList;

/**
 * Saved Wi-Fi signal records: network name and level in dBm.
 */
public class WifiTestRecordAdapter extends BaseQuickAdapter<WifiTestRecordBean, BaseViewHolder> {

    public WifiTestRecordAdapter(ArrayList<WifiTestRecordBean> data) {
        super(R.layout.item_wifi_test_record, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WifiTestRecordBean item) {
        helper.setText(R.id.tv_name, item.getName());
        // The int level is joined to the unit with no space, so -55 shows as "-55dBm".
        helper.setText(R.id.tv_value, item.getValue() + "dBm");
    }
}
