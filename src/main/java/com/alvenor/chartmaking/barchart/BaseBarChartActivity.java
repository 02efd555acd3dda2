/*
 * Shows a string table as one stacked bar chart and keeps the chart in step with edits to that
 * table. In the table, row 0 holds the x labels from column 1 on, and each later row is one
 * series, with its name in column 0. updatechart turns each table column into one stacked
 * BarEntry, and the table-change callbacks rebuild the chart through it. The row callbacks also
 * add or drop a stack colour so that colours stay with their rows. chart, mTableDatas and
 * oneBarDatasets must be set, and the chart must already hold bar data, before updatechart runs,
 * because it reads the current bar width.
 */
package com.alvenor.chartmaking.barchart;

import android.graphics.Color;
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
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.alvenor.chartmaking.formatters.MyAxisValueFormatter;
import com.alvenor.chartmaking.formatters.XAxisValueFormatter;
import com.alvenor.chartmaking.interfaces.OnTableChangeListener;
import com.alvenor.chartmaking.obj.ChartObj;
import com.alvenor.chartmaking.utils.ColorUtils;
import com.alvenor.chartmaking.utils.ToolUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives table edits through OnTableChangeListener and also owns the settings fragments shown in
 * the tab pager.
 */
public class BaseBarChartActivity extends AppCompatActivity implements OnTableChangeListener {
    protected RelativeLayout rootLayout;
    protected LinearLayout editControlRootLayout;
    protected ImageView toTopIv;
    protected ImageView toBottomIv;
    protected ImageView toLeftIv;
    protected ImageView toRightIv;
    protected TextView deleteRow;

    protected ImageView upDownTableImg;

    protected BarChart chart;
    protected SlidingTabLayout slidingTabLayout;
    protected ViewPager viewPage;
    /**
     * Tab titles, one for each fragment that initFragments adds, in the same order.
     */
    protected String[] title = {"图表设置", "线条设置", "图表数据"};
    protected ChartSettingFragment chartSettingFragment;
    protected ChartDataFragment chartDataFragment;
    protected ChartLineSettingFragment chartLineSettingFragment;
    protected List<Fragment> fragmentList;

    protected ChartObj chartObj;
    /**
     * Only onTabRowAdded and onTabColoumRemove read this list; the chart itself is drawn from
     * oneBarDatasets.
     */
    protected List<IBarDataSet> dataSets;
    protected ArrayList<ArrayList<String>> mTableDatas;
    protected List<IBarDataSet> oneBarDatasets;
    /**
     * -1 means no table cell has been reported yet; onTabCurrentPosition sets both positions.
     */
    protected int currentRowPos = -1;
    protected int currentColoumPos = -1;

    /**
     * true lets the chart place labels and axis bounds on its own; false centres the labels and
     * fixes the x axis from 0 to the data column count, so a header of ["", "Jan", "Feb"] gives a
     * maximum of 2.
     */
    public void setIsOneLineBar(boolean is) {
        if (is) {
            chart.getXAxis().setCenterAxisLabels(false);
            chart.getXAxis().resetAxisMinimum();
            chart.getXAxis().resetAxisMaximum();
        } else {
            chart.getXAxis().setCenterAxisLabels(true);
            chart.getXAxis().setAxisMinimum(0);
            chart.getXAxis().setAxisMaximum(mTableDatas.get(0).size() - 1);
        }
        updatechart(mTableDatas);
    }

    /**
     * Worked example: rows ["", "Jan", "Feb"], ["Sales", "3", ""] and ["Cost", "2", "5"] give x
     * labels Jan and Feb and stack labels Sales and Cost. Column 1 becomes entry x=0 with stack
     * [3, 2], and column 2 becomes x=1 with [0, 5].
     */
    public void updatechart(ArrayList<ArrayList<String>> tableDatas) {
        for (int i = 0; i < tableDatas.get(0).size(); i++) {

        }
        if (tableDatas != null && tableDatas.size() > 0) {

            chart.getXAxis().setLabelCount(tableDatas.get(0).size() - 1);
            String[] XLabellabels = tableDatas.get(0).subList(1, tableDatas.get(0).size()).toArray(new String[tableDatas.get(0).size() - 1]);
            chart.getXAxis().setValueFormatter(new XAxisValueFormatter(XLabellabels));

        }
        // Colours come from the palette in row order, one for each series row; the header row gets
        // none.
        int[] colors = new int[tableDatas.size() - 1];
        String[] lablels = new String[tableDatas.size() - 1];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = ColorUtils.getChooseColor(this)[i];
            lablels[i] = tableDatas.get(i + 1).get(0);
        }
        // Keep the colours already in use when the number of rows is unchanged
        if (oneBarDatasets != null && oneBarDatasets.get(0).getColors().size() == colors.length)
            for (int i = 0; i < oneBarDatasets.get(0).getColors().size(); i++) {
                colors[i] = oneBarDatasets.get(0).getColors().get(i);
            }

        List<BarEntry> entries = new ArrayList<>();
        for (int i = 1; i < tableDatas.get(0).size(); i++) {
            float[] line = new float[tableDatas.size() - 1];
            for (int j = 0; j < line.length; j++) {
                // An empty or non-numeric cell is drawn as a zero-height segment.
                if (ToolUtils.isNullOrEmpty(tableDatas.get(j + 1).get(i))) {
                    line[j] = 0;
                } else {
                    line[j] = ToolUtils.toFloat(tableDatas.get(j + 1).get(i));
                }
            }
            // x is the column index minus one, so the first data column sits at 0.
            entries.add(new BarEntry(i - 1, line));
        }
        BarDataSet oneLine = getNewLineDataSet(entries, lablels, colors);
        // Replaces the formatter set in getNewLineDataSet, so values show as plain floats, for
        // example 3.0.
        oneLine.setValueFormatter(new ValueFormatter() {

            @Override
            public String getFormattedValue(float value) {
                return "" + value;
            }
        });

        // The data set is replaced in place, so anyone holding this list sees the new set.
        oneBarDatasets.clear();
        oneBarDatasets.add(oneLine);

        BarData data = new BarData(oneBarDatasets);
        // Carries the bar width over from the data currently shown, which keeps changes made
        // elsewhere to the width.
        data.setBarWidth(chart.getBarData().getBarWidth());
        chart.setData(data);


        chart.notifyDataSetChanged();
        chart.invalidate();

    }

    private List<BarEntry> addABarEntry(List<BarEntry> entries, int index, int num) {
        entries.size();
        return entries;
    }

    /**
     * Draws legend entries as lines in the top-right corner, in 12-size black text.
     */
    public void setChartLegend() {
        Legend l = chart.getLegend();
        l.setForm(Legend.LegendForm.LINE);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setTextSize(12);
        l.setTextColor(Color.BLACK);
    }

    /**
     * Must run after chart is assigned, because the two settings fragments get the chart here; the
     * data fragment does not get it.
     */
    protected void initFragments() {
        chartSettingFragment = new ChartSettingFragment();
        chartSettingFragment.setBarChart(chart);
        chartLineSettingFragment = new ChartLineSettingFragment();
        chartLineSettingFragment.setBarChart(chart);
        chartDataFragment = new ChartDataFragment();
        fragmentList=new ArrayList<>();
        fragmentList.add(chartSettingFragment);
        fragmentList.add(chartLineSettingFragment);
        fragmentList.add(chartDataFragment);
    }
    @Override
    public void onTabColoumRemove(int pos) {
        System.out.println(" onTabColoumRemove "+pos +"     "+dataSets.size());

        chart.notifyDataSetChanged();
        chart.invalidate();
    }
    @Override
    public void onTabRowRemove(ArrayList<ArrayList<String>> tableData,int pos) {
        // Turns the table row index into a series index, because table row 0 is the header.
        pos=pos-1;

        if(pos<0){
            ToolUtils.showToast(BaseBarChartActivity.this,"至少保留一行数据");
            return;
        }

        // Removing the colour at the same index keeps each remaining colour with its row. The
        // count then equals the new number of series rows, so updatechart keeps these colours
        // instead of taking fresh palette colours.
        if (oneBarDatasets != null && oneBarDatasets.size() > 0) {
           List<Integer> colors= oneBarDatasets.get(0).getColors() ;

            if (pos < colors.size()) {
                colors.remove(pos);
            }
            ((BarDataSet) oneBarDatasets.get(0)).setColors(colors);
            System.out.println("颜色值：   "+colors.size());


        }
        updatechart(tableData);

    }

    @Override
    public void onTabColoumRemove(ArrayList<ArrayList<String>> tableData,int pos, boolean isAdd) {

    }

    @Override
    public void onTabDataUpdate(ArrayList<ArrayList<String>> tableDatas) {
        // The line-settings adapter is refreshed after the rebuild, so it shows the current
        // series.
        updatechart(tableDatas);
        if (chartLineSettingFragment != null) {
            chartLineSettingFragment.updateLineSettingAdapter();
        }
    }

    @Override
    public void onTabCurrentPosition(int rowPos, int coloumPos) {
        currentColoumPos = coloumPos;
        currentRowPos = rowPos;
        if (deleteRow != null) {

            if (coloumPos != 0) {
                deleteRow.setVisibility(View.GONE);
            } else {
                if (rowPos == 0 || rowPos == mTableDatas.size()) {
                    deleteRow.setVisibility(View.GONE);
                } else {
                    deleteRow.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Builds a single-colour data set whose own label names it in the legend.
     */
    protected BarDataSet getNewLineDataSet(List<BarEntry> entries, String label, int color) {

        BarDataSet dataSet = new BarDataSet(entries, label);
        dataSet.setValueTextColor(Color.BLACK);
        dataSet.setValueTextSize(10);
        dataSet.setColor(color);
        dataSet.setLabel(label);
        dataSet.setValueFormatter(new MyAxisValueFormatter());

        return dataSet;
    }

    /**
     * Builds a stacked data set: the labels name the stack segments in entry order, and the
     * data-set label is left empty.
     */
    protected BarDataSet getNewLineDataSet(List<BarEntry> entries, String[] labels, int[] color) {

        BarDataSet dataSet = new BarDataSet(entries, "");
        dataSet.setValueTextColor(Color.BLACK);
        dataSet.setValueTextSize(10);
        dataSet.setColors(color);
        dataSet.setStackLabels(labels);
        dataSet.setValueFormatter(new MyAxisValueFormatter());

        return dataSet;
    }

    @Override
    public void onTabRowAdded(ArrayList<ArrayList<String>> tableDatas, int pos, boolean isAdd) {
         // Colours are read from dataSets, not from oneBarDatasets. For example, isAdd with pos 2
         // and three colours puts a random colour at index 1.
         List<Integer> colors= dataSets.get(0).getColors();
        // When adding, the new colour goes before index pos-1; otherwise it goes at pos. Nothing
        // is inserted when the index lies past the current colours.
        if (isAdd&&pos>0) {
            if (pos <= colors.size()) {
                colors.add(pos-1,ToolUtils.getRandomColor());
            }


        } else if (!isAdd&&pos < tableDatas.size()-1) {

            if (pos < colors.size()) {
                colors.add(pos,ToolUtils.getRandomColor());
            }
        }
        ((BarDataSet) dataSets.get(0)).setColors(colors);

    }

}
