// Stand-in for MPAndroidChart's ILineRadarDataSet: line width and fill of line and radar sets.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

public interface ILineRadarDataSet<T extends Entry> extends IDataSet<T> {
    float getLineWidth();

    boolean isDrawFilledEnabled();

    void setDrawFilled(boolean filled);
}
