/* Stand-in for the MPAndroidChart library (the names utils/ChartHelper uses); not the real library. */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

/** X axis settings: grid lines, position, text size and colour, label count, label formatter. */
public class XAxis extends AxisBase {
    public boolean drawGridLines = true;
    public XAxisPosition position = XAxisPosition.TOP;
    public int textColor = 0xFF000000;
    public int labelCount = 6;
    public ValueFormatter valueFormatter = new ValueFormatter();
    public float textSize = 10f;

    public void setTextSize(float size) {
        // Kept as given, unlike MPAndroidChart, which clamps to 6–24 and converts dp to pixels.
        textSize = size;
    }

    public enum XAxisPosition { TOP, BOTTOM }
}
