/* Stand-in for the MPAndroidChart library (the names utils/ChartHelper uses); not the real library. */
package com.github.mikephil.charting.components;

/** Chart description and its text. */
public class Description {
    /**
     * MPAndroidChart defaults this text to "Description Label".
     */
    public String text = "";
}
