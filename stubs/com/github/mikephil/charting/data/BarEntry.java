// Stand-in for MPAndroidChart's BarEntry: a bar, or a stacked bar whose y is the sum of its values.
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {
    /** The stacked values; one value for a plain bar. */
    final float[] vals;

    public BarEntry(float x, float y) {
        super(x, y);
        vals = new float[]{y};
    }

    public BarEntry(float x, float[] vals) {
        super(x, 0);
        this.vals = vals;
        for (float v : vals) {
            y += v;
        }
    }
}
