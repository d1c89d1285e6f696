/*
 * Styles an MPAndroidChart LineChart and fills it with two lines, an up series and a down series.
 * init must run first so that the chart is held; setData without it only shows a toast. The first
 * setData builds both datasets through createdLineDataSet and configures the axes, touch handling
 * and legend. Later calls only swap each dataset's entries and refresh, so the styling and the
 * isDay label choice stay as they were first set.
 */
package com.ym.ykq.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.DashPathEffect;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;

public class ChartHelper {
    private LineChart mChart;


    /**
     * Builds one series in a single color: the line and circle color lists are emptied and given
     * just that color, so every point shares it.
     */
    private LineDataSet createdLineDataSet(ArrayList<Entry> values, String name, int color) {
        // create a dataset and give it a type
        LineDataSet set1 = new LineDataSet(values, name);
        //设置一个对象来管理对应于每个数据集条目的所有颜色。
        if (set1.colors == null) {
            set1.colors = new ArrayList<>();
        }
        set1.colors.clear();
        set1.colors.add(color);

        //设置应绘制在数据点处的颜色。如果提供的是一种颜色，则所有点都将以相同的颜色显示。否则，如果提供不同的颜色，则将其用于绘制相应数据点的颜色。
        if (set1.circleColors == null) {
            set1.circleColors = new ArrayList<>();
        }
        set1.circleColors.clear();
        set1.circleColors.add(color);

        //设置线宽为dp的线  0.5 - 10.0范围从0.5到10最后一步是0.1。
        set1.lineWidth = Utils.convertDpToPixel(1F);
        //设置外圈直径dp。默认值是4dp。最高推荐为8dp。
        set1.circleRadius = Utils.convertDpToPixel(3f);
        //效果: 实线或虚线。设置“null”为“实心”，或设置效果。“检查要点”。设置虚线要另画折线，就需要设置此项,可以控制显示的线段大小与间距
        set1.dashPathEffect = new DashPathEffect(new float[]{5, 5}, 0);
        set1.circleHoleRadius = Utils.convertDpToPixel(2f);
        //设置是否在图表点列轴处绘制突出显示指示器
        set1.drawHighlightIndicators = true;
        //为所有y值设置特定的字体颜色 传入整数颜色的ColorTemplate
        set1.valueTextColor = Color.parseColor("#8e8e8e");
        //为所有y值设置点的字体大小
        set1.valueTextSize = Utils.convertDpToPixel(9f);
        set1.valueColors.clear();
        // -1 is 0xFFFFFFFF as an ARGB int, which is opaque white.
        set1.valueColors.add(-1);
        set1.drawCircleHole = false;
        //设置数据点上的值的格式
        set1.valueFormatter = new ValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return StringUtils.getFormatSize((long) value);
            }

            @Override
            public String getFormattedValue(float value) {
                // Point labels are blank for zero, so zero readings show no text.
                return value == 0 ? "" : StringUtils.getFormatSize((long) value);
            }
        };
        set1.highLightColor = Color.BLACK;

        return set1;
    }


    /**
     * Keeps the chart for setData and returns the same instance. The description and no-data text
     * are set here, before any data exists.
     */
    public LineChart init(LineChart lineChart) {
        this.mChart = lineChart;
        // 不显示图表的描述
        Description description = new Description();
        description.text = " ";
        mChart.setDescription(description);
        // 没有数据的时候显示的文字
        mChart.setNoDataText("暂未有数据");
        // 没有数据的时候显示的文字颜色
        mChart.setNoDataTextColor(Color.BLUE);
        // 是否网格背景
        mChart.setDrawGridBackground(false);
        mChart.setDrawBorders(false);

        return lineChart;
    }

    public void setData(Context mContext, final boolean isDay, ArrayList<Entry> upValues, ArrayList<Entry> downValues) {
        // setData needs init to have run first. Without it the user sees a toast and nothing is
        // drawn.
        if (mChart == null) {
            ToastUtil.showToast(mContext, "控件有误");
            return;
        }
        if (mChart.getData() != null &&
                mChart.getData().getDataSetCount() > 0) {
            // Index 0 is the up line and index 1 the down line, the order of the first build.
            LineDataSet upLineDataSet = (LineDataSet) mChart.getData().getDataSetByIndex(0);
            upLineDataSet.entries = upValues;
            // calcMinMax recomputes each set's bounds from the new entries. The two notify calls
            // then update the data-wide bounds and the chart's axes, in that order.
            upLineDataSet.calcMinMax();

            LineDataSet downLineDataSet = (LineDataSet) mChart.getData().getDataSetByIndex(1);
            downLineDataSet.entries = downValues;
            downLineDataSet.calcMinMax();

            mChart.getData().notifyDataChanged();
            mChart.notifyDataSetChanged();

        } else {
            //创建设置数据
            LineDataSet upLine = createdLineDataSet(upValues, "流量", Color.parseColor("#3CDDFE"));
            LineDataSet downLine = createdLineDataSet(downValues, "WiFi", Color.parseColor("#FFA355"));
            //createDataSets
            ArrayList<ILineDataSet> lineDataSets = new ArrayList<>();
            // The up set is added first, which fixes the index order that the update branch
            // reads back.
            lineDataSets.add(upLine); // add the datasets
            lineDataSets.add(downLine); // add the datasets
            //create a data object with the datasets
            LineData lineData = new LineData(lineDataSets);
            //set data
            mChart.setData(lineData);
            //刷新图表
            mChart.invalidate();
            XAxis xAxis = mChart.getXAxis();
            xAxis.drawGridLines = false;
            xAxis.position = XAxis.XAxisPosition.BOTTOM;
            //设置文字大小，颜色
            xAxis.setTextSize(10);
            xAxis.textColor = Color.WHITE;
            // The label count follows the up series size, clamped to 2..25: 30 entries give 25, 1
            // entry gives 2, and 10 give 10.
            int maxLabel = upValues.size();
            if (maxLabel > 25) {
                maxLabel = 25;
            }
            if (maxLabel < 2) {
                maxLabel = 2;
            }
            xAxis.labelCount = maxLabel;
            // isDay is captured from this first call. Day mode shows hours, e.g. 13.0 as 13:00.
            // Otherwise the label is the whole number, e.g. 7.6 as 7, and 0 is left blank.
            xAxis.valueFormatter = new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    if (!isDay && value == 0) {
                        return "";
                    }
                    if (isDay) {
                        return (int) value + ":00";
                    } else {
                        return (int) value + "";
                    }
                }
            };
            //去除右边的尺度线
            mChart.getAxisRight().enabled = false;
            //去除左边的尺度线
            YAxis axisLeft = mChart.getAxisLeft();
            axisLeft.enabled = false;
            axisLeft.gridDashPathEffect = new DashPathEffect(new float[]{10, 10}, 0);
            axisLeft.drawZeroLine = false;
            //是否可以触摸，true：可以
            mChart.setTouchEnabled(true);
            //是否可以拖拽
            mChart.setDragEnabled(true);
            // setScaleEnabled sets both axes, and the next two calls re-enable only x. In this
            // order only horizontal zoom remains; reversing them would leave all zoom off.
            mChart.setScaleEnabled(false);
            //是否可以缩放 x和y轴, 默认是true
            mChart.setScaleXEnabled(true);
            mChart.setScaleYEnabled(false);
            //设置按比例放缩
            mChart.setPinchZoom(false);
            // 如果禁用,扩展可以在x轴和y轴分别完成
            mChart.setDoubleTapToZoomEnabled(false);
            //设置拖拽时才会高亮显示
            mChart.setHighlightPerDragEnabled(false);

            //设置可以翻滚，就是可以迅速闪动一下,有个换向
            mChart.setDragDecelerationEnabled(true);
            //设置一个系数减速摩擦(thedecelerationvelocityofthedrag)。
            mChart.setDragDecelerationFrictionCoef(0.99f);
            Legend mLegend = mChart.getLegend();
            // The legend is hidden; the style values below only show if it is enabled later.
            mLegend.enabled = false;
            mLegend.setTextSize(10f);
            mLegend.form = Legend.LegendForm.CIRCLE;
            mLegend.formSize = 10f;
            mLegend.wordWrapEnabled = true;
            mLegend.xEntrySpace = 10f;
        }
    }


}
