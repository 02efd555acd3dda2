// Stand-in for MPAndroidChart's PieDataSet: slices and their value-line settings (kept, not drawn).
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

import java.util.List;

public class PieDataSet extends DataSet<PieEntry> implements IPieDataSet {

    public enum ValuePosition {
        INSIDE_SLICE, OUTSIDE_SLICE
    }

    /**
     * These three start at zero here; the library starts the two line parts at 0.3 and 0.4 and the
     * offset at 75 percent.
     */
    private float line1Length;
    private float line1Offset;
    private float line2Length;
    private ValuePosition xValuePosition = ValuePosition.INSIDE_SLICE;
    private ValuePosition yValuePosition = ValuePosition.INSIDE_SLICE;

    public PieDataSet(List<PieEntry> values, String label) {
        super(values, label);
    }

    public void setValueLinePart1Length(float length) {
        line1Length = length;
    }

    public void setValueLinePart1OffsetPercentage(float percent) {
        line1Offset = percent;
    }

    public void setValueLinePart2Length(float length) {
        line2Length = length;
    }

    public void setXValuePosition(ValuePosition position) {
        xValuePosition = position;
    }

    public void setYValuePosition(ValuePosition position) {
        yValuePosition = position;
    }
}
