/*
 * Drives an editable radar chart from a string table whose first row holds the axis labels and
 * whose first column holds each series' label. initLineChart styles the chart's web, axes and
 * legend, then calls setLineChartData, which turns each data row of matching length into a filled
 * RadarDataSet kept in dataSets. Table edits arrive through the OnTableChangeListener callbacks: a
 * data update re-reads the table into the existing sets, while row removals and additions edit
 * dataSets by position, with table row r standing for set r - 1 on update and removal. After each
 * change the chart is notified and redrawn, and after updates and removals the line-settings
 * fragment is asked to refresh. initFragmentData hands the same chart to the two settings
 * fragments that sit beside the data fragment, in the tab order given by title.
 */
package com.alvenor.chartmaking.radarchart;

import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarDataSet;
import com.github.mikephil.charting.data.RadarEntry;
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;
import com.alvenor.chartmaking.formatters.MyAxisValueFormatter;
import com.alvenor.chartmaking.formatters.XAxisValueFormatter;
import com.alvenor.chartmaking.interfaces.OnTableChangeListener;
import com.alvenor.chartmaking.my.MyRadarChart;
import com.alvenor.chartmaking.obj.ChartObj;
import com.alvenor.chartmaking.obj.RadarDataObj;
import com.alvenor.chartmaking.utils.ColorUtils;
import com.alvenor.chartmaking.utils.ToolUtils;
import com.talviria.app.beautifulimageshow.R;

import java.util.ArrayList;
import java.util.List;

public class BaseRadarChartActivity extends AppCompatActivity implements OnTableChangeListener {
    /**
     * Tab captions, in the same order as the fragments added to fragmentList.
     */
    protected String[] title = {"图表设置", "线条设置", "图表数据"};

    /**
     * Row 0 is the header whose cells from column 1 on are axis labels, and column 0 of every
     * later row is that series' label.
     */
    protected ArrayList<ArrayList<String>> mTableDatas;
    protected LinearLayout editControlRootLayout;
    protected ViewPager viewPage;
    protected SlidingTabLayout slidingTabLayout;
    protected MyRadarChart lineChart;
    protected TextView deleteRow;
    protected ImageView toBottomIv, toTopIv, toRightIv, toLeftIv, upDownTableImg;
    /**
     * Both stay -1 until the first onTabCurrentPosition call.
     */
    protected int currentRowPos = -1, currentColoumPos = -1;
    protected RelativeLayout rootLayout;
    /**
     * Index k holds the set built from table row k + 1, counting only rows whose length equals the
     * header's.
     */
    protected List<IRadarDataSet> dataSets;
    protected ChartSettingFragment chartSettingFragment;
    protected ChartLineSettingFragment chartLineSettingFragment;
    protected ChartDataFragment chartDataFragment;
    protected List<Fragment> fragmentList;
    protected ChartObj chartObj;

    protected void initLineChart() {
        lineChart.setBackgroundColor(Color.WHITE);

        lineChart.setWebColorInner(Color.GRAY);//内网颜色
        lineChart.setWebColor(Color.GRAY);//边缘颜色

        //没有描述文字
        lineChart.getDescription().setText("");
        // 绘制数值和圆点
        lineChart.setDrawValueCircle(true, true);
        XAxisValueFormatter axisFormatter;
        if (mTableDatas != null && mTableDatas.size() > 0) {
            // Drops column 0 of the header, so a header of ["", "A", "B", "C"] gives the labels
            // ["A", "B", "C"].
            String[] arr = mTableDatas.get(0).subList(1, mTableDatas.get(0).size()).toArray(new String[mTableDatas.get(0).size() - 1]);
            axisFormatter = new XAxisValueFormatter(arr);
        } else {
            // Fallback labels used only when there is no table or it has no rows.
            String[] mProvinces = new String[]{"2015", "2016", "2017", "2018", "2019", "2020", "2021", "2022"};
            axisFormatter = new XAxisValueFormatter(mProvinces);
        }
        XAxis xAxis = lineChart.getXAxis();
        // Forces four evenly spaced labels over the fixed range 0 to 4, one unit apart.
        xAxis.setLabelCount(4, true);
        xAxis.setAxisMaximum(4);
        xAxis.setAxisMinimum(0);
        xAxis.setTextSize(10f);
        xAxis.setGranularity(1f);
        xAxis.setValueFormatter(axisFormatter);

        xAxis.setGridLineWidth(1f);// 设置网格线样式
        xAxis.setGridColor(Color.GRAY);
        xAxis.setAxisLineColor(getResources().getColor(R.color.border_color));//设置坐标轴边框颜色
        xAxis.setTextColor(getResources().getColor(R.color.border_color));


        // 数据格式转换
        MyAxisValueFormatter valueFormatter = new MyAxisValueFormatter();
        YAxis leftAxis = lineChart.getYAxis();
        // Five evenly spaced value labels starting at zero, drawn outside the web.
        leftAxis.setLabelCount(5, true);
        leftAxis.setAxisMinimum(0);
        leftAxis.setValueFormatter(valueFormatter);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setGridLineWidth(1f);// 设置网格线样式
        leftAxis.setGridColor(Color.GRAY);
        leftAxis.setAxisLineColor(getResources().getColor(R.color.border_color));
        leftAxis.setTextColor(getResources().getColor(R.color.border_color));
        leftAxis.setTextSize(10f);

        // The legend is styled before any data is set, so the sets added next pick up this style.
        setChartLegend();
        setLineChartData(mTableDatas);
    }

    protected void setDescription() {
        Description description = lineChart.getDescription();
        description.setTextAlign(Paint.Align.CENTER);
        if (chartObj == null) {
            description.setText("");
        } else {
            description.setText(chartObj.chartTitle);
        }
        description.setTextSize(20f);
        // Centres the title on the chart's current width; before the view has been laid out
        // getWidth() returns 0, which puts it at x 0.
        description.setPosition(lineChart.getWidth() / 2, 100);
        float y = lineChart.getDescription().getPosition().y;
        float textSize = lineChart.getDescription().getTextSize();

    }

    /**
     * Refreshes the chart in place: rows that match the header's length overwrite the label and
     * values of the set at index i - 1, and rows past the existing sets append a new set. Sets
     * whose index lies past the table's rows are left in dataSets.
     */
    public void updateLineChart(ArrayList<ArrayList<String>> dataList) {
        for (int i = 0; i < dataList.get(0).size(); i++) {
        }

        if (dataList != null && dataList.size() > 0) {
            String[] arr =
                    dataList.get(0).subList(1, dataList.get(0).size()).toArray(new String[dataList.get(0).size() - 1]);
            XAxisValueFormatter axisFormatter = new XAxisValueFormatter(arr);
            lineChart.getXAxis().setValueFormatter(axisFormatter);
        }
        for (int i = 1; i < dataList.size(); i++) {
            if (dataList.get(i).size() == dataList.get(0).size()) {
                // 创建一个数值类型的List
                List<RadarEntry> yVals = new ArrayList<>();
                // 循环列的数量 第0列默认为行标题
                for (int j = 1; j < dataList.get(0).size(); j++) {
                    // Empty, null and non-numeric cells plot as 0.
                    if (ToolUtils.isNullOrEmpty(dataList.get(i).get(j))) {
                        yVals.add(new RadarEntry(0));
                    } else {
                        yVals.add(new RadarEntry(ToolUtils.toFloat(dataList.get(i).get(j))));
                    }
                }
                // With two existing sets, row i = 3 appends a new set, while with three sets it
                // overwrites index 2.
                if (dataSets.size() > i - 1) {
                    // 更新数据
                    dataSets.get(i - 1).setLabel(dataList.get(i).get(0));
                    ((RadarDataSet) dataSets.get(i - 1)).setValues(yVals);
                } else {
                    // 生成一条线

                    RadarDataSet set1 = getNewLineDataSet(yVals, dataList.get(i).get(0),
                            ColorUtils.getChooseColor(BaseRadarChartActivity.this)[i + 1]);
                    dataSets.add(set1);
                }
            }
        }
        // A new RadarData wraps the whole list, then notifyDataSetChanged recomputes bounds before
        // invalidate redraws.
        RadarData lineData = new RadarData(dataSets);
        lineChart.setData(lineData);
        lineChart.notifyDataSetChanged();
        lineChart.invalidate();
    }

    public void setChartLegend() {


        Legend legend = lineChart.getLegend();
        //设置图例形状
        legend.setForm(Legend.LegendForm.CIRCLE);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);

        legend.setOrientation(Legend.LegendOrientation.VERTICAL);
        legend.setTextSize(12f);
        legend.setTextColor(Color.BLACK);

    }


    /**
     * lineChart must already be assigned, because both settings fragments keep the reference
     * passed here.
     */
    protected void initFragmentData() {
        chartSettingFragment = new ChartSettingFragment();
        chartSettingFragment.setRadarChart(lineChart);

        chartLineSettingFragment = new ChartLineSettingFragment();
        chartLineSettingFragment.setRadarChart(lineChart);
        chartDataFragment = new ChartDataFragment();

        fragmentList = new ArrayList<>();
        fragmentList.add(chartSettingFragment);
        fragmentList.add(chartLineSettingFragment);
        fragmentList.add(chartDataFragment);
    }

    /**
     * Rebuilds every set from the table, giving row i the palette color at index i + 1, so row 1
     * gets index 2. Any earlier per-set styling is discarded.
     */
    protected void setLineChartData(ArrayList<ArrayList<String>> table) {
        List<RadarDataObj> radarDataObjList = new ArrayList<>();
        for (int i = 1; i < table.size(); i++) {
            // Rows whose cell count differs from the header's are skipped, so later rows move down
            // one index in dataSets.
            if (table.get(i).size() == table.get(0).size()) {
                RadarDataObj radarDataObj = new RadarDataObj();
                List<RadarEntry> yVals = new ArrayList<>();
                // 循环列的数量 第0列默认为行标题
                for (int j = 1; j < table.get(0).size(); j++) {
                    // An empty cell plots as zero.
                    if (ToolUtils.isNullOrEmpty(table.get(i).get(j))) {
                        yVals.add(new RadarEntry(0));
                    } else {
                        yVals.add(new RadarEntry(ToolUtils.toFloat(table.get(i).get(j))));
                    }
                }
                radarDataObj.dataList = yVals;
                radarDataObj.isDrawCircles = true;
                radarDataObj.isDrawValues = true;
                radarDataObj.lineColor = ColorUtils.getChooseColor(this)[i + 1];
                radarDataObj.valueTextSize = 12;
                radarDataObj.label = table.get(i).get(0);
                radarDataObjList.add(radarDataObj);
            }
        }
        // dataSets is replaced rather than cleared, so the RadarData previously set on the chart
        // keeps the old list.
        dataSets = new ArrayList<>();
        for (int i = 0; i < radarDataObjList.size(); i++) {
            RadarDataSet set = getNewLineDataSet(radarDataObjList.get(i).dataList, radarDataObjList.get(i).label, radarDataObjList.get(i).lineColor);
            dataSets.add(set);
        }

        RadarData displayData = new RadarData(dataSets);
        //设置数据
        lineChart.setData(displayData);
        lineChart.invalidate();
    }

    @Override
    public void onTabColoumRemove(int coloum) {
        System.out.println(" onTabColoumRemove " + coloum + "     " + dataSets.size());

        lineChart.notifyDataSetChanged();
        lineChart.invalidate();


    }

    @Override
    public void onTabColoumRemove(ArrayList<ArrayList<String>> table, int coloum, boolean isForward) {

    }

    @Override
    public void onTabRowRemove(ArrayList<ArrayList<String>> table, int row) {
        // Y上的线条减一条
        System.out.println(" onTabRowRemove  " + dataSets.size() + "    " + row);

        // Row 0 is the header and has no set, so it shows a toast and leaves the chart unchanged.
        if ((row - 1) < 0) {
            ToolUtils.showToast(this, "至少保留一行数据");
            return;
        }
        // With three sets, row 3 removes index 2, while row 4 is refused with a toast.
        if (row > dataSets.size()) {
            ToolUtils.showToast(this, "该行不支持删除");
            return;
        }
        dataSets.remove(row - 1);
        lineChart.notifyDataSetChanged();
        lineChart.invalidate();
        // Lets the line-settings list drop the removed series.
        if (chartLineSettingFragment != null) {
            chartLineSettingFragment.updateLineSettingAdapter();
        }
    }

    @Override
    public void onTabDataUpdate(ArrayList<ArrayList<String>> table) {

        updateLineChart(table);
        if (chartLineSettingFragment != null) {
            chartLineSettingFragment.updateLineSettingAdapter();
        }
    }

    @Override
    public void onTabCurrentPosition(int row, int coloum) {
        currentColoumPos = coloum;
        currentRowPos = row;
        if (deleteRow != null) {
            // The delete button shows only in the title column, on a row other than the header (0)
            // and other than the index equal to mTableDatas.size().
            if (currentColoumPos != 0) {
                deleteRow.setVisibility(View.GONE);
            } else {
                if (currentRowPos == 0 || currentRowPos == mTableDatas.size()) {
                    deleteRow.setVisibility(View.GONE);
                } else {
                    deleteRow.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    /**
     * Shared styling for every series: filled area, drawn values of size 12, a line width of 2,
     * plotted against the left axis.
     */
    private RadarDataSet getNewLineDataSet(List<RadarEntry> values, String label, int color) {
        RadarDataSet set1;
        // 生成一条线
        set1 = new RadarDataSet(values, label);
        set1.setAxisDependency(YAxis.AxisDependency.LEFT);
        set1.setColor(color);
        set1.setDrawValues(true);
        set1.setDrawFilled(true);
        set1.setValueTextSize(12);
        set1.setLineWidth(2);
        return set1;
    }


    @Override
    public void onTabRowAdded(ArrayList<ArrayList<String>> table, int row, boolean isForward) {
        // Y上的线条加一条
        List<RadarEntry> yVals = new ArrayList<>();
        for (int j = 1; j < table.get(0).size(); j++) {
            yVals.add(new RadarEntry(0));
        }
        RadarDataSet set = getNewLineDataSet(yVals, "", ColorUtils.getRandomColor());
        // A forward insert goes before the data set of the given row (index row - 1), and any
        // other insert goes at index row. For example, row 2 gives index 1 or 2. Nothing is
        // inserted unless that index lies within dataSets or at its end for a forward insert.
        if (isForward && row > 0) {
            if (dataSets.size() >= row) {
                dataSets.add(row - 1, set);
            }
        } else {
            if (!isForward && row < table.size() - 1) {
                if (dataSets.size() > row) {
                    dataSets.add(row, set);
                }
            }
        }
        // The chart is refreshed even when neither branch inserted a set.
        lineChart.notifyDataSetChanged();
        lineChart.invalidate();
    }

    private LineDataSet getNewLineDataSet() {

        return null;
    }


}
