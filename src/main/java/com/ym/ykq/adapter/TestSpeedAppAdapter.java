package com.ym.ykq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ym.ykq.R;
import com.ym.ykq.bean.TestAppBean;

import java.util.ArrayList;

/**
 * App grid of the speed test: icon, name and the speed text (blank until tested).
 */
public class TestSpeedAppAdapter extends BaseAdapter {
    private final Context context;
    private ArrayList<TestAppBean> beans;

    public TestSpeedAppAdapter(Context context, ArrayList<TestAppBean> beans) {
        this.context = context;
        this.beans = beans;
    }

    public void setBeans(ArrayList<TestAppBean> beans) {
        this.beans = beans;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return beans == null ? 0 : beans.size();
    }

    @Override
    public Object getItem(int position) {
        return beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.item_test_speed_app, parent, false);
        TestAppBean bean = beans.get(position);
        ((ImageView) view.findViewById(R.id.img_icon)).setImageResource(bean.icon);
        ((TextView) view.findViewById(R.id.tv_name)).setText(bean.name);
        ((TextView) view.findViewById(R.id.tv_speed)).setText(bean.speed == null ? "" : bean.speed);
        return view;
    }
}
