// Stand-in for MPAndroidChart's CombinedChart: the code combines line data only.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.LineData;

/**
 * The library's CombinedChart also gives back bar, scatter, candle and bubble data; here only the
 * line part can be read, and it is null until data are set.
 */
public class CombinedChart extends BarLineChartBase<CombinedData> {

    public CombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineData getLineData() {
        return mData == null ? null : mData.getLineData();
    }
}
