/* Stand-in for the MPAndroidChart library (the names utils/ChartHelper uses); not the real library. */
package com.github.mikephil.charting.components;

import android.graphics.DashPathEffect;

/** Y axis settings: enabled, grid dash effect, zero line. */
public class YAxis extends AxisBase {
    public boolean enabled = true;
    public DashPathEffect gridDashPathEffect;
    /**
     * MPAndroidChart defaults the zero line to off.
     */
    public boolean drawZeroLine = true;
}
