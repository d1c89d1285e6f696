/*
 * Shows a grid of apps for one speed-test category and fills in a random latency on each tap.
 * launcher passes the category as the "type" extra. initViews reads it, sets a matching title for
 * 5 to 9, fills beans through DataUtils.initTestAppSpeedData and hands the list to
 * TestSpeedAppAdapter. Tapping an item writes a new speed string to that bean and passes the list
 * back to the adapter.
 */
package com.ym.ykq.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.BindView;

import com.ym.ykq.R;
import com.ym.ykq.adapter.TestSpeedAppAdapter;
import com.ym.ykq.base.BaseActivity;
import com.ym.ykq.bean.TestAppBean;
import com.ym.ykq.utils.DataUtils;

import java.util.ArrayList;
import java.util.Random;

public class TestAppSpeedActivity extends BaseActivity {
    @BindView(R.id.gv_app)
    public GridView gridView;
    public ArrayList<TestAppBean> beans = new ArrayList<>();
    public TestSpeedAppAdapter adapter;
    /**
     * Stays 5 when there are no extras; with a bundle lacking the key, getInt returns 0, and any
     * value outside 5 to 9 leaves the title unset.
     */
    public int type = 5;

    public static void launcher(Context context, int type) {
        context.startActivity(new Intent(context, TestAppSpeedActivity.class)
                .putExtra("type", type));
    }

    @Override
    public void initViews() {
        if (getIntent().getExtras() != null) {
            type = getIntent().getExtras().getInt("type");
            switch (type) {
                case 5:
                    setTitle("购物测速");
                    break;
                case 6:
                    setTitle("视频测速");
                    break;
                case 7:
                    setTitle("游戏测速");
                    break;
                case 8:
                    setTitle("直播测速");
                    break;
                case 9:
                    setTitle("资讯测速");
                    break;
            }
        }
        // beans is filled in place, so the same list object is then shared with the adapter.
        DataUtils.initTestAppSpeedData(type, beans);
        adapter = new TestSpeedAppAdapter(this, beans);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // nextInt(30) yields 0 to 29, so the text runs from "20ms" to "49ms"; for example
                // 7 gives 7 + 20 = 27, then "27ms", since the int sum is done before the string
                // join.
                beans.get(position).speed = new Random().nextInt(30) + 20 + "ms";
                // The same list is passed back so the adapter can show the new speed.
                adapter.setBeans(beans);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_test_app_speed;
    }
}
