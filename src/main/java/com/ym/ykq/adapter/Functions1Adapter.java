/*
 * Builds each cell from item_functions using two parallel arrays, one label and one drawable per
 * position. The public constructor fixes the tool set, and the package-private one lets
 * Functions2Adapter reuse the counting and binding with its own arrays.
 */
package com.ym.ykq.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ym.ykq.R;

/**
 * The tools page's first grid: exactly six tools, positions 0-5 (FunsFragment offsets the second
 * grid by this count).
 */
public class Functions1Adapter extends BaseAdapter {
    private final Activity activity;
    private final String[] names;
    private final int[] icons;

    public Functions1Adapter(Activity activity) {
        this(activity, new String[]{"WIFI信号测试", "蹭网检测", "网络诊断", "噪音检测", "归属地查询", "购物测速"},
                new int[]{R.drawable.ic_wifi_repair_2, R.drawable.ic_phone_details_network_icon, R.drawable.ic_wifi_repair_1,
                        R.drawable.ic_test_speed_living_1, R.drawable.ic_phone_details_base_icon, R.drawable.ic_test_speed_shopping_1});
    }

    /**
     * names and icons are read by the same index, but getCount follows names alone, so icons must
     * be at least as long as names or getView fails.
     */
    Functions1Adapter(Activity activity, String[] names, int[] icons) {
        this.activity = activity;
        this.names = names;
        this.icons = icons;
    }

    @Override
    public int getCount() {
        return names.length;
    }

    @Override
    public Object getItem(int position) {
        return names[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused as it is, and both its icon and its label are set again below,
        // so nothing from its earlier position stays.
        View view = convertView != null ? convertView : activity.getLayoutInflater().inflate(R.layout.item_functions, parent, false);
        ((ImageView) view.findViewById(R.id.img_icon)).setImageResource(icons[position]);
        ((TextView) view.findViewById(R.id.tv_name)).setText(names[position]);
        return view;
    }
}
