/* Stand-in for the chart library (obfuscated names as utils/ChartHelper imports them); not the real library.
 * A plain View that keeps its data sets and draws each as a polyline in its first colour; touch, zoom, grid, border, description and legend settings are ignored. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.c;
import com.github.mikephil.charting.components.e;
import com.github.mikephil.charting.components.h;
import com.github.mikephil.charting.components.i;
import com.github.mikephil.charting.data.m;
import com.github.mikephil.charting.data.n;
import com.github.mikephil.charting.data.o;
import com.github.mikephil.charting.interfaces.datasets.f;

public class LineChart extends View {
    private n data;
    private String noDataText = "";
    private final h xAxis = new h();
    private final i axisLeft = new i(), axisRight = new i();
    private final e legend = new e();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDescription(c description) { }
    public void setNoDataText(String text) { noDataText = text; }
    public void setNoDataTextColor(int color) { paint.setColor(color); }
    public void setDrawGridBackground(boolean b) { }
    public void setDrawBorders(boolean b) { }
    public n getData() { return data; }
    public void setData(n data) { this.data = data; invalidate(); }
    /** The data changed: recompute bounds and redraw. */
    public void m() { if (data != null) data.a(); invalidate(); }
    public h getXAxis() { return xAxis; }
    public i getAxisLeft() { return axisLeft; }
    public i getAxisRight() { return axisRight; }
    public e getLegend() { return legend; }
    public void setTouchEnabled(boolean b) { }
    public void setDragEnabled(boolean b) { }
    public void setScaleEnabled(boolean b) { }
    public void setScaleXEnabled(boolean b) { }
    public void setScaleYEnabled(boolean b) { }
    public void setPinchZoom(boolean b) { }
    public void setDoubleTapToZoomEnabled(boolean b) { }
    public void setHighlightPerDragEnabled(boolean b) { }
    public void setDragDecelerationEnabled(boolean b) { }
    public void setDragDecelerationFrictionCoef(float f) { }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.c() == 0 || data.xMax < data.xMin) {
            paint.setStyle(Paint.Style.FILL);
            canvas.drawText(noDataText, 10, getHeight() / 2f, paint);
            return;
        }
        float w = getWidth(), ht = getHeight();
        float dx = Math.max(data.xMax - data.xMin, 1f), dy = Math.max(data.yMax - data.yMin, 1f);
        Paint line = new Paint(Paint.ANTI_ALIAS_FLAG);
        line.setStyle(Paint.Style.STROKE);
        for (f s : data.sets) {
            o set = (o) s;
            line.setColor(set.a_4.isEmpty() ? 0xFF000000 : set.a_4.get(0));
            line.setStrokeWidth(set.A);
            float px = 0, py = 0;
            for (int k = 0; k < set.o_2.size(); k++) {
                m p = set.o_2.get(k);
                float x = (p.x - data.xMin) / dx * w, y = ht - (p.y - data.yMin) / dy * ht;
                if (k > 0) canvas.drawLine(px, py, x, y, line);
                px = x;
                py = y;
            }
        }
    }
}
