/*
 * Shows a pie chart whose slices come from an editable table, and reacts to table edits through
 * OnTableChangeListener callbacks. Data changes and row removals rebuild the chart from rows 0 and
 * 1 through updatechart. Removing a column drops the matching slice color, and selecting a cell
 * toggles the delete-row button. initFragments builds the three settings pages, and chart must be
 * set before it runs because two fragments receive that reference.
 */
package com.alvenor.chartmaking.pieChart;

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
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.alvenor.chartmaking.formatters.MyAxisValueFormatter;
import com.alvenor.chartmaking.interfaces.OnTableChangeListener;
import com.alvenor.chartmaking.obj.ChartObj;
import com.alvenor.chartmaking.utils.ToolUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 饼状图页面
 */
public class BasePieChartActivity extends AppCompatActivity implements OnTableChangeListener {



    /**
     * Table shown in the editor; onTabCurrentPosition reads its size to decide whether the
     * selected row can be deleted.
     */
    protected ArrayList<ArrayList<String>> mTableDatas;

    protected RelativeLayout rootLayout;
    protected PieChart chart;
    protected TextView deleteRow;
    protected LinearLayout editControlRootLayout;
    protected ImageView upDownTableImg;
    protected ImageView toTopIv;
    protected ImageView toBottomIv;
    protected ImageView toLeftIv;
    protected ImageView toRightIv;

    protected ViewPager viewPage;
    protected SlidingTabLayout slidingTabLayout;
    protected List<Fragment> fragmentList;
    protected ChartSettingFragment chartSettingFragment;
    protected ChartLineSettingFragment chartLineSettingFragment;
    protected ChartDataFragment chartDataFragment;

    /**
     * Tab titles, kept in the same order as fragmentList built by initFragments.
     */
    protected String[] title = {"图表设置", "线条设置", "图表数据"};

    /**
     * Both stay -1 until the first onTabCurrentPosition call records a selection.
     */
    protected int currentRowPos = -1;
    protected int currentColoumPos = -1;
    protected ChartObj chartObj;




    /**
     * Fills fragmentList in the order chart settings, line settings, data, which matches title;
     * the first two fragments get chart, so it must already be assigned.
     */
    protected void initFragments() {
        chartSettingFragment = new ChartSettingFragment();
        chartSettingFragment.setBarChart(chart);
        chartLineSettingFragment = new ChartLineSettingFragment();
        chartLineSettingFragment.setBarChart(chart);
        chartDataFragment = new ChartDataFragment();


        fragmentList = new ArrayList<>();
        fragmentList.add(chartSettingFragment);
        fragmentList.add(chartLineSettingFragment);
        fragmentList.add(chartDataFragment);
    }

    /**
     * When set, updatechart reuses this data set so its existing settings carry over; otherwise
     * each update builds a new set with an empty label.
     */
    PieDataSet pieDataSet;
    /**
     * Does nothing here; the int overload below handles column removal by dropping the slice
     * color.
     */
    @Override
    public void onTabColoumRemove(ArrayList<ArrayList<String>> tableData, int coloumPos, boolean isRowUpdate) {


    }


    /**
     * Adding a row is not handled here, so the chart keeps its current data.
     */
    @Override
    public void onTabRowAdded(ArrayList<ArrayList<String>> tableData, int rowPos, boolean isRowUpdate) {

    }

    @Override
    public void onTabColoumRemove(int coloumPos) {
        // Column 0 holds slice names, so column n maps to slice n-1; removing column 3 drops color
        // index 2.
        if (pieDataSet != null &&coloumPos - 1 < pieDataSet.getColors().size()) {
            pieDataSet.getColors().remove(coloumPos - 1);
        }
        // notifyDataSetChanged makes the chart recompute from its data, and invalidate then
        // triggers the redraw.
        chart.notifyDataSetChanged();
        chart.invalidate();
    }

    @Override
    public void onTabRowRemove(ArrayList<ArrayList<String>> tableData, int rowPos) {
        // Only rowPos 0 is refused, with a toast asking to keep at least one row of data; nothing
        // is redrawn in that case.
        if (rowPos - 1 < 0) {
            ToolUtils.showToast(this, "至少保留一行数据");
            return;
        }
        updatechart(tableData);
    }

    @Override
    public void onTabDataUpdate(ArrayList<ArrayList<String>> tableData) {
        updatechart(tableData);
        // The line settings list is refreshed after the chart so that it reflects the new table.
        if (chartLineSettingFragment != null) {
            chartLineSettingFragment.updateLineSettingAdapter();
        }
    }

    @Override
    public void onTabCurrentPosition(int rowPos, int coloumPos) {
        currentColoumPos = coloumPos;
        currentRowPos = rowPos;
        // Delete-row is offered only for a cell in column 0 whose row is neither header row 0 nor
        // equal to mTableDatas.size(); with 3 rows, selecting row 1 or 2 shows it.
        if (deleteRow != null) {
            if (coloumPos != 0) {
                deleteRow.setVisibility(View.GONE);
            } else if (rowPos == 0 || rowPos == mTableDatas.size()) {
                deleteRow.setVisibility(View.GONE);
            } else {
                deleteRow.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Only rows 0 and 1 are read, from column 1 on. Row 0 names the slices, row 1 holds their
     * values, and an empty value counts as 0. For example, [-, A, B] over [-, 3, ''] gives A=3 and
     * B=0. At least two rows are needed, and a non-numeric value also counts as 0.
     */
    public void updatechart(ArrayList<ArrayList<String>> tableData) {

       // Row 0's length sets the slice count, so row 1 must be at least as long or get(position)
       // throws.
       int count = tableData.get(0).size();

        List<PieEntry> pieEntries = new ArrayList<>();
        PieDataSet pieDataSet1;
        // Starts at 1 because column 0 holds row labels, not a slice.
        for (int position = 1; position < count; position++) {
            if(ToolUtils.isNullOrEmpty(tableData.get(1).get(position))){
                pieEntries.add(new PieEntry(0,tableData.get(0).get(position)));
            }else {
                pieEntries.add(new PieEntry(ToolUtils.toFloat(tableData.get(1).get(position)),tableData.get(0).get(position)));
            }


        }

        //有数据更新了
        PieData pieData;
        if(pieDataSet != null){
            pieDataSet.setValues(pieEntries);
            pieData = new PieData(pieDataSet);
        }else {
            pieDataSet1 = new PieDataSet(pieEntries, "");
            pieData = new PieData(pieDataSet1);

        }


        // Setting new data alone does not repaint, so the chart is notified and then invalidated.
        chart.setData(pieData);
        chart.notifyDataSetChanged();
        chart.invalidate();

    }


    /**
     * Builds a single-color bar set with black value text of size 10f, and uses description both
     * as the constructor label and through setLabel.
     */
    protected BarDataSet getNewLineDataSet(List<BarEntry> mLineEntries, String description, int color) {
        BarDataSet mBarWeightDataSet = new BarDataSet(mLineEntries, description);
        mBarWeightDataSet.setValueTextColor(Color.BLACK);
        mBarWeightDataSet.setValueTextSize(10f);
        mBarWeightDataSet.setColor(color);
        mBarWeightDataSet.setLabel(description);
        mBarWeightDataSet.setValueFormatter(new MyAxisValueFormatter());

        return mBarWeightDataSet;
    }

    /**
     * Stacked variant: colors and descriptions apply per stack segment, and the set's own label
     * stays empty.
     */
    protected BarDataSet getNewLineDataSet(List<BarEntry> mLineEntries, String[] descriptions, int[] colors) {
        BarDataSet mBarWeightDataSet = new BarDataSet(mLineEntries, "");
        mBarWeightDataSet.setValueTextColor(Color.BLACK);
        mBarWeightDataSet.setValueTextSize(10f);
        mBarWeightDataSet.setColors(colors);
        mBarWeightDataSet.setStackLabels(descriptions);
        mBarWeightDataSet.setValueFormatter(new MyAxisValueFormatter());

        return mBarWeightDataSet;
    }
}
