package com.alvenor.chartmaking.horizonalbarchart;

import com.alvenor.chartmaking.fragment.AxisChartSettingFragment;
import com.github.mikephil.charting.charts.BarChart;

/**
 * 横向柱状图的“图表设置”页；没有图表高度一项。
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
    }
}
