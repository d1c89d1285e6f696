/*
 * Adapter over DeviceInfo items using the item_device_list cell; convert binds each item's icon
 * resource and type name into that cell.
 */
package com.ym.ykq.adapter;

import com.ym.ykq.R;
import com.ym.ykq.base.recyclerviewbase.BaseQuickAdapter;
import com.ym.ykq.base.recyclerviewbase.BaseViewHolder;
import com.ym.ykq.bean.DeviceInfo;

import java.util.ArrayList;

/**
 * Grid cell of an appliance type: its icon and name.
 */
public class DeviceListAdapter extends BaseQuickAdapter<DeviceInfo, BaseViewHolder> {

    public DeviceListAdapter(ArrayList<DeviceInfo> data) {
        // The given list is passed straight to the base adapter as its data.
        super(R.layout.item_device_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DeviceInfo item) {
        helper.setImageResource(R.id.img_icon, item.getIcon());
        helper.setText(R.id.tv_name, item.getTypeName());
    }
}
