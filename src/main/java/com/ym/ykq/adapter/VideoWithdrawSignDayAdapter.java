package com.ym.ykq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ym.ykq.R;
import com.ym.ykq.bean.SignInfo;

import java.util.ArrayList;

/**
 * The sign-in days of the reward-video screen; a signed day (status 0) shows selected.
 */
public class VideoWithdrawSignDayAdapter extends BaseAdapter {
    private final Context context;
    private ArrayList<SignInfo> signInfos = new ArrayList<>();

    public VideoWithdrawSignDayAdapter(Context context) {
        this.context = context;
    }

    public void setSignInfos(ArrayList<SignInfo> signInfos) {
        this.signInfos = new ArrayList<>(signInfos);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return signInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return signInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.item_video_withdraw_sign_day, parent, false);
        SignInfo info = signInfos.get(position);
        ((TextView) view.findViewById(R.id.tv_day)).setText("第" + info.getDay() + "天");
        TextView tvMoney = view.findViewById(R.id.tv_money);
        tvMoney.setText(info.getMoney() + "元");
        view.setSelected(info.getSignStatus() == 0);
        return view;
    }
}
