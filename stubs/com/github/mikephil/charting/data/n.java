/* Stand-in for the chart library (obfuscated names as utils/ChartHelper imports them); not the real library. */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.f;

import java.util.ArrayList;
import java.util.List;

/** The line data: the data sets, in order. */
public class n {
    public final List<f> sets;
    public float yMin, yMax, xMin, xMax;

    public n(List<f> sets) {
        this.sets = new ArrayList<>(sets);
        a();
    }

    public int c() {
        return sets.size();
    }

    public f b(int index) {
        return sets.get(index);
    }

    /** Recomputes the bounds over all sets. */
    public void a() {
        yMin = xMin = Float.MAX_VALUE;
        yMax = xMax = -Float.MAX_VALUE;
        for (f s : sets) {
            o set = (o) s;
            if (set.o_2.isEmpty()) continue;
            yMin = Math.min(yMin, set.yMin);
            yMax = Math.max(yMax, set.yMax);
            xMin = Math.min(xMin, set.xMin);
            xMax = Math.max(xMax, set.xMax);
        }
    }
}
