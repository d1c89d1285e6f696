/*
 * Binds each TestAppBean to an item_test_speed_app cell, showing its drawable, its name and its
 * speed text.
 */
package com.ym.ykq.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ym.ykq.R;
import com.ym.ykq.bean.TestAppBean;

import java.util.ArrayList;

/**
 * App grid of the speed test: icon, name and the speed text (blank until tested).
 */
public class TestSpeedAppAdapter extends ListItemAdapter<TestAppBean> {

    public TestSpeedAppAdapter(Context context, ArrayList<TestAppBean> beans) {
        super(context, R.layout.item_test_speed_app, beans);
    }

    /**
     * Passes the caller's list itself to setItems, so the adapter and the caller share one list,
     * and beans changed in place show after the next redraw.
     */
    public void setBeans(ArrayList<TestAppBean> beans) {
        setItems(beans);
    }

    @Override
    protected void convert(View view, TestAppBean bean) {
        ((ImageView) view.findViewById(R.id.img_icon)).setImageResource(bean.icon);
        ((TextView) view.findViewById(R.id.tv_name)).setText(bean.name);
        ((TextView) view.findViewById(R.id.tv_speed)).setText(bean.speed);
    }
}
