/* Stand-in for the chart library (obfuscated names as utils/ChartHelper imports them); not the real library. */
package com.github.mikephil.charting.data;

/** One point of a line: x and y. */
public class m {
    public final float x;
    public final float y;

    public m(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
