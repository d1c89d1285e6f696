/* Stand-in for the chart library (obfuscated names as utils/ChartHelper imports them); not the real library. */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.a;

/** Value formatter: turns a value into a label. */
public class d {
    public String getFormattedValue(float value) {
        return String.valueOf(value);
    }

    public String getFormattedValue(float value, a axis) {
        return getFormattedValue(value);
    }
}
