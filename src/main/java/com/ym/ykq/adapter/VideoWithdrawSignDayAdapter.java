/*
 * Starts empty and is refilled through setSignInfos, which copies the given list. Each cell shows
 * a day label such as "第3天" for day 3, an amount, and a selected state.
 */
package com.ym.ykq.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ym.ykq.R;
import com.ym.ykq.bean.SignInfo;

import java.util.ArrayList;

/**
 * The sign-in days of the reward-video screen; a signed day (status 0) shows selected.
 */
public class VideoWithdrawSignDayAdapter extends ListItemAdapter<SignInfo> {

    public VideoWithdrawSignDayAdapter(Context context) {
        super(context, R.layout.item_video_withdraw_sign_day, new ArrayList<>());
    }

    public void setSignInfos(ArrayList<SignInfo> signInfos) {
        setItems(new ArrayList<>(signInfos));
    }

    @Override
    protected void convert(View view, SignInfo info) {
        ((TextView) view.findViewById(R.id.tv_day)).setText("第" + info.getDay() + "天");
        ((TextView) view.findViewById(R.id.tv_money)).setText(info.getMoney() + "元");
        // Only signStatus 0 selects the cell, and any other value clears the selection, which
        // matters because recycled cells keep their last state.
        view.setSelected(info.getSignStatus() == 0);
    }
}
