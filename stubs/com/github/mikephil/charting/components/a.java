/* Stand-in for the chart library (obfuscated names as utils/ChartHelper imports them); not the real library. */
package com.github.mikephil.charting.components;

/** Axis base: the type handed to value formatters. */
public class a {
}
