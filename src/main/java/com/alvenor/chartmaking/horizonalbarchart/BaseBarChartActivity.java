/*
 * Draws a grouped bar chart from a table of strings and keeps it in step as the table is edited.
 * Row 0 holds the x-axis labels after its first cell. Each later row is one series: its first cell
 * is the legend label and the remaining cells are bar values. The table-edit callbacks add, remove
 * or rebuild entries in the shared dataSets list and then ask the chart to redraw. chart, dataSets
 * and mTableDatas are never assigned here, so they must be set before any callback or updatechart
 * runs.
 */
package com.alvenor.chartmaking.horizonalbarchart;

import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.alvenor.chartmaking.formatters.MyAxisValueFormatter;
import com.alvenor.chartmaking.formatters.XAxisValueFormatter;
import com.alvenor.chartmaking.interfaces.OnTableChangeListener;
import com.alvenor.chartmaking.obj.ChartObj;
import com.alvenor.chartmaking.utils.ColorUtils;
import com.alvenor.chartmaking.utils.ToolUtils;

import java.util.ArrayList;
import java.util.List;

public class BaseBarChartActivity extends AppCompatActivity implements OnTableChangeListener {

    /**
     * 图表
     */
    protected BarChart chart;
    /**
     * 图表的集合
     */
    protected List<IBarDataSet> dataSets;
    /**
     * 图表对象
     */
    protected ChartObj chartObj;
    /**
     * 表格数据
     */
    protected ArrayList<ArrayList<String>> mTableDatas;

    protected RelativeLayout rootLayout;

    protected LinearLayout editControlRootLayout;

    protected ChartSettingFragment chartSettingFragment;//图表整体设置界面

    protected ChartLineSettingFragment chartLineSettingFragment;//线条设置界面

    protected ChartDataFragment chartDataFragment;//表格数据界面

    protected List<Fragment> fragmentList;

    /**
     * Tab titles, in the same order as the fragments that initFragments adds to fragmentList.
     */
    protected String[] title = {"图表设置", "线条设置", "图表数据"};


    protected TextView deleteRow;
    /**
     * Both positions stay -1 until onTabCurrentPosition reports a selected cell.
     */
    protected int currentRowPos = -1;
    protected int currentColoumPos = -1;
    protected ViewPager viewPage;
    protected SlidingTabLayout slidingTabLayout;

    protected ImageView toLeftIv;
    protected ImageView toRightIv;
    protected ImageView toTopIv;
    protected ImageView toBottomIv;

    protected ImageView upDownTableImg;


    public void updatechart(ArrayList<ArrayList<String>> mDatas) {

        for (int i = 0; i < mDatas.get(0).size(); i++) {
            Log.e("第一行数据", i + "   " + mTableDatas.get(0).get(i));
        }

        if (mDatas != null && mDatas.size() > 0) {
            // Label count and axis maximum equal the number of value columns, so a header row of 5
            // cells gives 4 labels and a maximum of 4.
            chart.getXAxis().setLabelCount(mDatas.get(0).size() - 1);
            chart.getXAxis().setAxisMaximum(mDatas.get(0).size() - 1);
            // Drops the header's first cell, so label k lines up with the BarEntry x value j - 1
            // used below.
            String[] stockArray = mDatas.get(0).subList(1, mDatas.get(0).size()).toArray(new String[mDatas.get(0).size() - 1]);
            chart.getXAxis().setValueFormatter(new XAxisValueFormatter(stockArray));
        }

        for (int i = 1; i < mDatas.size(); i++) {
            // A row whose length differs from the header is skipped, which leaves any existing
            // data set for that row as it was.
            if (mDatas.get(i).size() == mDatas.get(0).size()) {

                List<BarEntry> lineEntries = new ArrayList<>();
                for (int j = 1; j < mDatas.get(0).size(); j++) {
                    // Empty and non-numeric cells are plotted as 0.
                    if (ToolUtils.isNullOrEmpty(mDatas.get(i).get(j))) {
                        lineEntries.add(new BarEntry(j - 1, 0));
                    } else {
                        lineEntries.add(new BarEntry(j - 1, ToolUtils.toFloat(mDatas.get(i).get(j))));
                    }

                }
                // Table row i maps to data set i - 1. An existing set is updated in place, so its
                // color and settings are kept. A new set takes color index i.
                if (dataSets.size() > i - 1) {
                    dataSets.get(i - 1).setLabel(mDatas.get(i).get(0));
                    ((BarDataSet) dataSets.get(i - 1)).setValues(lineEntries);

                } else {
                    BarDataSet lineDataSet = getNewLineDataSet(lineEntries, mDatas.get(i).get(0), ColorUtils.getChooseColor(this)[i]);
                    dataSets.add(lineDataSet);
                }

            }
        }
        BarData barData = new BarData(dataSets);
        // A bar width of 0.9/n, a group space of 0.1 and a bar space of 0 make each group exactly
        // one x unit wide; for 3 sets, 3 × 0.3 + 0.1 = 1.0. Math.max prevents a division by zero
        // when there are no sets.
        barData.setBarWidth(0.9f / Math.max(dataSets.size(), 1));
        // Starting at x 0, this places each set's bars side by side inside every group.
        barData.groupBars(0, 0.1f, 0);

        chart.setData(barData);
        chart.notifyDataSetChanged();
        chart.invalidate();


    }


    private List<BarEntry> addABarEntry(List<BarEntry> barEntryList, int index, int value) {
        if (barEntryList.size() > 0) {
        }
        return barEntryList;
    }


    /**
     * 设置图例
     */
    public void setChartLegend() {
        Legend mLegend = chart.getLegend();//设置图例
        mLegend.setForm(Legend.LegendForm.LINE); //图例的样式
        mLegend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);//图例的位置
        mLegend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);//图例的位置
        mLegend.setTextSize(12f);//图例中文字的大小
        mLegend.setTextColor(Color.BLACK);//图例中文字的颜色
    }

    /**
     * 初始化fragment主要是更新chart对象
     */
    protected void initFragments() {
        chartSettingFragment = new ChartSettingFragment();
        // Only the two settings pages receive the chart; the data page gets no chart reference
        // here.
        chartSettingFragment.setBarChart(chart);
        chartLineSettingFragment = new ChartLineSettingFragment();
        chartLineSettingFragment.setBarChart(chart);
        chartDataFragment = new ChartDataFragment();
        fragmentList = new ArrayList<>();
        fragmentList.add(chartSettingFragment);
        fragmentList.add(chartLineSettingFragment);
        fragmentList.add(chartDataFragment);
    }

    @Override
    public void onTabColoumRemove(int coloumPos) {
        System.out.println(" onTabColoumRemove " + coloumPos + "     " + dataSets.size());
        chart.notifyDataSetChanged();
        chart.invalidate();

    }

    @Override
    public void onTabRowRemove(ArrayList<ArrayList<String>> tableData, int rowPos) {
        // Row 0 is the header, so table row r maps to data set r - 1. Removing the header is
        // refused, and rows past the last data set have no set to remove.
        int dataPos = rowPos - 1;
        if (dataPos < 0) {
            ToolUtils.showToast(this, "至少保留一行数据");
        } else {
            if (rowPos > dataSets.size()) {
                ToolUtils.showToast(this, "该行不支持删除");
            } else {
                dataSets.remove(dataPos);
                chart.notifyDataSetChanged();
                chart.invalidate();
                if (chartLineSettingFragment != null) {
                    // Refreshes the per-series settings list so the removed set no longer appears
                    // in it.
                    chartLineSettingFragment.updateLineSettingAdapter();
                }
            }
        }
    }

    @Override
    public void onTabColoumRemove(ArrayList<ArrayList<String>> tableData, int coloumPos, boolean isRemoveColoumRow) {

    }

    @Override
    public void onTabDataUpdate(ArrayList<ArrayList<String>> tableData) {
        // The chart is rebuilt only on API 23 and above, while the settings list is refreshed on
        // every API level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            updatechart(tableData);
        }
        if (chartLineSettingFragment != null) {
            chartLineSettingFragment.updateLineSettingAdapter();
        }
    }

    @Override
    public void onTabCurrentPosition(int rowPos, int coloumPos) {
        currentColoumPos = coloumPos;
        currentRowPos = rowPos;
        if (deleteRow != null) {
            // The delete button shows only for a first-column cell whose row is neither header row
            // 0 nor the row whose index equals mTableDatas.size().
            if (coloumPos == 0) { //表格第一列显示
                if (rowPos == 0 || rowPos == mTableDatas.size()) {
                    deleteRow.setVisibility(View.GONE);
                } else {
                    deleteRow.setVisibility(View.VISIBLE);

                }
            } else {
                deleteRow.setVisibility(View.GONE);

            }
        }
    }

    /**
     * Builds a set with the given color and label, black value text of size 10 and the custom
     * value formatter. Both updatechart and onTabRowAdded use it.
     */
    protected BarDataSet getNewLineDataSet(List<BarEntry> lineEntries, String label, int color) {

        BarDataSet lineDataSet = new BarDataSet(lineEntries, label);
        lineDataSet.setValueTextColor(Color.BLACK);
        lineDataSet.setValueTextSize(10f);
        lineDataSet.setColor(color);
        lineDataSet.setLabel(label);
        lineDataSet.setValueFormatter(new MyAxisValueFormatter());
        return lineDataSet;
    }

    @Override
    public void onTabRowAdded(ArrayList<ArrayList<String>> tableData, int rowPos, boolean isNextUpdate) {
        // Adds one zero bar per value column, with an empty label and a random color. When
        // updatechart next runs with a row of matching length, it overwrites these values and the
        // label in place.
        List<BarEntry> lineEntries = new ArrayList<>();
        for (int j = 1; j < tableData.get(0).size(); j++) {
            lineEntries.add(new BarEntry(j - 1, 0));
        }
        BarDataSet lineDataSet = getNewLineDataSet(lineEntries, "", ColorUtils.getRandomColor());
        // With isNextUpdate, the new table row rowPos becomes data set rowPos - 1. Otherwise the
        // set is inserted at index rowPos, but only when rowPos is before the table's last row and
        // below the current set count. A position outside these ranges adds no set.
        if (isNextUpdate && rowPos > 0) {
            if (rowPos <= dataSets.size()) {
                dataSets.add(rowPos - 1, lineDataSet);
            }
        } else {
            if (!isNextUpdate && rowPos < tableData.size() - 1) {
                if (rowPos < dataSets.size()) {
                    dataSets.add(rowPos, lineDataSet);
                }
            }
        }

        chart.notifyDataSetChanged();
        chart.invalidate();
    }

}
