/* Stand-in for the MPAndroidChart library (the names utils/ChartHelper uses); not the real library. */
package com.github.mikephil.charting.data;

/** One point of a line: x and y. */
public class Entry {
    public final float x;
    public final float y;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
