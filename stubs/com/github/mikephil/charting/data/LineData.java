/* Stand-in for the MPAndroidChart library (the names utils/ChartHelper uses); not the real library. */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

/** The line data: the data sets, in order. */
public class LineData {
    public final List<ILineDataSet> dataSets;
    public float yMin, yMax, xMin, xMax;

    public LineData(List<ILineDataSet> dataSets) {
        // Copies the list, unlike MPAndroidChart, which keeps the caller's list itself.
        this.dataSets = new ArrayList<>(dataSets);
        notifyDataChanged();
    }

    public int getDataSetCount() {
        return dataSets.size();
    }

    public ILineDataSet getDataSetByIndex(int index) {
        return dataSets.get(index);
    }

    /** Recomputes the bounds over all sets. */
    public void notifyDataChanged() {
        yMin = xMin = Float.MAX_VALUE;
        yMax = xMax = -Float.MAX_VALUE;
        for (ILineDataSet s : dataSets) {
            LineDataSet set = (LineDataSet) s;
            if (set.entries.isEmpty()) continue;
            yMin = Math.min(yMin, set.yMin);
            yMax = Math.max(yMax, set.yMax);
            xMin = Math.min(xMin, set.xMin);
            xMax = Math.max(xMax, set.xMax);
        }
    }
}
