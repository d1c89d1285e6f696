/* Stand-in for the chart library (obfuscated names as utils/ChartHelper imports them); not the real library. */
package com.github.mikephil.charting.interfaces.datasets;

/** A line data set, as the chart data holds it. */
public interface f {
}
