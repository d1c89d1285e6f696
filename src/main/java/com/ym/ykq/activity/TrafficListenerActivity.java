/*
 * initViews creates a TrafficSampler with this activity as listener. Each getSpeed call updates
 * both texts, appends a point per direction at the next x value, trims to a 40-point window and
 * redraws through ChartHelper. onDestroy stops the sampler.
 */
package com.ym.ykq.activity;

import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.ym.ykq.R;
import com.ym.ykq.base.BaseActivity;
import com.ym.ykq.bean.EB_TrafficSpeed;
import com.ym.ykq.interceptors.TrafficSpeedListener;
import com.ym.ykq.utils.ChartHelper;
import com.ym.ykq.utils.StringUtils;
import com.ym.ykq.utils.TrafficSampler;

import java.util.ArrayList;

/**
 * Live upload and download speed: a TrafficSampler hands each second's bytes to getSpeed, shown as
 * text and drawn as two lines (last 40 seconds).
 */
public class TrafficListenerActivity extends BaseActivity implements TrafficSpeedListener {
    public TextView tv_upSpeed, tv_downSpeed;
    public LineChart lineChart;
    public final ChartHelper chartHelper = new ChartHelper();
    public final ArrayList<Entry> upValues = new ArrayList<>(), downValues = new ArrayList<>();
    private TrafficSampler sampler;
    /**
     * x-axis counter that starts at 1 on the first sample and is never reset, so x keeps rising
     * while the window slides.
     */
    private int second;

    @Override
    public int getLayoutId() {
        return R.layout.activity_traffic_listener;
    }

    @Override
    public void initViews() {
        setTitle("流量监控");
        tv_upSpeed = findViewById(R.id.tv_upSpeed);
        tv_downSpeed = findViewById(R.id.tv_downSpeed);
        lineChart = chartHelper.init(findViewById(R.id.lineChart));
        sampler = new TrafficSampler(this);
    }

    @Override
    public void getSpeed(EB_TrafficSpeed trafficSpeed) {
        tv_upSpeed.setText(StringUtils.getFormatSize(trafficSpeed.getUpSpeed()) + "/s");
        tv_downSpeed.setText(StringUtils.getFormatSize(trafficSpeed.getDownSpeed()) + "/s");
        second++;
        upValues.add(new Entry(second, trafficSpeed.getUpSpeed()));
        downValues.add(new Entry(second, trafficSpeed.getDownSpeed()));
        // Both lists grow together, so checking one is enough; from the 41st sample on, the oldest
        // point is dropped, e.g. x runs 2..41.
        if (upValues.size() > 40) {
            upValues.remove(0);
            downValues.remove(0);
        }
        // Both full lists are passed on every tick for ChartHelper to redraw.
        chartHelper.setData(this, false, upValues, downValues);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        sampler.stop();
    }
}
