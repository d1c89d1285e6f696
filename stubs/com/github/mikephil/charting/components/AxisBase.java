/* Stand-in for the MPAndroidChart library (the names utils/ChartHelper uses); not the real library. */
package com.github.mikephil.charting.components;

/** Axis base: the type handed to value formatters. */
public class AxisBase {
}
