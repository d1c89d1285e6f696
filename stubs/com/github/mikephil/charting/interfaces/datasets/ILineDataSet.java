/* Stand-in for the MPAndroidChart library (the names utils/ChartHelper uses); not the real library. */
package com.github.mikephil.charting.interfaces.datasets;

/** A line data set, as the chart data holds it. */
public interface ILineDataSet {
}
