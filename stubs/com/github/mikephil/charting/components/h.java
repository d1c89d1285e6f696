/* Stand-in for the chart library (obfuscated names as utils/ChartHelper imports them); not the real library. */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.d;

/** X axis settings: grid lines, position, text size and colour, label count, label formatter. */
public class h extends com.github.mikephil.charting.components.a {
    public boolean q = true;
    public a D = a.TOP;
    public int e_3 = 0xFF000000;
    public int o = 6;
    public d f = new d();
    public float textSize = 10f;

    public void a(float size) {
        textSize = size;
    }

    public enum a { TOP, BOTTOM }
}
