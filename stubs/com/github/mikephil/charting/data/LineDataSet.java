/* Stand-in for the MPAndroidChart library (the names utils/ChartHelper uses); not the real library. */
package com.github.mikephil.charting.data;

import android.graphics.DashPathEffect;

import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

/** A line data set: its entries, label, colours, line width and the other style fields ChartHelper sets. */
public class LineDataSet implements ILineDataSet {
    public List<Entry> entries;
    public final String label;
    public List<Integer> colors = new ArrayList<>();
    public List<Integer> circleColors = new ArrayList<>();
    public List<Integer> valueColors = new ArrayList<>();
    /**
     * MPAndroidChart defaults differ: line width 2.5, circle radius 8, hole radius 4.
     */
    public float lineWidth = 1f, circleRadius = 4f, circleHoleRadius = 8f, valueTextSize = 9f;
    public DashPathEffect dashPathEffect;
    public boolean drawHighlightIndicators, drawCircleHole = true;
    public int valueTextColor = 0xFF000000, highLightColor;
    public ValueFormatter valueFormatter = new ValueFormatter();
    public float yMin, yMax, xMin, xMax;

    public LineDataSet(List<Entry> entries, String label) {
        this.entries = entries == null ? new ArrayList<Entry>() : entries;
        this.label = label;
        calcMinMax();
    }

    /** Recomputes the x and y bounds of the entries. */
    public void calcMinMax() {
        yMin = xMin = Float.MAX_VALUE;
        yMax = xMax = -Float.MAX_VALUE;
        for (Entry e : entries) {
            yMin = Math.min(yMin, e.y);
            yMax = Math.max(yMax, e.y);
            xMin = Math.min(xMin, e.x);
            xMax = Math.max(xMax, e.x);
        }
    }
}
