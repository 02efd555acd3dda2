/*
 * Draws a table of strings as a line chart and keeps the chart in step with table edits through
 * the OnTableChangeListener callbacks. Row 0 of the table holds the x labels from column 1 on.
 * Each later row becomes one LineDataSet labelled by its column 0 and stored at index row-1 in
 * dataSets. initLineChart configures the axes and legend, then builds the data, so lineChart and
 * mTableDatas must be set first. Edits either rebuild the sets through updateLineChart or change
 * dataSets in place; afterwards the chart is notified and the line-settings fragment is refreshed.
 */
package com.alvenor.chartmaking.linechart;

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
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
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

/**
 * 描述：折线图
 */

public class BaseLineChartActivity extends AppCompatActivity implements OnTableChangeListener {
    /**
     * Must be assigned before initLineChart or initData, which both use it directly.
     */
    protected LineChart lineChart;
    protected ChartObj chartObj;
    /**
     * Tab titles; their order matches the fragments that initData adds to fragmentList.
     */
    protected String[] title = {"图表设置", "线条设置", "图表数据"};
    protected SlidingTabLayout slidingTabLayout;
    protected ViewPager viewPage;
    protected List<Fragment> fragmentList;
    protected ChartSettingFragment chartSettingFragment;
    protected ChartLineSettingFragment chartLineSettingFragment;
    protected ChartDataFragment chartDataFragment;

    protected ImageView toLeftIv, toRightIv, toTopIv, toBottomIv, upDownTableImg;
    protected LinearLayout editControlRootLayout;
    protected TextView deleteRow;
    protected RelativeLayout rootLayout;
    /**
     * Stays -1 until onTabCurrentPosition records a selected cell.
     */
    protected int currentRowPos = -1;
    protected int currentColoumPos = -1;

    /**
     * Row 0 holds x labels from column 1 on; each later row is one line, with its label in column
     * 0 and its values in the other columns.
     */
    protected ArrayList<ArrayList<String>> mTableDatas;
    /**
     * Holds one set per table row 1..n at index row-1; setLineChartData replaces the whole list,
     * and the row callbacks edit it in place.
     */
    protected List<ILineDataSet> dataSets;


    protected void initLineChart() {
        lineChart.setBackgroundColor(Color.WHITE);
        lineChart.setBorderColor(Color.DKGRAY);

        XAxisValueFormatter xAxisValueFormatter;
        // A header ["", "A", "B"] yields the labels {"A", "B"}, because cell 0 sits above the
        // label column; without a table, fixed year labels are used.
        if (mTableDatas != null && mTableDatas.size() > 0) {
            String[] s = mTableDatas.get(0).subList(1, mTableDatas.get(0).size())
                    .toArray(new String[mTableDatas.get(0).size() - 1]);

            xAxisValueFormatter = new XAxisValueFormatter(s);
        } else {
            String[] xindex = {"2015", "2016", "2017", "2018", "2019", "2020", "2021", "2022",};
            xAxisValueFormatter = new XAxisValueFormatter(xindex);
        }


        XAxis xAxis = lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Granularity 1 keeps labels on whole x values, which match the j-1 x positions given to
        // entries.
        xAxis.setGranularity(1f);  //设置刻度之间的最小间隔
        xAxis.setValueFormatter(xAxisValueFormatter);//设置数据显示的格式
        xAxis.setTextSize(10f);

        xAxis.setGridLineWidth(1);
        xAxis.setGridColor(Color.GRAY);
        xAxis.setAxisLineColor(getResources().getColor(R.color.border_color));
        xAxis.setTextColor(getResources().getColor(R.color.border_color));

        MyAxisValueFormatter

                yAxisValueFormatter = new MyAxisValueFormatter();

        YAxis yAxis = lineChart.getAxisLeft();
        yAxis.setLabelCount(8, false);
        yAxis.setValueFormatter(yAxisValueFormatter);
        yAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        yAxis.setGridLineWidth(1);
        yAxis.setGridColor(Color.GRAY);
        yAxis.setAxisLineColor(getResources().getColor(R.color.border_color));
        yAxis.setTextColor(getResources().getColor(R.color.border_color));
        yAxis.setSpaceTop(15f);

        // The axis is fixed at 0, so negative values fall below the visible range.
        yAxis.setAxisMinimum(0f);
        yAxis.setTextSize(10f);


        // Only the left axis is shown, and getNewLineDataSet binds every set to it.
        lineChart.getAxisRight().setEnabled(false);

        setChartLegend();

        // Data is built last, after axes and legend are set up; this call needs mTableDatas to be
        // non-null.
        setLineChartData(mTableDatas);


    }

    /**
     * 设置表格说明
     */
    protected void setDescription() {
        Description description = lineChart.getDescription();
        description.setTextAlign(Paint.Align.CENTER);
        if (chartObj == null) {
            description.setText("");
        } else {
            description.setText(chartObj.chartTitle);

        }
        description.setTextSize(20f);
        // getWidth is 0 until the chart is laid out, so the title is centred only if this runs
        // after layout. height is the title's bottom edge in pixels: y 100 plus the text size in
        // pixels.
        description.setPosition(lineChart.getWidth() / 2, 100f);
        float height = lineChart.getDescription().getPosition().y + lineChart.getDescription().getTextSize();
        // If the extra top offset does not reach that edge, it is raised to it, converted to dp
        // because setExtraTopOffset takes dp, and the chart then recomputes its layout.
        if (lineChart.getExtraTopOffset() < height) {
            lineChart.setExtraTopOffset(Utils.convertPixelsToDp(height));
            lineChart.notifyDataSetChanged();

        }
    }

    /**
     * Rebuilds the x labels and entries from an edited table, reusing the existing set at index
     * i-1 where there is one, so that line keeps its styling.
     */
    public void updateLineChart(ArrayList<ArrayList<String>> data) {
        for (int i = 0; i < data.get(0).size(); i++) {

        }

        if (data != null && data.size() > 0) {
            String[] xindex = data.get(0).subList(1, data.get(0).size()).toArray(new String[data.get(0).size() - 1]);
            XAxisValueFormatter xAxisValueFormatter = new XAxisValueFormatter(xindex);
            lineChart.getXAxis().setValueFormatter(xAxisValueFormatter);
        }

        for (int i = 1; i < data.size(); i++) {
            // Rows whose length differs from the header are skipped. With a 4-cell header, the row
            // ["Sales","3","","5"] gives the entries (0,3), (1,0) and (2,5), because empty cells
            // become 0.
            if (data.get(i).size() == data.get(0).size()) {
                List<Entry> dataList = new ArrayList<>();

                for (int j = 1; j < data.get(0).size(); j++) {
                    if (ToolUtils.isNullOrEmpty(data.get(i).get(j))) {
                        dataList.add(new Entry(j - 1, 0));
                    } else {
                        dataList.add(new Entry(j - 1, ToolUtils.toFloat(data.get(i).get(j))));
                    }
                }

                // An existing set takes only the new label and values; a row beyond the current
                // sets gets a new set coloured from palette index i.
                if (dataSets.size() > i - 1) {
                    ((LineDataSet) dataSets.get(i - 1)).setLabel(data.get(i).get(0));
                    ((LineDataSet) dataSets.get(i - 1)).setValues(dataList);

                } else {
                    LineDataSet setLine = getNewLineDataSet(dataList, data.get(i).get(0), ColorUtils.getChooseColor(this)[i]);
                    dataSets.add(setLine);
                }

            }
        }

        // Wrapping the list in a new LineData and setting it makes the chart recompute its ranges
        // before it redraws.
        LineData lineData = new LineData(dataSets);

        lineChart.setData(lineData);
        lineChart.notifyDataSetChanged();
        lineChart.invalidate();
    }


    //设置图例
    public void setChartLegend() {
        //设置图例
        Legend legend = lineChart.getLegend();
        //设置显示类型，LINE CIRCLE SQUARE EMPTY 等等 多种方式，查看LegendForm 即可
        legend.setForm(Legend.LegendForm.CIRCLE);
        // The legend sits at the bottom right with circle swatches and 12-size black text.
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        legend.setTextSize(12f);
        //显示颜色
        legend.setTextColor(Color.BLACK);
    }

    /**
     * Must run after lineChart is set, because the two settings fragments receive it here while
     * the data fragment does not; the list order matches title.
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

    /**
     * Builds a new dataSets list, which drops any earlier sets and their styling.
     */
    protected void setLineChartData(ArrayList<ArrayList<String>> data) {
        List<LineDataObj> lineDataObjs = new ArrayList<>();
        int index = 0;
        for (int i = 1; i < data.size(); i++) {
            // index counts every table row, skipped ones included, so a line's palette colour
            // stays tied to its table row number; for example, row 1 uses palette entry 1.
            index++;
            if (data.get(i).size() == data.get(0).size()) {
                LineDataObj lineDataObj = new LineDataObj();
                List<Entry> dataList = new ArrayList<>();

                for (int j = 1; j < data.get(0).size(); j++) {

                    if (ToolUtils.isNullOrEmpty(data.get(i).get(j))) {
                        dataList.add(new Entry(j - 1, 0));
                    } else {
                        dataList.add(new Entry(j - 1, ToolUtils.toFloat(data.get(i).get(j))));
                    }

                }
                lineDataObj.dataList = dataList;
                lineDataObj.isDrawCircles = true;
                lineDataObj.isDrawValues = true;
                lineDataObj.lineColor = ColorUtils.getChooseColor(this)[index];
                lineDataObj.valueTextSize = 12;
                lineDataObj.label = data.get(i).get(0);

                lineDataObjs.add(lineDataObj);
            }
        }

        dataSets = new ArrayList<>();

        for (int i = 0; i < lineDataObjs.size(); i++) {
            LineDataSet setLine = getNewLineDataSet(lineDataObjs.get(i).dataList, lineDataObjs.get(i).label, lineDataObjs.get(i).lineColor);
            dataSets.add(setLine);
        }
        LineData lineData = new LineData(dataSets);

        lineChart.setData(lineData);
        lineChart.invalidate();
    }


    @Override
    public void onTabRowAdded(ArrayList<ArrayList<String>> data, int pos, boolean isBefore) {
        List<Entry> dataList = new ArrayList<>();
        for (int j = 1; j < data.get(0).size(); j++) {
            dataList.add(new Entry(j - 1, 0));
        }
        LineDataSet setLine = getNewLineDataSet(dataList, "", ColorUtils.getRandomColor());
        if (isBefore && pos > 0) {
            if (pos <= dataSets.size()) {
                dataSets.add(pos - 1, setLine);
            }
        } else if (!isBefore && pos < data.size() - 1 && pos < dataSets.size()) {
            dataSets.add(pos, setLine);
        }
        lineChart.notifyDataSetChanged();
        lineChart.invalidate();
    }

    @Override
    public void onTabColoumRemove(int pos) {
        System.out.println(" onTabColoumRemove " + pos + "     " + dataSets.size());
        lineChart.notifyDataSetChanged();
        lineChart.invalidate();
    }

    @Override
    public void onTabColoumRemove(ArrayList<ArrayList<String>> datas, int pos, boolean isBefore) {
    }


    @Override
    public void onTabRowRemove(ArrayList<ArrayList<String>> list, int pos) {

        System.out.println(" onTabRowRemove  " + dataSets.size() + "    " + pos);
        // Row 0 is the header and is refused with a toast asking to keep at least one row; a row
        // past the last set has no line, so it is refused too.
        if ((pos - 1) < 0) {
            ToolUtils.showToast(this, "至少保留一行数据");
            return;
        }

        if (pos > dataSets.size()) {
            ToolUtils.showToast(this, "该行不支持删除");
            return;
        }

        // Removes the line for table row pos, then refreshes the line-settings fragment so its
        // rows match the remaining sets.
        dataSets.remove(pos - 1);
        lineChart.notifyDataSetChanged();
        lineChart.invalidate();
        if (chartLineSettingFragment != null) {
            chartLineSettingFragment.updateLineSettingAdapter();
        }

    }

    @Override
    public void onTabDataUpdate(ArrayList<ArrayList<String>> list) {
        // The chart is rebuilt first, so the settings fragment reads the updated sets.
        updateLineChart(list);
        if (chartLineSettingFragment != null) {
            chartLineSettingFragment.updateLineSettingAdapter();
        }
    }


    @Override
    public void onTabCurrentPosition(int row, int coloum) {
        // The delete control shows only for a cell in column 0 of a data row, never on header row
        // 0 or on row mTableDatas.size(); with 4 table rows, rows 1 to 3 show it.
        currentColoumPos = coloum;
        currentRowPos = row;
        if (deleteRow != null) {

            if (coloum != 0) {
                deleteRow.setVisibility(View.GONE);
            } else {
                if (row == 0 || row == mTableDatas.size()) {
                    deleteRow.setVisibility(View.GONE);
                } else {
                    deleteRow.setVisibility(View.VISIBLE);
                }
            }
        }
    }


    /**
     * Every set is bound to the left axis, the only one enabled, and drawn as a horizontal Bezier
     * with its values shown and white circles with black holes.
     */
    private LineDataSet getNewLineDataSet(List<Entry> dataList, String label, int color) {
        LineDataSet setLine = new LineDataSet(dataList, label);
        setLine.setAxisDependency(YAxis.AxisDependency.LEFT);
        //一个dataSet就是一条线属性 ，这里可设置 线圆点的颜色 字体颜色,大小
        setLine.setColor(color);
        setLine.setDrawValues(true);
        setLine.setDrawCircles(true);
        setLine.setValueTextSize(12f);
        setLine.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        setLine.setLineWidth(5);
        setLine.setCircleColor(Color.WHITE);
        setLine.setCircleRadius(6f);
        setLine.setCircleHoleRadius(3f);
        setLine.setCircleHoleColor(Color.BLACK);
        return setLine;
    }

    private LineDataSet getNewLineDataSet() {
        return null;
    }

}
