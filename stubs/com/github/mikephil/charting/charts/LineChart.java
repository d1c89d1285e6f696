/* Stand-in for the MPAndroidChart library (the names utils/ChartHelper uses); not the real library.
 * A plain View that keeps its data sets and draws each as a polyline in its first colour; touch, zoom, grid, border, description and legend settings are ignored. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

/**
 * Draws each data set only as a polyline in its first colour (black if none) and line width, with
 * the data's x and y bounds stretched to fill the view and any span under 1 widened to 1. Unlike
 * the MPAndroidChart LineChart, it draws no axes, grid, legend, circles or values, and its touch
 * and zoom setters do nothing. Without any entries it draws the no-data text at mid-height.
 */
public class LineChart extends View {
    private LineData data;
    private String noDataText = "";
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(), axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDescription(Description description) { }
    public void setNoDataText(String text) { noDataText = text; }
    public void setNoDataTextColor(int color) { paint.setColor(color); }
    public void setDrawGridBackground(boolean enabled) { }
    public void setDrawBorders(boolean enabled) { }
    public LineData getData() { return data; }
    public void setData(LineData data) { this.data = data; invalidate(); }
    /** The data changed: recompute bounds and redraw. */
    public void notifyDataSetChanged() { if (data != null) data.notifyDataChanged(); invalidate(); }
    public XAxis getXAxis() { return xAxis; }
    public YAxis getAxisLeft() { return axisLeft; }
    public YAxis getAxisRight() { return axisRight; }
    public Legend getLegend() { return legend; }
    public void setTouchEnabled(boolean enabled) { }
    public void setDragEnabled(boolean enabled) { }
    public void setScaleEnabled(boolean enabled) { }
    public void setScaleXEnabled(boolean enabled) { }
    public void setScaleYEnabled(boolean enabled) { }
    public void setPinchZoom(boolean enabled) { }
    public void setDoubleTapToZoomEnabled(boolean enabled) { }
    public void setHighlightPerDragEnabled(boolean enabled) { }
    public void setDragDecelerationEnabled(boolean enabled) { }
    public void setDragDecelerationFrictionCoef(float coef) { }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.getDataSetCount() == 0 || data.xMax < data.xMin) {
            paint.setStyle(Paint.Style.FILL);
            canvas.drawText(noDataText, 10, getHeight() / 2f, paint);
            return;
        }
        float w = getWidth(), ht = getHeight();
        float dx = Math.max(data.xMax - data.xMin, 1f), dy = Math.max(data.yMax - data.yMin, 1f);
        Paint line = new Paint(Paint.ANTI_ALIAS_FLAG);
        line.setStyle(Paint.Style.STROKE);
        for (ILineDataSet s : data.dataSets) {
            LineDataSet set = (LineDataSet) s;
            line.setColor(set.colors.isEmpty() ? 0xFF000000 : set.colors.get(0));
            line.setStrokeWidth(set.lineWidth);
            float px = 0, py = 0;
            for (int k = 0; k < set.entries.size(); k++) {
                Entry p = set.entries.get(k);
                float x = (p.x - data.xMin) / dx * w, y = ht - (p.y - data.yMin) / dy * ht;
                if (k > 0) canvas.drawLine(px, py, x, y, line);
                px = x;
                py = y;
            }
        }
    }
}
