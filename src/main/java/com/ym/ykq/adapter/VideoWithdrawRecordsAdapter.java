/*
 * Starts with an empty list and is refilled through setRewardRecordInfos. Each cell shows a
 * record's title, creation time and money.
 */
package com.ym.ykq.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ym.ykq.R;
import com.ym.ykq.bean.RewardRecordInfo;

import java.util.ArrayList;

/**
 * The user's reward records: what, when and how much.
 */
public class VideoWithdrawRecordsAdapter extends ListItemAdapter<RewardRecordInfo> {

    public VideoWithdrawRecordsAdapter(Context context) {
        super(context, R.layout.item_video_withdraw_record, new ArrayList<>());
    }

    public void setRewardRecordInfos(ArrayList<RewardRecordInfo> rewardRecordInfos) {
        // Copies the list, so later edits to the caller's list change nothing on screen until this
        // is called again. A null list throws here.
        setItems(new ArrayList<>(rewardRecordInfos));
    }

    @Override
    protected void convert(View view, RewardRecordInfo info) {
        ((TextView) view.findViewById(R.id.tv_title)).setText(info.getTitle());
        ((TextView) view.findViewById(R.id.tv_time)).setText(info.getCreateTime());
        ((TextView) view.findViewById(R.id.tv_money)).setText("+" + info.getMoney() + "元");
    }
}
