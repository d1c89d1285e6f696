/* Stand-in for the chart library (obfuscated names as utils/ChartHelper imports them); not the real library. */
package com.github.mikephil.charting.data;

import android.graphics.DashPathEffect;

import com.github.mikephil.charting.formatter.d;
import com.github.mikephil.charting.interfaces.datasets.f;

import java.util.ArrayList;
import java.util.List;

/** A line data set: its points (o_2), label, colours (a_4), line width (A) and the other style fields ChartHelper sets. */
public class o implements f {
    public List<m> o_2;
    public final String label;
    public List<Integer> a_4 = new ArrayList<>();
    public List<Integer> D = new ArrayList<>();
    public List<Integer> b_3 = new ArrayList<>();
    public float A = 1f, F = 4f, w = 8f, m = 9f;
    public DashPathEffect x;
    public boolean e_3, B = true;
    public int t = 0xFF000000, y;
    public d f = new d();
    public float yMin, yMax, xMin, xMax;

    public o(List<m> values, String label) {
        this.o_2 = values == null ? new ArrayList<m>() : values;
        this.label = label;
        P0();
    }

    /** Recomputes the x and y bounds of the points. */
    public void P0() {
        yMin = xMin = Float.MAX_VALUE;
        yMax = xMax = -Float.MAX_VALUE;
        for (m e : o_2) {
            yMin = Math.min(yMin, e.y);
            yMax = Math.max(yMax, e.y);
            xMin = Math.min(xMin, e.x);
            xMax = Math.max(xMax, e.x);
        }
    }
}
