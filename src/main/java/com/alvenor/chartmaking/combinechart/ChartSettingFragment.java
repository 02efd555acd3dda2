/*
 * Combined-chart settings page: setLineChart hands over the chart, the height row stays visible,
 * and each new height in pixels goes to the hosting CombineChartActivity.
 */
package com.alvenor.chartmaking.combinechart;

import com.alvenor.chartmaking.fragment.AxisChartSettingFragment;
import com.github.mikephil.charting.charts.CombinedChart;

/**
 * 组合图的“图表设置”页。
 */
public class ChartSettingFragment extends AxisChartSettingFragment {

    public ChartSettingFragment() {
        super(true);
    }

    public void setLineChart(CombinedChart lineChart) {
        chart = lineChart;
    }

    @Override
    protected void setChartHeight(int height) {
        ((CombineChartActivity) getActivity()).setChartHeight(height);
    }
}
