/*
 * An Activity for editing a horizontal bar chart that is backed by a table of strings. Row 0 holds
 * the column labels after its first cell, and each later row is one data set whose first cell is
 * its name. onCreate loads the table, either the default list or a text file named by the
 * "TXTName" extra, before it builds the chart data, axes and legend. It also sets up a tabbed
 * ViewPager of fragments, and the table fragment receives the data one second later. A layout
 * listener measures the soft keyboard on page 2 and shows a toolbar above it for moving between
 * cells, deleting rows and hiding the chart. Going back saves the table through TXTUtils, and the
 * right button takes a screenshot of the chart and opens ChartSavedActivity with the image.
 */
package com.alvenor.chartmaking.horizonalbarchart;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.Utils;
import com.share.cool.ScreenShot;
import com.alvenor.chartmaking.activitys.ChartSavedActivity;
import com.alvenor.chartmaking.formatters.XAxisValueFormatter;
import com.alvenor.chartmaking.utils.ColorUtils;
import com.alvenor.chartmaking.utils.DateUtils;
import com.alvenor.chartmaking.utils.DialogThridUtils;
import com.talviria.app.beautifulwords.util.FileUtils;
import com.talviria.app.beautifulwords.util.ContentUriUtil;
import com.alvenor.chartmaking.utils.OrginalDatas;
import com.alvenor.chartmaking.utils.TXTUtils;
import com.alvenor.chartmaking.utils.ToolUtils;
import com.talviria.app.beautifulimageshow.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 条形图，横向
 * 1、默认有图表数据
 * 2、可以修改（每个单元格都可以）
 */
public class HorBarChartActivity extends BaseBarChartActivity {

    /**
     * The file name from the intent, or null or empty for the default data; saveChartData also
     * uses it as the saved name and as a fallback title.
     */
    private String txtName;

    /**
     * The wait dialog shown while a screenshot runs; both result callbacks dismiss it.
     */
    private Dialog showLoading;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.barchart_layout);
        Window window = getWindow();  //设置全透明状态栏
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE); //活动布局显示在状态栏上面
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(0);//设置状态栏颜色为透明

        chart = findViewById(R.id.chart);
        rootLayout = findViewById(R.id.constraintLayout);
        slidingTabLayout = findViewById(R.id.sliding_tab_layout);
        viewPage = findViewById(R.id.viewPage);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button saves instead of finishing directly, the same as onBackPressed.
                saveChartData();
            }
        });
        findViewById(R.id.right_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLoading = DialogThridUtils.showWaitDialog(HorBarChartActivity.this,"正在保存图片，请稍后",false,false);
                // Results arrive in sendResultListener, which dismisses the dialog and then opens
                // the saved-image screen.
                ScreenShot.shoot(HorBarChartActivity.this, chart,true,sendResultListener);
            }
        });

        // The order matters here: the fragments must exist before the pager adapter reads
        // fragmentList, getExcelData fills mTableDatas before setData and setAxis read it, and the
        // tabs attach only after the pager has its adapter.
        initFragments();
        initViewpager();
        getExcelData();
        initSlidingTabLayout();
        if (chartDataFragment != null) chartDataFragment.setLineChartActivity(this);

        isSoftShow();

        //图表数据
        chart.setExtraOffsets(20f, 20f, 20f, 20f);
        setData();
        setAxis();
        setLegend();

        // Delayed by 800 ms because setDescription centres the title with chart.getWidth(), which
        // is 0 before the chart has been laid out.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                setDescription();
            }
        },800);

    }

    /**
     * Without a file name, chartObj stays null and the chart title is left empty; otherwise
     * chartObj carries both the table and the title that was read from the file.
     */
    private void setChartData(){
        //读取名字
        txtName = getIntent().getStringExtra("TXTName");
        if(ToolUtils.isNullOrEmpty(txtName)){
            mTableDatas = OrginalDatas.getLineOrginalList();
        }else{
            chartObj = TXTUtils.readTxtFileIntoStringArrList(this,txtName);
            mTableDatas = chartObj.tablesData;
        }
    }

    /**
     * Writes two names plus the table. The first is txtName, or "ff" only when it is null. The
     * second is the chart title if it is non-empty, else txtName, else "图表" followed by the
     * current time; for example, with no file and no title this gives ["ff", "图表"+time].
     */
    private void saveChartData(){
        //保存数据
        TXTUtils.writeListDataToFile(this, "horizonbar", new String[] {txtName==null?"ff":txtName,ToolUtils.isNullOrEmpty(chart.getDescription().getText())?ToolUtils.isNullOrEmpty(txtName)?"图表"+DateUtils.getCurrentTimeStr():txtName:chart.getDescription().getText()}, mTableDatas);
    }

    @Override
    public void onBackPressed() {
        saveChartData();
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    /**
     * Serves the inherited fragmentList in order; the page count is its size.
     */
    class MyAdapter extends FragmentPagerAdapter {

        public MyAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }
    }

    private void initViewpager(){
        MyAdapter adapter = new MyAdapter(getSupportFragmentManager());
        viewPage.setAdapter(adapter);
        // Keeps up to three pages on each side alive, so switching tabs does not destroy the
        // fragments' views.
        viewPage.setOffscreenPageLimit(3);
        viewPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Selecting any page shows the chart again if the keyboard toolbar's toggle had
                // hidden it.
                if(!chart.isShown()){
                    chart.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }



    private void getExcelData() {
        setChartData();

        // The table goes to the data fragment one second later, on the main thread; until then
        // that fragment has not received this data.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (chartDataFragment != null) chartDataFragment.updateTabData(mTableDatas);
            }
        },1000);

    }


    private void initSlidingTabLayout() {
        slidingTabLayout.setViewPager(viewPage, title);
        // Opens on page 2, the only page for which showAViewOverKeyBoard shows its toolbar.
        viewPage.setCurrentItem(2);
    }

    private void setDescription() {
        Description desc = chart.getDescription();
        desc.setTextAlign(Paint.Align.CENTER); //设置居中
        if(chartObj==null){
            desc.setText(""); //图表标题
        }else{
            desc.setText(chartObj.chartTitle); //图表标题
        }

        desc.setTextSize(20f);
        // Centred horizontally, 100 px from the top.
        desc.setPosition(chart.getWidth()/2,100);

        /**
         * 重新设置图表描述位置: top padding才能适应
         */

        float descHeight = chart.getDescription().getPosition().y + chart.getDescription().getTextSize();
        // The library keeps the text size in pixels, so descHeight is in pixels and is converted
        // to dp for the offset. For example, at density 3 a 20 dp size is 60 px, so 100 + 60 = 160
        // px, or about 53.3 dp. The chart refreshes only when the offset grows.
        if (chart.getExtraTopOffset() < descHeight) {
            chart.setExtraTopOffset(Utils.convertPixelsToDp(descHeight));
            chart.notifyDataSetChanged();
        }

    }


    /**
     * Each row r ≥ 1 whose length matches the header becomes one data set, and other rows are
     * skipped. Cell i becomes an entry at x = i-1, with empty cells shown as 0. For example, with
     * header ["", "2019", "2020"], the row ["A", "5", ""] gives the entries (0,5) and (1,0).
     */
    private void setData() {
        dataSets = new ArrayList<>();
        for (int r = 1;r<mTableDatas.size();r++){
            // 有效条形图的数组
            List<BarEntry> values = new ArrayList<>();
            if(mTableDatas.get(r).size()!=mTableDatas.get(0).size()){
                continue ;
            }
            for (int i = 1;i<mTableDatas.get(0).size();i++){
                if (ToolUtils.isNullOrEmpty(mTableDatas.get(r).get(i))) {
                    values.add(new BarEntry(i-1,0));
                }else{
                    values.add(new BarEntry(i-1,ToolUtils.toFloat(mTableDatas.get(r).get(i))));
                }
            }
            // The set is named by the row's first cell, and its colour is chosen by row index r,
            // so a skipped row still uses up its colour slot.
            BarDataSet set = getNewLineDataSet(values,mTableDatas.get(r).get(0),ColorUtils.getChooseColor(this)[r]);
            set.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    // Prints the raw float, so 5 shows as "5.0".
                    return value+"";
                }
            });

            dataSets.add(set);
        }

        BarData data = new BarData(dataSets);
        chart.setData(data);
    }

    private void setLegend() {
        Legend l = chart.getLegend();
        l.setFormSize(12f); // set the size of the legend forms/shapes
        l.setTextSize(15f);
        l.setDrawInside(false);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
    }
    private void setAxis() {
        chart.setDrawGridBackground(false);
        chart.setHighlightFullBarEnabled(false);
        chart.setDrawBorders(true);
        //set the x-axis position
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);

        XAxisValueFormatter xAxisValueFormatter;
        int labelCount;
        // With no table, eight fixed year labels are used instead.
        if(mTableDatas==null|| mTableDatas.size()<=0){
            String[] fallbackLabels = new String[]{"2015", "2016", "2017", "2018", "2019", "2020","2021","2022"};
            xAxisValueFormatter = new XAxisValueFormatter(fallbackLabels);
            labelCount = fallbackLabels.length;
        }else{
            // Drops the corner cell of the header, so ["", "2019", "2020"] becomes ["2019",
            // "2020"] and labelCount is 2.
            String[] xAxisValue = mTableDatas.get(0).subList(1,mTableDatas.get(0).size()).toArray(new String[mTableDatas.get(0).size()-1]); //X轴坐标值(X坐标值)
            System.out.println("  标签数量： "+xAxisValue.length);
            xAxisValueFormatter = new XAxisValueFormatter(xAxisValue); //X轴坐标值(X坐标值)
            labelCount = xAxisValue.length;
        }
        xAxis.setValueFormatter(xAxisValueFormatter); //X轴坐标值(X坐标值)
        xAxis.setTextSize(12f);

        xAxis.setAxisMinimum(0f);
        // The axis spans 0 to labelCount with centred labels, so bars at x = 0 to labelCount-1
        // fall inside the axis and each bar gets one label.
        xAxis.setAxisMaximum(labelCount);
        xAxis.setCenterAxisLabels(true);
        xAxis.setLabelCount(labelCount);  //需要显示的标签数量;

        YAxis rightYAxis = chart.getAxisRight();
        // These limits have no visible effect because the right axis is disabled just below.
        rightYAxis.setAxisMaximum(1200f);
        rightYAxis.setAxisMinimum(0f);
        rightYAxis.setEnabled(false);

        YAxis leftYAxis = chart.getAxisLeft();
        leftYAxis.setTextSize(15f);
    }

    /**
     * The toolbar above the keyboard; it is non-null only while the toolbar is shown, and it is
     * rebuilt each time the keyboard opens.
     */
    private View tableEditV;

    private void isSoftShow(){
        // Runs on every layout pass, so opening or closing the keyboard gets noticed without any
        // keyboard-specific callback.
        viewPage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() { //当软键盘弹出/隐藏时会回调这里
                //获取视图在窗口中的可见区域
                Rect r = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                int screenHeight = getWindow().getDecorView().getRootView().getHeight();
                // The part of the window that the visible frame does not cover, for example 2340 −
                // 1440 = 900 px with the keyboard open, or a small value from only the navigation
                // bar.
                int keyboardHeight = screenHeight - r.bottom;
                System.out.println("Keyboard SizeSize: " + keyboardHeight);
                showAViewOverKeyBoard(keyboardHeight);
            }
        });
    }


    private void showAViewOverKeyBoard( int keyboardHeight){
        // Only page 2 gets the toolbar.
        if(viewPage.getCurrentItem()!=2){return ;}
        // Anything up to 350 px counts as no keyboard.
        if(keyboardHeight>350) {
            // Built once per opening of the keyboard; later layout passes while it stays open only
            // re-register the toggle and keep it visible.
            if (tableEditV == null) {
                tableEditV = View.inflate(HorBarChartActivity.this, R.layout.table_edit_control, null);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                rootLayout.addView(tableEditV, layoutParams);
                deleteRow = tableEditV.findViewById(R.id.delete_row);
                upDownTableImg = tableEditV.findViewById(R.id.upordown_iv);
                if(chart.isShown()){ upDownTableImg.setImageResource(R.mipmap.table_up);}else{upDownTableImg.setImageResource(R.mipmap.table_down);}
                // Delete is offered only in column 0, and not for row 0 (the header) or for row
                // index mTableDatas.size(); the click handler repeats the row check.
                if(currentColoumPos!=0){
                    deleteRow.setVisibility(View.GONE);
                }else{
                    deleteRow.setVisibility((currentRowPos==0||currentRowPos==mTableDatas.size())?View.GONE:View.VISIBLE);
                }
                toLeftIv = tableEditV.findViewById(R.id.toleft_iv);
                toRightIv = tableEditV.findViewById(R.id.toright_iv);
                toTopIv = tableEditV.findViewById(R.id.totop_iv);
                toBottomIv = tableEditV.findViewById(R.id.tobottom_iv);
                deleteRow.setOnClickListener(v -> {
                    if(currentRowPos==0||currentRowPos==mTableDatas.size()){
                        ToolUtils.showToast(this,"该行不支持删除");
                        return ;
                    }
                    // Hides the keyboard first, then asks the data fragment to remove the row 800
                    // ms later.
                    ToolUtils.hideSoftInput(this);
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(chartDataFragment!=null){ chartDataFragment.tableRowControl();}
                        }
                    },800);

                });

                // The four arrows move the edit focus to the neighbouring cell inside the data
                // fragment.
                toLeftIv.setOnClickListener(v -> {
                    if(chartDataFragment!=null) { chartDataFragment.setNextEditFocusable(ChartDataFragment.FocusDirection.TOLEFT);}
                });
                toRightIv.setOnClickListener(v -> {
                    if(chartDataFragment!=null) chartDataFragment.setNextEditFocusable(ChartDataFragment.FocusDirection.TORIGHT);
                });
                toTopIv.setOnClickListener(v -> {
                    if(chartDataFragment!=null) chartDataFragment.setNextEditFocusable(ChartDataFragment.FocusDirection.TOTOP);
                });
                toBottomIv.setOnClickListener(v -> {
                    if(chartDataFragment!=null) chartDataFragment.setNextEditFocusable(ChartDataFragment.FocusDirection.TOBOTTOM);
                });

            }
            // Toggles the chart; the down icon means the chart is hidden, which frees space for
            // the table.
            upDownTableImg.setOnClickListener(v -> {
                if(chart.isShown()){
                    upDownTableImg.setImageResource(R.mipmap.table_down);
                    chart.setVisibility(View.GONE);
                }else{
                    upDownTableImg.setImageResource(R.mipmap.table_up);
                    chart.setVisibility(View.VISIBLE);
                }
            });
            tableEditV.setVisibility(View.VISIBLE);
        }else{
            if(tableEditV!=null) {
                tableEditV.setVisibility(View.GONE);
                // Removing the view and clearing the reference lets the next keyboard opening
                // rebuild it, which updates the delete button for the cell focused at that time.
                rootLayout.removeView(tableEditV);
                tableEditV = null;
            }
        }
    }



    /**
     * Each callback does its UI work through runOnUiThread.
     */
    private ScreenShot.OnShootResultListener  sendResultListener = new ScreenShot.OnShootResultListener() {


        @Override
        public void shotResult(String s) {

        }

        @Override
        public void shotResult(String path, Uri uri) {
            HorBarChartActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(showLoading!=null) showLoading.dismiss();

                    // With neither a path nor a uri, only a success message is shown and no screen
                    // is opened.
                    if(ToolUtils.isNullOrEmpty(path) && uri==null){
                        ToolUtils.showToast(HorBarChartActivity.this,"图片保存成功，请到更多或手机相册查看☜(ˆ▽ˆ)");
                        return;
                    }

                    String imgPath = path;
                    // A uri is resolved to a file path; otherwise a path without a separator is a
                    // bare file name and is looked up in Pictures, while the DCIM lookup is only
                    // printed.
                    if(uri!=null){
                        imgPath = ContentUriUtil.getPath(HorBarChartActivity.this,uri);
                        System.out.println(" 返回URi的图片路径：   "+imgPath);
                    }else{
                        if(!imgPath.contains(File.separator)){ //文件名
                            imgPath = FileUtils.querySignImage(HorBarChartActivity.this, Environment.DIRECTORY_PICTURES,path);
                            String path_dcim = FileUtils.querySignImage(HorBarChartActivity.this, Environment.DIRECTORY_DCIM,path);
                            System.out.println(" 返回的图片路径："+imgPath+"   "+path_dcim);
                        }
                    }
                    // The resolved path reaches ChartSavedActivity as the "imgPath" extra.
                    Intent intent = new Intent(HorBarChartActivity.this, ChartSavedActivity.class);
                    intent.putExtra("imgPath",imgPath);
                    startActivity(intent);
                }
            });


        }

        @Override
        public void errorResult() {
            HorBarChartActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // On failure the dialog closes and no message is shown.
                    if(showLoading!=null) showLoading.dismiss();
                }
            });

        }
    };

}
