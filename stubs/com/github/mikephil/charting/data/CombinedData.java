// Stand-in for MPAndroidChart's CombinedData: the code combines line data only.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

public class CombinedData extends ChartData<IDataSet<? extends Entry>> {
    private LineData lineData;

    public CombinedData() {
        super(null);
    }

    public void setData(LineData data) {
        lineData = data;
    }

    public LineData getLineData() {
        return lineData;
    }

    /** The line data's sets as they are now. */
    @Override
    public List<IDataSet<? extends Entry>> getDataSets() {
        return lineData == null ? new ArrayList<IDataSet<? extends Entry>>() : new ArrayList<IDataSet<? extends Entry>>(lineData.getDataSets());
    }
}
