/*
 * Full-screen horizontal bar chart with three fixed categories. onCreate sets the layout, then
 * initBarChart finds the chart, hides the description and legend, and pads the plot. It then
 * configures the axes in setAxis before setData attaches a single coloured data set.
 */
package com.alvenor.chartmaking.activitys;

import android.graphics.Color;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.alvenor.chartmaking.formatters.MyAxisValueFormatter;
import com.alvenor.chartmaking.formatters.XAxisValueFormatter;
import com.talviria.app.beautifulimageshow.R;

import java.util.ArrayList;

public class HorizontalBarChartActivity extends AppCompatActivity {

    private HorizontalBarChart barChart;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_horizontal_bar);

        initBarChart();
    }

    private void initBarChart() {
        barChart = (HorizontalBarChart) findViewById(R.id.horizontal_bar_chart);
        barChart.getDescription().setEnabled(false);
        barChart.getLegend().setEnabled(false);

        // Adds an extra offset of 30 on each of the left, top, right and bottom sides inside the
        // view.
        barChart.setExtraOffsets(30f, 30f, 30f, 30f);

        setAxis();

        setData();
    }



    private void setData() {

        // x is the category index 0, 1 or 2, which XAxisValueFormatter maps to labels[0..2]; y is
        // the bar length on the 0–100 value scale.
        ArrayList<BarEntry> values = new ArrayList<>();
        values.add(new BarEntry(0f, 60.51f));
        values.add(new BarEntry(1f, 26.28f));
        values.add(new BarEntry(2f, 13.2f));

        BarDataSet barDataSet = new BarDataSet(values, "");
        // Colours are applied to bars in entry order: index 0 is green, 1 is blue and 2 is red.
        int[] colors = new int[] {
                Color.GREEN, Color.BLUE, Color.RED
        };
        barDataSet.setColors(colors);
        barDataSet.setValueTextColor(Color.RED);
        barDataSet.setValueTextSize(15f);
        barDataSet.setValueFormatter(new MyAxisValueFormatter());

        BarData barData = new BarData(barDataSet);
        // Bar width is measured in x units. With categories 1 apart, a width of 0.4 leaves a 0.6
        // gap between neighbouring bars.
        barData.setBarWidth(0.4f);
        barChart.setData(barData);
    }

    private void setAxis() {
        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setTextSize(15f);
        // Granularity 1 keeps labels on whole x values so each one lands on a category index; a
        // label count of three matches the three entries.
        xAxis.setLabelCount(3);
        xAxis.setGranularity(1f);

        String[] labels = new String[] {"西瓜", "蓝莓", "草莓"};
        xAxis.setValueFormatter(new XAxisValueFormatter(labels));

        // Both value axes are fixed to 0–100. The left one is disabled, so only the right axis
        // shows the scale, formatted the same way as the bar values.
        YAxis rightYAxis = barChart.getAxisRight();
        rightYAxis.setAxisMinimum(0f);
        rightYAxis.setAxisMaximum(100f);
        rightYAxis.setTextSize(15f);
        rightYAxis.setValueFormatter(new MyAxisValueFormatter());

        YAxis leftYAxis = barChart.getAxisLeft();
        leftYAxis.setAxisMinimum(0f);
        leftYAxis.setAxisMaximum(100f);
        leftYAxis.setEnabled(false);

    }
}
