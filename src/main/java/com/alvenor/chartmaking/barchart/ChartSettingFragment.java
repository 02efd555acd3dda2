/*
 * Bar-chart settings page: setBarChart hands over the chart, the height row stays visible, and
 * each new height in pixels goes to the hosting BarChartActivity.
 */
package com.alvenor.chartmaking.barchart;

import com.alvenor.chartmaking.fragment.AxisChartSettingFragment;
import com.github.mikephil.charting.charts.BarChart;

/**
 * 柱状图的“图表设置”页。
 */
public class ChartSettingFragment extends AxisChartSettingFragment {

    public ChartSettingFragment() {
        super(true);
    }

    public void setBarChart(BarChart barChart) {
        chart = barChart;
    }

    @Override
    protected void setChartHeight(int height) {
        ((BarChartActivity) getActivity()).setChartHeight(height);
    }
}
