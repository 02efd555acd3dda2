/*
 * Horizontal bar chart settings page: setBarChart hands over the chart, and passing false hides
 * the height row while setChartHeight ignores any height.
 */
package com.alvenor.chartmaking.horizonalbarchart;

import com.alvenor.chartmaking.fragment.AxisChartSettingFragment;
import com.github.mikephil.charting.charts.BarChart;

/**
 * 横向柱状图的“图表设置”页；HorBarChartActivity 不能改图表高度，没有这一项。
 */
public class ChartSettingFragment extends AxisChartSettingFragment {

    public ChartSettingFragment() {
        super(false);
    }

    public void setBarChart(BarChart barChart) {
        chart = barChart;
    }

    @Override
    protected void setChartHeight(int height) {
    }
}
