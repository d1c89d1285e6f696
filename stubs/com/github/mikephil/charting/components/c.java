/* Stand-in for the chart library (obfuscated names as utils/ChartHelper imports them); not the real library. */
package com.github.mikephil.charting.components;

/** Chart description; f is its text. */
public class c {
    public String f = "";
}
