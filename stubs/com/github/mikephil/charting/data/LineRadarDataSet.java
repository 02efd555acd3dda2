// Stand-in for MPAndroidChart's LineRadarDataSet: line width and fill settings.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineRadarDataSet;
import com.github.mikephil.charting.utils.Utils;

import java.util.List;

public abstract class LineRadarDataSet<T extends Entry> extends DataSet<T> implements ILineRadarDataSet<T> {
    private Integer fillColor;
    private int fillAlpha = 85;
    private float lineWidth = Utils.convertDpToPixel(2f);
    private boolean drawFilled;

    protected LineRadarDataSet(List<T> entries, String label) {
        super(entries, label);
    }

    /** The fill colour; the line colour until one is set. */
    public int getFillColor() {
        return fillColor == null ? getColor() : fillColor;
    }

    public void setFillColor(int color) {
        fillColor = color;
    }

    public int getFillAlpha() {
        return fillAlpha;
    }

    public void setFillAlpha(int alpha) {
        fillAlpha = alpha;
    }

    @Override
    public float getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(float width) {
        // No clamping here; the library limits the width to between 0 and 10 dp before converting
        // it.
        lineWidth = Utils.convertDpToPixel(width);
    }

    @Override
    public boolean isDrawFilledEnabled() {
        return drawFilled;
    }

    @Override
    public void setDrawFilled(boolean filled) {
        drawFilled = filled;
    }
}
