/* Stand-in for the MPAndroidChart library (the names utils/ChartHelper uses); not the real library. */
package com.github.mikephil.charting.components;

/** Legend settings. */
public class Legend {
    public boolean enabled = true;
    public LegendForm form = LegendForm.SQUARE;
    public float formSize = 8f;
    public boolean wordWrapEnabled;
    public float xEntrySpace = 6f;
    public float textSize = 10f;

    public void setTextSize(float size) {
        // Kept as given, unlike MPAndroidChart, which clamps to 6–24 and converts dp to pixels.
        textSize = size;
    }

    public enum LegendForm { SQUARE, CIRCLE, LINE }
}
