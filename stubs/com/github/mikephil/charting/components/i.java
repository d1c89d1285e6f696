/* Stand-in for the chart library (obfuscated names as utils/ChartHelper imports them); not the real library. */
package com.github.mikephil.charting.components;

import android.graphics.DashPathEffect;

/** Y axis settings: enabled, grid dash effect, a drawn flag. */
public class i extends com.github.mikephil.charting.components.a {
    public boolean a_4 = true;
    public DashPathEffect t;
    public boolean D = true;
}
