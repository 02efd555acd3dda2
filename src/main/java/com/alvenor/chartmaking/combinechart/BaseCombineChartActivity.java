/*
 * Draws an MPAndroidChart CombinedChart whose line layer comes from a table of strings, and keeps
 * it in step with edits to that table. The table's first row gives the x-axis labels. Each later
 * row becomes one line: its first cell is the label and the rest are y values. initLineChart
 * styles the axes and legend, then builds dataSets through setLineChartData. After that, the
 * OnTableChangeListener callbacks either change the shared dataSets list in place or rebuild the
 * lines from new table data through updateLineChart, and then redraw. initData creates the three
 * fragments and hands the chart to two of them.
 */
package com.alvenor.chartmaking.combinechart;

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
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.alvenor.chartmaking.formatters.MyAxisValueFormatter;
import com.alvenor.chartmaking.formatters.XAxisValueFormatter;
import com.alvenor.chartmaking.interfaces.OnTableChangeListener;
import com.alvenor.chartmaking.obj.ChartObj;
import com.alvenor.chartmaking.obj.LineDataObj;
import com.alvenor.chartmaking.utils.ColorUtils;
import com.alvenor.chartmaking.utils.ToolUtils;
import com.talviria.app.beautifulimageshow.R;

import java.util.ArrayList;
import java.util.List;

public class BaseCombineChartActivity extends AppCompatActivity implements OnTableChangeListener {



    protected LinearLayout editControlRootLayout;


    protected ChartSettingFragment chartSettingFragment;//图表设置界面Fragment
    protected ChartLineSettingFragment chartLineSettingFragment;//图表线条设置界面Fragment
    protected ChartDataFragment chartDataFragment;//图表数据界面Fragment

    protected SlidingTabLayout slidingTabLayout;
    protected ViewPager viewPage;
    protected List<Fragment> fragmentList;
    /**
     * Tab titles, in the same order as the fragments that initData adds to fragmentList.
     */
    protected String[] title = new String[]{"图表设置", "线条设置", "图表数据"};

    /**
     * Holds one LineDataSet per table data row. updateLineChart, onTabRowRemove and onTabRowAdded
     * treat list index n - 1 as table row n.
     */
    protected List<ILineDataSet> dataSets;


    protected TextView deleteRow;
    protected CombinedChart lineChart;

    /**
     * Table layout: row 0 is the header, and cells 1 onward of it are the x labels. In every other
     * row, cell 0 is the line label and cells 1 onward are its values.
     */
    protected ArrayList<ArrayList<String>> mTableDatas;
    protected RelativeLayout rootLayout;

    /**
     * Both positions stay -1 until onTabCurrentPosition records a selection.
     */
    protected int currentRowPos = -1;
    protected int currentColoumPos = -1;
    protected ChartObj chartObj;


    protected ImageView upDownTableImg;
    protected ImageView toLeftIv;
    protected ImageView toRightIv;
    protected ImageView toBottomIv;
    protected ImageView toTopIv;

    /**
     * 1.初始化线图
     */
    protected void initLineChart() {
        lineChart.setBackgroundColor(Color.WHITE);
        lineChart.setBorderColor(Color.DKGRAY);
        XAxisValueFormatter xAxisValue = null;
        // The header's first cell is dropped, so a header ["", "Q1", "Q2"] yields the labels
        // ["Q1", "Q2"], matching entry x values 0 and 1.
        if (mTableDatas != null && mTableDatas.size() > 0) {
            String[] datas = mTableDatas.get(0).subList(1, mTableDatas.get(0).size()).toArray(new String[mTableDatas.get(0).size() - 1]);
            xAxisValue = new XAxisValueFormatter(datas);
        } else {
            xAxisValue = new XAxisValueFormatter(new String[]{"2015", "2016", "2017", "2018",
                    "2019", "2020", "2021", "2022"});
        }
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // A granularity of 1 keeps one label per integer x, because every entry's x is a column
        // index.
        xAxis.setGranularity(1f);

        xAxis.setValueFormatter(xAxisValue);
        xAxis.setTextSize(10);
        xAxis.setGridLineWidth(1f);
        xAxis.setGridColor(Color.GRAY);
        xAxis.setAxisLineColor(getResources().getColor(R.color.border_color));
        xAxis.setTextColor(getResources().getColor(R.color.border_color));
        MyAxisValueFormatter mLeftAxisValueFormatter = new MyAxisValueFormatter();
        YAxis leftAxis = lineChart.getAxisLeft();
        leftAxis.setLabelCount(8, false);
        leftAxis.setValueFormatter(mLeftAxisValueFormatter);//文字
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);//设置靠外
        leftAxis.setGridLineWidth(1f);
        leftAxis.setGridColor(Color.GRAY);
        leftAxis.setAxisLineColor(getResources().getColor(R.color.border_color));
        leftAxis.setTextColor(getResources().getColor(R.color.border_color));
        // Adds 15% of headroom above the highest value, while the axis minimum pins the bottom at
        // 0.
        leftAxis.setSpaceTop(15f);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setTextSize(10);
        YAxis rightAxis = lineChart.getAxisRight();
        rightAxis.setEnabled(false);
        // The legend and axes are styled before any data is attached, and the lines themselves are
        // built last.
        setChartLegend();

        // 用表格数据填充图表
        setLineChartData(mTableDatas);
    }


    /**
     * 设置描述信息
     */
    protected void setDescription() {
        Description description = lineChart.getDescription();
        description.setTextAlign(Paint.Align.CENTER);
        if (chartObj == null) {
            description.setText("");
        } else {
            description.setText(chartObj.chartTitle);
        }
        description.setTextSize(20);
        // Puts the title at half the chart width and 100 px down. Because the chart width is read
        // here, it is only meaningful once the view has been laid out.
        description.setPosition(lineChart.getWidth() / 2, 100);
        // The lowest point of the title text, which is its position plus its text size. The top
        // offset is only ever raised, to keep the title clear of the plot, and the pixel value is
        // converted to dp for setExtraTopOffset.
        float y = lineChart.getDescription().getPosition().y + lineChart.getDescription().getTextSize();
        if (lineChart.getExtraTopOffset() < y) {
            lineChart.setExtraTopOffset(Utils.convertPixelsToDp(y));
            lineChart.notifyDataSetChanged();
        }
    }

    /**
     * 3.更新线图表数据
     *
     * @param mTableDatas 表格数据
     */
    public void updateLineChart(ArrayList<ArrayList<String>> mTableDatas) {
        List<String> columnTitleLists = mTableDatas.get(0);
        for (int i = 0; i < columnTitleLists.size(); i++) {
        }

        if (mTableDatas != null && mTableDatas.size() > 0) {
            // Replaces the x formatter so that renamed or added header columns show up as axis
            // labels.
            String[] datas = mTableDatas.get(0).subList(1, mTableDatas.get(0).size()).toArray(new String[mTableDatas.get(0).size() - 1]);
            lineChart.getXAxis().setValueFormatter(new XAxisValueFormatter(datas));
        }

        // 设置填充的图标数据。
        for (int i = 1; i < mTableDatas.size(); i++) {
            // Rows with a different cell count from the header produce no line and leave the
            // matching data set untouched.
            if (mTableDatas.get(i).size() != mTableDatas.get(0).size()) {
                continue;
            }
            List<Entry> values = new ArrayList<>();
            //  实例化Entry,所以遍历出x和y轴上的value值
            for (int j = 1; j < mTableDatas.get(0).size(); j++) {
                // Empty and non-numeric cells are drawn as 0.
                if (ToolUtils.isNullOrEmpty(mTableDatas.get(i).get(j))) {
                    values.add(new Entry(j - 1, 0));
                } else {
                    values.add(new Entry(j - 1, ToolUtils.toFloat(mTableDatas.get(i).get(j))));
                }
            }
            // An existing set at index i - 1 is reused, so its color and style survive the update.
            // Only rows beyond the current list get new sets, colored from the palette at index i.
            if (dataSets.size() > i - 1) {
                ((LineDataSet) dataSets.get(i - 1)).setLabel(mTableDatas.get(i).get(0));
                ((LineDataSet) dataSets.get(i - 1)).setValues(values);
            } else {
                LineDataSet newDataset = getNewLineDataSet(values, mTableDatas.get(i).get(0), ColorUtils.getChooseColor(this)[i]);
                dataSets.add(newDataset);
            }
        }
        // The line data is rewrapped in a new CombinedData, because the chart draws only what
        // setData was last given.
        CombinedData combinedData = new CombinedData();
        LineData linedata = new LineData(dataSets);
        combinedData.setData(linedata);
        lineChart.setData(combinedData);
        // 通知更新
        lineChart.notifyDataSetChanged();
        lineChart.invalidate();
    }


    /**
     * 4.图例设置
     */
    public void setChartLegend() {
        Legend mLegend = lineChart.getLegend(); // 设置比例图标示
        mLegend.setForm(Legend.LegendForm.CIRCLE);// 样式
        mLegend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);// 显示位置
        mLegend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);// 显示位置
        mLegend.setTextSize(12f); // 字体
        mLegend.setTextColor(Color.BLACK);// 颜色
    }


    protected void initData() {
        chartSettingFragment = new ChartSettingFragment();
        // Hands over the current lineChart reference, so the chart must be assigned before this
        // runs. chartDataFragment receives no chart.
        chartSettingFragment.setLineChart(lineChart);
        chartLineSettingFragment = new ChartLineSettingFragment();
        chartLineSettingFragment.setLineChart(lineChart);
        chartDataFragment = new ChartDataFragment();
        fragmentList = new ArrayList<>();
        fragmentList.add(chartSettingFragment);
        fragmentList.add(chartLineSettingFragment);
        fragmentList.add(chartDataFragment);
    }

    /**
     * 设置线组合图表数据
     */
    protected void setLineChartData(ArrayList<ArrayList<String>> mTableDatas) {
        // Each valid row is first collected as a LineDataObj and then turned into a LineDataSet.
        // For example, the row ["Sales", "3", "", "5"] gives the entries (0,3), (1,0), (2,5).
        List<LineDataObj> lines = new ArrayList<>();
        for (int i = 1; i < mTableDatas.size(); i++) {
            if (mTableDatas.get(i).size() != mTableDatas.get(0).size()) {
                continue;
            }
            LineDataObj lineDataObj = new LineDataObj();
            //  实例化Entry,所以遍历出x和y轴上的value值
            List<Entry> values = new ArrayList<>();
            for (int j = 1; j < mTableDatas.get(0).size(); j++) {

                if (ToolUtils.isNullOrEmpty(mTableDatas.get(i).get(j))) {
                    values.add(new Entry(j - 1, 0));
                } else {
                    values.add(new Entry(j - 1, ToolUtils.toFloat(mTableDatas.get(i).get(j))));
                }
            }
            lineDataObj.dataList = values;
            lineDataObj.isDrawCircles = true;
            lineDataObj.isDrawValues = true;
            // The palette is indexed by the table row number, so row 1 takes entry 1 and entry 0
            // is never used here.
            lineDataObj.lineColor = ColorUtils.getChooseColor(this)[i];
            lineDataObj.valueTextSize = 12;
            lineDataObj.label = mTableDatas.get(i).get(0);
            lines.add(lineDataObj);
        }
        // Starts a fresh list, which replaces every set from an earlier call.
        dataSets = new ArrayList<>();
        // 设置填充的图标数据。
        for (int i = 0; i < lines.size(); i++) {
            LineDataSet newDataset = getNewLineDataSet(lines.get(i).dataList, lines.get(i).label, lines.get(i).lineColor);
            dataSets.add(newDataset);
        }

        LineData linedata = new LineData(dataSets);
        CombinedData combinedData = new CombinedData();
        combinedData.setData(linedata);
        lineChart.setData(combinedData);
        lineChart.invalidate();
    }

    @Override
    public void onTabColoumRemove(int currentRowPos) {
        // Only redraws; dataSets is not changed here.
        System.out.println(" onTabColoumRemove " + currentRowPos + "     " + dataSets.size()  );
        // 通知更新
        lineChart.notifyDataSetChanged();
        lineChart.invalidate();
    }

    @Override
    public void onTabRowRemove(ArrayList<ArrayList<String>> rowDatas,int currentColoumPos) {
        System.out.println(" onTabRowRemove  " + dataSets.size() + "    " + currentColoumPos);
        //从chart中删除该行数据。
        if(currentColoumPos - 1 < 0) {
            ToolUtils.showToast(this, "至少保留一行数据");
            return;
        }
        if(currentColoumPos > dataSets.size()) {
            ToolUtils.showToast(this, "该行不支持删除");
            return;
        }
        dataSets.remove(currentColoumPos - 1);
        // 通知更新
        lineChart.notifyDataSetChanged();
        lineChart.invalidate();
        if(chartLineSettingFragment != null) {
            // The line settings list is refreshed so it stops showing the removed line.
            chartLineSettingFragment.updateLineSettingAdapter();
        }
    }

    @Override
    public void onTabDataUpdate(ArrayList<ArrayList<String>> data) {
        //线图更新数据。
        updateLineChart(data);
        //线条设置中更新线条数据
        if(chartLineSettingFragment != null) {
            // updateLineChart must run first so that the settings list reads the updated dataSets.
            chartLineSettingFragment.updateLineSettingAdapter();
        }
    }

    @Override
    public void onTabRowAdded(ArrayList<ArrayList<String>> rowDatas, int currentRowPos, boolean isUp) {
        //1.创建新的元素。
        List<Entry> values = new ArrayList<>();
        //  实例化Entry,所以遍历出x和y轴上的value值
        for (int i = 1; i < rowDatas.get(0).size(); i++) {
            // The new line starts as all zeros, with one point per column index 1..header size-1,
            // and has an empty label and a random color.
            values.add(new Entry(i - 1, 0 ));
        }
        LineDataSet newDataset = getNewLineDataSet(values, "", ColorUtils.getRandomColor());
        // Inserting above row n puts the set at index n - 1, and inserting below puts it at index
        // n. If the row is past the last data set, nothing is inserted.
        if(isUp && currentRowPos > 0) {
            if (currentRowPos <= dataSets.size()) {
                dataSets.add(currentRowPos - 1, newDataset);
            }
        } else {
            // Inserting below also requires the row to lie before the table's last row. For
            // example, with five rows and four sets, row 2 inserts at index 2, while inserting
            // above row 2 would use index 1.
            if (!isUp && currentRowPos < rowDatas.size() - 1) {
                if (currentRowPos < dataSets.size()) {
                    dataSets.add(currentRowPos, newDataset);
                }
            }
        }
        // 通知更新
        lineChart.notifyDataSetChanged();
        lineChart.invalidate();
    }

    private LineDataSet getNewLineDataSet() {
        return null;
    }

    @Override
    public void onTabColoumRemove(ArrayList<ArrayList<String>> rowDatas, int currentColoumPos, boolean isUp) {
    }

    @Override
    public void onTabCurrentPosition(int currentRowPos, int currentColoumPos) {
        this.currentColoumPos = currentColoumPos;
        this.currentRowPos = currentRowPos;
        // The delete button shows only when column 0 is selected on a row other than 0 and other
        // than mTableDatas.size(); any other column hides it.
        if(deleteRow  != null) {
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
     * Every line created here shares this style: it follows the left axis, is drawn as a
     * horizontal bezier, and shows values and circled points. Only the entries, label and color
     * differ between lines.
     */
    private LineDataSet getNewLineDataSet(List<Entry> values, String title, int lineColor) {
        LineDataSet newDataset = new LineDataSet(values, title);
        newDataset.setAxisDependency(YAxis.AxisDependency.LEFT);
        newDataset.setColor(lineColor);
        newDataset.setDrawValues(true);
        newDataset.setDrawCircles(true);
        newDataset.setValueTextSize(12);
        newDataset.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        //折线的画笔宽度
        newDataset.setLineWidth(5);
        //折线的点的填充颜色
        newDataset.setCircleColor(Color.WHITE);
        //折线点的半径大小
        newDataset.setCircleRadius(6);
        //折线点的空心圆半径大小
        newDataset.setCircleHoleRadius(3);
        //折线点空心圆的颜色
        newDataset.setCircleHoleColor(Color.BLACK);

        return newDataset;
    }
}
