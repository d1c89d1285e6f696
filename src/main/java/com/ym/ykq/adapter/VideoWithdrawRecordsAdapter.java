package com.ym.ykq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ym.ykq.R;
import com.ym.ykq.bean.RewardRecordInfo;

import java.util.ArrayList;

/**
 * The user's reward records: what, when and how much.
 */
public class VideoWithdrawRecordsAdapter extends BaseAdapter {
    private final Context context;
    private ArrayList<RewardRecordInfo> rewardRecordInfos = new ArrayList<>();

    public VideoWithdrawRecordsAdapter(Context context) {
        this.context = context;
    }

    public void setRewardRecordInfos(ArrayList<RewardRecordInfo> rewardRecordInfos) {
        this.rewardRecordInfos = new ArrayList<>(rewardRecordInfos);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return rewardRecordInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return rewardRecordInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.item_video_withdraw_record, parent, false);
        RewardRecordInfo info = rewardRecordInfos.get(position);
        ((TextView) view.findViewById(R.id.tv_title)).setText(info.getTitle());
        ((TextView) view.findViewById(R.id.tv_time)).setText(info.getCreateTime());
        ((TextView) view.findViewById(R.id.tv_money)).setText("+" + info.getMoney() + "元");
        return view;
    }
}
