/*
 * Shared setup for a line-chart screen that pairs the chart with a tabbed pager of three settings
 * and data pages. A subclass must assign lineChart, slidingTabLayout and viewPage from its layout
 * before it calls anything here. initLineChart styles the axes, then calls setLineChartData to
 * build three sample series with fixed styling, then starts the animation. initData creates the
 * pages and hands two of them the same chart instance, so they act on the chart shown here. Both
 * methods call getResources or use lineChart, so they run only while the fragment is attached and
 * the view exists.
 */
package com.alvenor.chartmaking.fragment;

import android.graphics.Color;
import android.graphics.DashPathEffect;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.alvenor.chartmaking.formatters.MyAxisValueFormatter;
import com.alvenor.chartmaking.formatters.XAxisValueFormatter;
import com.alvenor.chartmaking.linechart.ChartDataFragment;
import com.alvenor.chartmaking.linechart.ChartLineSettingFragment;
import com.alvenor.chartmaking.linechart.ChartSettingFragment;
import com.alvenor.chartmaking.obj.LineDataObj;
import com.talviria.app.beautifulimageshow.R;

import java.util.ArrayList;
import java.util.List;

public class BaseLinechartFragment extends Fragment {
    /**
     * The chart is shared by reference with the setting pages created in initData.
     */
    protected LineChart lineChart;
    protected SlidingTabLayout slidingTabLayout;
    protected ViewPager viewPage;
    /**
     * The pages are created by initData, and their order matches the titles array one to one.
     */
    protected List<Fragment> fragmentList;
    protected ChartSettingFragment chartSettingFragment;
    protected ChartLineSettingFragment chartLineSettingFragment;
    protected ChartDataFragment chartDataFragment;
    /**
     * Tab titles in page order: chart settings, line settings, chart data.
     */
    protected String[] title = {"图表设置", "线条设置", "图表数据"};

    protected void initLineChart(){
        lineChart.getDescription().setEnabled(false);
       lineChart.setBackgroundColor(Color.GRAY);
        lineChart.setBorderColor(Color.RED);

        lineChart.setGridBackgroundColor(Color.BLUE);

        //填充数据
        String[] xStrs = new String[] {"2015", "2016", "2017", "2018", "2019", "2020", "2021", "2022"} ;
        // Entries use x values 0 to 7, so each x lands on one of these eight labels.
        XAxisValueFormatter xAxisValueFormatter = new XAxisValueFormatter(xStrs);
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // A step of 1 keeps labels on whole x values, so the same index label is not drawn twice
        // between points.
        xAxis.setGranularity(1f);
        xAxis.setValueFormatter(xAxisValueFormatter);
        xAxis.setTextSize(10);

        xAxis.setGridLineWidth(2);
        xAxis.setGridColor(Color.RED);
        // These two colour lookups use the theme-less getColor overload.
        xAxis.setAxisLineColor(getResources().getColor(R.color.search3));
        xAxis.setTextColor(getResources().getColor(R.color.search8));

        //只对y轴形成影响
        MyAxisValueFormatter iAxisValueFormatter = new MyAxisValueFormatter();
        YAxis axisLeft = lineChart.getAxisLeft();
        // Asks for about 8 labels without forcing that exact count, so the library may round to
        // neater steps.
        axisLeft.setLabelCount(8,false);
        axisLeft.setValueFormatter(iAxisValueFormatter);
        axisLeft.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        axisLeft.setGridLineWidth(2);
        axisLeft.setGridColor(Color.RED);
        axisLeft.setAxisLineColor(getResources().getColor(R.color.search3));
        axisLeft.setTextColor(getResources().getColor(R.color.search4));
        //保持于Top的15%
        axisLeft.setSpaceTop(15f);
        // The axis is pinned at 0, and the sample data's lowest y is 0, so no point is cut off.
        axisLeft.setAxisMinimum(0f);
        axisLeft.setTextSize(20);

        //右侧y轴
        YAxis axisRight = lineChart.getAxisRight();
        // Only the left axis is shown, which matches every data set depending on the left axis.
        axisRight.setEnabled(false);
        // The data is attached before the animation starts, so the animation has points to reveal.
        setLineChartData();
        //为linechart做动画
        lineChart.animateX(8000);
    }

    /**
     * Must run after lineChart is assigned, since two of the three pages keep this reference. The
     * data page receives no chart.
     */
    protected void initData() {
        chartSettingFragment = new ChartSettingFragment();
        chartSettingFragment.setLineChart(lineChart);
        chartLineSettingFragment = new ChartLineSettingFragment();
        chartLineSettingFragment.setLineChart(lineChart);
        chartDataFragment = new ChartDataFragment();
        fragmentList = new ArrayList<>();
        fragmentList.add(chartSettingFragment);
        fragmentList.add(chartLineSettingFragment);
        fragmentList.add(chartDataFragment);
    }
    //画直线图
    protected void setLineChartData() {

        // Each LineDataObj bundles one series' entries with its label, colour and drawing flags,
        // and the loop below reads them.
        List<LineDataObj> lineDataObjs = new ArrayList<>();
        LineDataObj lineDataObj1 = new LineDataObj();
        List<Entry> values = new ArrayList<>();
        List<Entry> values2 = new ArrayList<>();
        List<Entry> values3 = new ArrayList<>();
        values.add(new Entry(0f, 2f));
        values.add(new Entry(1f, 4f));
        values.add(new Entry(2f, 0f));
        values.add(new Entry(3f, 2f));

        values.add(new Entry(4f, 10f));
        values.add(new Entry(5f, 7f));
        values.add(new Entry(6f, 5f));
        values.add(new Entry(7f, 2f));
        lineDataObj1.dataList = values;
        lineDataObj1.dashLines = new int[]{1, 1, 0};
        lineDataObj1.isDrawCircles = true;
        lineDataObj1.isDrawValues = true;
        lineDataObj1.lineColor = getResources().getColor(R.color.search9, null);
        lineDataObj1.valueTextSize = 12;
        lineDataObj1.label = "腾讯";
        lineDataObjs.add(lineDataObj1);

        LineDataObj lineDataObj2 = new LineDataObj();
        values2.add(new Entry(0f, 3f));
        values2.add(new Entry(1f, 4f));
        values2.add(new Entry(2f, 7f));
        values2.add(new Entry(3f, 9f));

        values2.add(new Entry(4f, 10f));
        values2.add(new Entry(5f, 7f));
        values2.add(new Entry(6f, 9f));
        values2.add(new Entry(7f, 2f));
        lineDataObj2.dataList = values2;
        lineDataObj2.dashLines = new int[]{1, 1, 0};
        lineDataObj2.isDrawCircles = true;
        lineDataObj2.isDrawValues = true;
        lineDataObj2.lineColor = getResources().getColor(R.color.search3, null);
        lineDataObj2.valueTextSize = 12;
        lineDataObj2.label = "阿里巴巴";
        lineDataObjs.add(lineDataObj2);

        LineDataObj lineDataObj3 = new LineDataObj();
        values3.add(new Entry(0f, 2f));
        values3.add(new Entry(1f, 8f));
        values3.add(new Entry(2f, 1f));
        values3.add(new Entry(3f, 5f));

        values3.add(new Entry(4f, 8f));
        values3.add(new Entry(5f, 3f));
        values3.add(new Entry(6f, 6f));
        values3.add(new Entry(7f, 5f));
        lineDataObj3.dataList = values3;
        lineDataObj3.dashLines = new int[]{1, 1, 0};
        lineDataObj3.isDrawCircles = true;
        lineDataObj3.isDrawValues = true;
        lineDataObj3.lineColor = getResources().getColor(R.color.search2, null);
        lineDataObj3.valueTextSize = 12;
        lineDataObj3.label = "百度";
        lineDataObjs.add(lineDataObj3);
        List<ILineDataSet> iLineDataSets = new ArrayList<>();

        for (int i = 0; i < lineDataObjs.size(); i++) {
            // Only the per-object fields are read from each LineDataObj. The dash, mode and circle
            // styling below is applied the same way to all series.
            LineDataSet set1 = new LineDataSet(lineDataObjs.get(i).dataList, lineDataObjs.get(i).label);
            set1.setAxisDependency(YAxis.AxisDependency.LEFT);
            set1.setColor(lineDataObjs.get(i).lineColor);
            set1.setDrawValues(lineDataObjs.get(i).isDrawValues);
            set1.setDrawCircles(lineDataObjs.get(i).isDrawCircles);
            set1.setValueTextSize(lineDataObjs.get(i).valueTextSize);
            set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            // The line is drawn dashed, 1 unit on and 1 unit off, for every series.
            set1.enableDashedLine(1f, 1f, 0f);
            set1.setFormLineDashEffect(new DashPathEffect(new float[]{1f, 1f, 0f}, 0f));
            // Sizes grow with the series index: line width 1, 3, 5; circle radius 1, 4, 7; hole
            // radius 1, 3, 5. The holes stay no larger than the circles.
            set1.setLineWidth(1 + 2 * i);
            set1.setCircleColor(Color.WHITE);
            set1.setCircleRadius(1 + 3 * i);
            set1.setCircleHoleRadius(1 + 2 * i);
            set1.setCircleHoleColor(Color.RED);
            iLineDataSets.add(set1);
        }

        LineData lineData = new LineData(iLineDataSets);
        lineChart.setData(lineData);
        // invalidate triggers a redraw so the new data appears without waiting for another layout
        // pass.
        lineChart.invalidate();
    }

}
