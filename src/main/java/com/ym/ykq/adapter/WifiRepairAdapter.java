/*
 * Binds each WifiRepairBean to an item_wifi_repair row. The row's loading flag alone decides
 * whether its spinner or its value is visible.
 */
package com.ym.ykq.adapter;

import com.ym.ykq.R;
import com.ym.ykq.base.recyclerviewbase.BaseQuickAdapter;
import com.ym.ykq.base.recyclerviewbase.BaseViewHolder;
import com.ym.ykq.bean.WifiRepairBean;

import java.util.ArrayList;

/**
 * Diagnosis rows: icon and title, then a spinner while loading or the value once done.
 */
public class WifiRepairAdapter extends BaseQuickAdapter<WifiRepairBean, BaseViewHolder> {

    public WifiRepairAdapter(ArrayList<WifiRepairBean> data) {
        super(R.layout.item_wifi_repair, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WifiRepairBean item) {
        helper.setImageResource(R.id.img_icon, item.getIcon());
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_value, item.getValue());
        // The two setGone calls take opposite flags, so exactly one of the progress view and the
        // value text is visible: while loading the spinner shows, and once done the value shows.
        helper.setGone(R.id.progress, item.isLoading());
        helper.setGone(R.id.tv_value, !item.isLoading());
    }
}
