/* Stand-in for the chart library (obfuscated names as utils/ChartHelper imports them); not the real library. */
package com.github.mikephil.charting.components;

/** Legend settings. */
public class e {
    public boolean a_4 = true;
    public b k = b.SQUARE;
    public float l = 8f;
    public boolean u;
    public float m = 6f;
    public float textSize = 10f;

    public void a(float size) {
        textSize = size;
    }

    public enum b { SQUARE, CIRCLE, LINE }
}
