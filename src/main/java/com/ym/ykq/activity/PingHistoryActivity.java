/*
 * Loads the saved ping results from preferences, reverses them so that the last stored entry comes
 * first, and binds each to a row with address, time, counts with loss, and min/max/average times.
 * An empty list shows a centered placeholder text instead of rows.
 */
package com.ym.ykq.activity;

import android.view.Gravity;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ym.ykq.R;
import com.ym.ykq.base.BaseActivity;
import com.ym.ykq.base.recyclerviewbase.BaseQuickAdapter;
import com.ym.ykq.base.recyclerviewbase.BaseViewHolder;
import com.ym.ykq.bean.PingResultBean;
import com.ym.ykq.utils.SharePreferenceUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

/**
 * The ping runs saved by TestPingActivity, newest first.
 */
public class PingHistoryActivity extends BaseActivity {
    public RecyclerView recyclerView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_ping_history;
    }

    @Override
    public void initViews() {
        setTitle("Ping记录");
        ArrayList<PingResultBean> beans = SharePreferenceUtils.getPingRecordHistories(this);
        // Reverses the list in place, turning stored append order into newest-first.
        Collections.reverse(beans);
        // One formatter shared by every row; rows are bound one at a time.
        final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        BaseQuickAdapter<PingResultBean, BaseViewHolder> adapter = new BaseQuickAdapter<PingResultBean, BaseViewHolder>(R.layout.item_ping_history, beans) {
            @Override
            protected void convert(BaseViewHolder helper, PingResultBean item) {
                // Integer loss percentage: 4 sent and 3 received give 25%; zero sent gives 0
                // rather than dividing by zero.
                int loss = item.sendCount == 0 ? 0 : (item.sendCount - item.receiveCount) * 100 / item.sendCount;
                helper.setText(R.id.tv_address, item.address);
                helper.setText(R.id.tv_time, format.format(new Date(item.timestamp)));
                helper.setText(R.id.tv_count, "发送" + item.sendCount + " 接收" + item.receiveCount + " 丢包" + loss + "%");
                helper.setText(R.id.tv_speed, "最小" + item.minSpeed + "ms 最大" + item.maxSpeed + "ms 平均" + item.avgSpeed + "ms");
            }
        };
        TextView empty = new TextView(this);
        empty.setText("暂无记录");
        empty.setGravity(Gravity.CENTER);
        // Padding values are raw pixels, not dp.
        empty.setPadding(0, 60, 0, 60);
        adapter.setEmptyView(empty);
        recyclerView = findViewById(R.id.rv_records);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }
}
