/*
 * Shows a stacked bar chart built from a table of strings (mTableDatas), where row 0 holds the x
 * labels from column 1 on and each later row is one series whose column 0 is its name. onCreate
 * wires the window, buttons and pager, loads the table from a named text file or from default
 * data, then builds the bars, axes and legend. The title and the push of the table into the data
 * fragment run later from delayed main-thread posts. Back saves the table through TXTUtils, and a
 * keyboard listener adds an editing panel above the keyboard. The save button screenshots the
 * chart and opens ChartSavedActivity with the image path.
 */
package com.alvenor.chartmaking.barchart;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.alvenor.chartmaking.activitys.ChartSavedActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BarChartActivity extends BaseBarChartActivity {
    /**
     * Editing panel that exists only while the keyboard is judged open; it is removed and set to
     * null when the keyboard closes, and a null value is what triggers inflating it again.
     */
    private View tableEditV;
    /**
     * File name from the "TXTName" extra; null or empty means the built-in default table is used
     * and chartObj stays null.
     */
    private String txtName;
    /**
     * Wait dialog shown while the screenshot is saved; it is dismissed by both the success and the
     * error callbacks.
     */
    private Dialog showLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.barchart_layout);

        chart = findViewById(R.id.chart);
        rootLayout = (RelativeLayout) findViewById(R.id.constraintLayout);
        slidingTabLayout = (SlidingTabLayout) findViewById(R.id.sliding_tab_layout);
        viewPage = (ViewPager) findViewById(R.id.viewPage);

        Window window = getWindow();
        //这个方法可以清除顶部的FLAG_TRANSLUCENT_STATUS设置，
        // 如果需要在状态栏撑开底部背景，则需要将Activity的所有父控件加上属性
        //  要将ContentView的相关属性android:fitsSystemWindows="true"去掉，否则内容会自动留出状态栏的位置会导致显示出问题
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

        // Lays content out behind the status bar, which is then made transparent so the layout's
        // background shows through it.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        //设置状态栏的颜色
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        //设置statusBar透明
        window.setStatusBarColor(Color.TRANSPARENT);

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                saveChartData();
            }
        });
        findViewById(R.id.right_btn).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                showLoading = DialogThridUtils.showWaitDialog(BarChartActivity.this, "正在保存图片，请稍后", false, false);
                // Captures the chart view; the outcome arrives in sendResultListener, which also
                // closes showLoading.
                ScreenShot.shoot(BarChartActivity.this, chart, true, sendResultListener);
            }
        });

        initFragments();

        initViewpager();
        getExcelData();
        initSlidingTabLayout();
        // chartDataFragment may still be null here, so the link back to this activity is set only
        // when it was created.
        if( chartDataFragment != null )
            chartDataFragment.setLineChartActivity(this);

        isSoftShow();

        // Adds 20 dp of padding on each side of the chart area.
        chart.setExtraOffsets(20,20,20,20);

        setChartData();

        setData();
        setAxis();
        setLegend();

        // Delayed by 800 ms so that chart.getWidth() reflects the laid-out view; during onCreate
        // it would be 0 and the title would sit at the left edge.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                setDescription();
            }
        }, 800);
    }

    /**
     * With a file name, chartObj keeps the parsed result, which setDescription later uses for the
     * title; without one only the default table is set.
     */
    private void setChartData() {
        txtName = getIntent().getStringExtra("TXTName");
        if( ToolUtils.isNullOrEmpty(txtName)){
            mTableDatas= OrginalDatas.getLineOrginalList();
        }else{
            chartObj = TXTUtils.readTxtFileIntoStringArrList(this,txtName);
            mTableDatas= chartObj.tablesData;

        }
    }

    /**
     * titles[0] is txtName, or "ff" only when it is null. titles[1] is the chart title if it is
     * non-empty, else txtName, else "图表" plus the current time, e.g. with no file and no title it
     * becomes "图表" followed by DateUtils' time string.
     */
    private void saveChartData() {
        String[] titles={txtName ==null ? "ff":txtName,
                ToolUtils.isNullOrEmpty( chart.getDescription().getText() ) ? (ToolUtils.isNullOrEmpty(txtName) ? "图表"+ DateUtils.getCurrentTimeStr() : txtName) :  chart.getDescription().getText()};
        TXTUtils.writeListDataToFile(this,"bar",titles,mTableDatas);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Runs the same save as the toolbar back button.
     */
    @Override public void onBackPressed() {
        saveChartData();
    }

    /**
     * Sets the chart's height in pixels; the cast requires the chart's parent to be a
     * RelativeLayout.
     */
    public void setChartHeight(int height){
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)chart.getLayoutParams();
        layoutParams.height = height;
        chart.setLayoutParams(layoutParams);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }
    // 设置图表标题
    private void setDescription() {
        // MPAndroidChart stores the text size and the extra offsets in pixels and takes dp in the
        // setters, so textHeight is in pixels and is converted back to dp before it is set.
        // Example at density 3: size 20 becomes 60 px, textHeight = 100 + 60 = 160 px; the initial
        // 20 dp offset is 60 px, which is smaller, so the top offset becomes about 53.3 dp.
        Description description = chart.getDescription();
        description.setTextAlign(Paint.Align.CENTER); // 对齐方式
        if (chartObj ==null){
            description.setText("");
        }else{
            description.setText(chartObj.chartTitle);
        }
        description.setTextSize(20);
        description.setPosition(chart.getWidth()/2 ,100);

        float textHeight = chart.getDescription().getPosition().y + chart.getDescription().getTextSize();
        if(chart.getExtraTopOffset() < textHeight) {
            chart.setExtraTopOffset(Utils.convertPixelsToDp(textHeight));
            // Recomputes the chart's offsets so the larger top margin is applied.
            chart.notifyDataSetChanged();
        }
    }


    private void initViewpager() {
        //viewPager加载adapter
        MyAdapter fragmentAdapter = new MyAdapter(getSupportFragmentManager());
        viewPage.setAdapter(fragmentAdapter);
        // Keeps up to three pages on each side alive, so fragments keep their state while the user
        // swipes.
        viewPage.setOffscreenPageLimit(3);
        viewPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Any page change shows the chart again if the panel's toggle had hidden it.
                if( !chart.isShown() ){
                    chart.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * 延迟将表格数据加载到数据页
     */
    private void getExcelData() {

        // Runs one second later; if the fragment still does not exist then, the table is not
        // pushed and nothing retries.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if(chartDataFragment !=null){
                    chartDataFragment.updateTabData(mTableDatas);
                }
            }
        }, 1000);
    }
    /**
     * 设置SlidingTabLayout
     */
    private void initSlidingTabLayout() {
        slidingTabLayout.setViewPager(viewPage,title);
        // Opens the third page first, which is also the only page on which showAViewOverKeyBoard
        // adds its panel.
        viewPage.setCurrentItem(2);
    }

    /**
     * 根据表格数据生成堆叠柱状图数据
     */
    private void setData() {
        // Requires at least one row, or the array sizes go negative. Example: rows
        // ["","2020","2021"], ["A","3",""], ["B","5","2"] give names A and B and entries x=0 with
        // stack [3,5] and x=1 with stack [0,2].
        oneBarDatasets = new ArrayList<>();
        dataSets = new ArrayList<>();
        String[] names = new String[mTableDatas.size()-1];
        int[] chooseColor = new int[mTableDatas.size()-1];
        for( int i=0; i< names.length; i++ ){
            // Takes series i's colour from the palette's position i, so the palette needs at least
            // as many colours as there are series.
            chooseColor[i]=ColorUtils.getChooseColor(this)[i];
            names[i] = mTableDatas.get(i+1).get(0);
        }
        List<BarEntry> values = new ArrayList<>();
        for (int i = 1; i < mTableDatas.get(0).size(); i++) {
            float valArr[]= new  float[mTableDatas.size()-1] ;
            for( int j=0; j< names.length; j++ ){
                // An empty cell (saved as NA) is drawn as a zero-height segment, as in the live
                // update of BaseBarChartActivity.
                valArr[j] = ToolUtils.isNullOrEmpty(mTableDatas.get(j+1).get(i)) ? 0 : ToolUtils.toFloat(mTableDatas.get(j+1).get(i));
            }

            // Column i is shifted to x = i-1 so that bars start at 0 and line up with the label
            // array in setAxis.
            BarEntry barEntry = new BarEntry(i-1, valArr);
            values.add(barEntry);
        }
        BarDataSet barDataSet = getNewLineDataSet(values, names,chooseColor);
        barDataSet.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // String concatenation of a float, so 3 is shown as "3.0".
                return value + "";
            }
        });
        oneBarDatasets.add(barDataSet);

        BarData barChartData = null;
        BarData barDatayear = new BarData(oneBarDatasets);
        barChartData = barDatayear;
        // Each bar takes 0.4 of an x unit. Values are drawn inside the stacked segments and
        // clipped to the chart area.
        barChartData.setBarWidth(0.4f);
        chart.setDrawValueAboveBar(false);
        chart.setClipValuesToContent(true);
        chart.setData(barChartData);
    }
    /**
     * 设置图例
     */
    private void setLegend(){
        Legend lineChartLegend = chart.getLegend();
        lineChartLegend.setFormSize(9f);
        lineChartLegend.setTextSize(10f);
        lineChartLegend.setDrawInside(false);
        lineChartLegend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        lineChartLegend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        lineChartLegend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        lineChartLegend.setYOffset(6f);
    }

    /**
     * 设置坐标轴
     */
    private void setAxis() {

        chart.setDrawGridBackground(false);
        chart.setHighlightFullBarEnabled(false);

        chart.setDrawBorders(true);
        XAxis xAxisme = chart.getXAxis();
        xAxisme.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxisme.setDrawGridLines(false);
        XAxisValueFormatter xAxisValues=null;
        if( mTableDatas != null && mTableDatas.size()>0 ){
            // Labels are row 0 without its first cell, so label k names the bar at x = k.
            String[] xValues = (String[]) mTableDatas.get(0).subList(1,mTableDatas.get(0).size()).toArray(new String[  mTableDatas.get(0).size()-1] );
            System.out.println("  标签数量： " +xValues.length);
            xAxisValues = new XAxisValueFormatter(xValues);
        }else{
            String[] xValuesDefault ={"2015", "2016", "2017", "2018","2019", "2020", "2021","2022"};
            xAxisValues = new XAxisValueFormatter(xValuesDefault);
        }
        xAxisme.setValueFormatter(xAxisValues);
        xAxisme.setTextSize(11f);
        // One label per data column, so every bar gets its own label.
        xAxisme.setLabelCount( mTableDatas.get(0).size()-1 );


        YAxis rightAxis = chart.getAxisRight();
        // These limits have no visible effect because the right axis is disabled just below.
        rightAxis.setAxisMaximum(1200f);
        rightAxis.setAxisMinimum(0f);
        rightAxis.setEnabled(false);  //隐藏右边的坐标轴

        YAxis leftAxis = chart.getAxisLeft();
        // The left axis always starts at 0 instead of at the smallest value.
        leftAxis.setAxisMinimum(0f);
        leftAxis.setTextSize(11f);
    }


    /**
     * @Description:  isSoftShow 输入法弹出隐藏事件
     */
    private void isSoftShow() {
        // Fires on every layout pass. heightDiff is the root height minus the bottom of the
        // visible frame, e.g. 2340 - 1400 = 940 px with the keyboard open, which passes the 350 px
        // test below.
        viewPage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                final Rect r = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                int heightDiff = getWindow().getDecorView().getRootView().getHeight()-r.bottom;

                System.out.println("Keyboard SizeSize: " + heightDiff);
                showAViewOverKeyBoard(heightDiff);
            }
        });
    }

    /**
     * @Description:  showAViewOverKeyBoard 点击输入框时显示底部控制面板
     */
    private void showAViewOverKeyBoard(int heightDiff) {
        // On any other page the panel is neither added nor removed.
        if(viewPage.getCurrentItem()!=2) return;
        // Any difference above 350 px counts as an open keyboard; smaller ones, such as a
        // navigation bar alone, count as closed.
        if(heightDiff>350) { //入股键盘高度大于350.则显示，否则隐藏
            if (tableEditV == null) {
                tableEditV = View.inflate(this, R.layout.table_edit_control,null);
                RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,  ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                rootLayout.addView(tableEditV,layoutParams);
                deleteRow = (TextView) tableEditV.findViewById(R.id.delete_row);
                upDownTableImg = (ImageView) tableEditV.findViewById(R.id.upordown_iv);
                // The arrow shows the action the toggle will take: up while the chart is visible,
                // down while it is hidden.
                if( chart.isShown()){
                    upDownTableImg.setImageResource(R.mipmap.table_up);
                }else {
                    upDownTableImg.setImageResource(R.mipmap.table_down);
                }
                //仅在第一列时显示删除行按钮
                if( currentColoumPos != 0 ){
                    deleteRow.setVisibility(View.GONE);
                }else {
                    // Deletion is offered only for a cell in column 0 whose row is neither the
                    // header row 0 nor the position equal to mTableDatas.size().
                    if(  currentRowPos !=0 && currentRowPos !=mTableDatas.size() ){
                        deleteRow.setVisibility(View.VISIBLE);
                    }else {
                        deleteRow.setVisibility(View.GONE);
                    }
                }
                toLeftIv = (ImageView)  tableEditV.findViewById(R.id.toleft_iv);
                toRightIv = (ImageView)  tableEditV.findViewById(R.id.toright_iv);
                toTopIv = (ImageView)  tableEditV.findViewById(R.id.totop_iv);
                toBottomIv = (ImageView)  tableEditV.findViewById(R.id.tobottom_iv);
                deleteRow.setOnClickListener((View v) -> {
                    // Checked again on click because the focused cell may have changed since the
                    // panel was built.
                    if(  currentRowPos ==0 || currentRowPos ==mTableDatas.size() ){
                        ToolUtils.showToast(this,"该行不支持删除");
                        return;
                    }
                    // Hiding the keyboard causes a layout pass that removes this panel; the row
                    // operation itself runs 800 ms later.
                    ToolUtils.hideSoftInput(this);
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if( chartDataFragment!= null  ){
                                chartDataFragment.tableRowControl();
                            }
                        }
                    }, 800);
                });
                toLeftIv.setOnClickListener((View v ) -> {
                    if( chartDataFragment!= null  ){
                        chartDataFragment.setNextEditFocusable(ChartDataFragment.FocusDirection.TOLEFT);
                    }
                });
                toRightIv.setOnClickListener((View v ) -> {
                    if( chartDataFragment!= null  ){
                        chartDataFragment.setNextEditFocusable(ChartDataFragment.FocusDirection.TORIGHT);
                    }
                });
                toTopIv.setOnClickListener((View v ) -> {
                    if( chartDataFragment!= null  ){
                        chartDataFragment. setNextEditFocusable(ChartDataFragment.FocusDirection.TOTOP);
                    }
                });
                toBottomIv.setOnClickListener((View v ) -> {
                    if( chartDataFragment!= null  ){
                        chartDataFragment.setNextEditFocusable(ChartDataFragment.FocusDirection.TOBOTTOM);
                    }
                });
            }
            // Set again on every layout while the keyboard stays open, replacing the previous
            // listener with an identical one.
            upDownTableImg.setOnClickListener((View v) -> {
                if( chart.isShown()){
                    upDownTableImg.setImageResource(R.mipmap.table_down);

                    chart.setVisibility(View.GONE);
                }else {
                    upDownTableImg.setImageResource(R.mipmap.table_up);
                    chart.setVisibility(View.VISIBLE);
                }

            });

            tableEditV.setVisibility(View.VISIBLE);
        }else {
            // Removing and clearing the panel means the next keyboard opening inflates a fresh one
            // and rebinds its listeners.
            if( tableEditV != null ) {
                tableEditV.setVisibility(View.GONE);
                rootLayout.removeView(tableEditV);
                tableEditV=null;
            }
        }

    }
    /**
     * viewPager适配器
     */
    class MyAdapter extends FragmentPagerAdapter {
        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }
    }

    /**
     * 截图回调
     */
    private ScreenShot.OnShootResultListener sendResultListener = new ScreenShot.OnShootResultListener() {
        @Override
        public void shotResult(String savePath) {
        }

        @Override
        public void shotResult(final String path,final Uri uri){
            // Switches to the UI thread because the callback dismisses a dialog and starts an
            // activity.
            BarChartActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if( showLoading != null )  showLoading.dismiss();
                    // No path and no Uri is treated as a finished save with nothing to open, so
                    // only a toast is shown.
                    if( ToolUtils.isNullOrEmpty(path) && uri==null) {
                        ToolUtils.showToast(BarChartActivity.this,"图片保存成功，请到更多或手机相册查看☜(ˆ▽ˆ)");
                        return;
                    }
                    String imagePath =null;
                    // Order of resolution: a Uri is turned into a file path, a path containing a
                    // separator is used as is, and a bare file name is looked up in Pictures. The
                    // DCIM lookup is only printed.
                    if( uri != null ){
                        imagePath = ContentUriUtil.getPath(BarChartActivity.this, uri);
                        System.out.println(" 返回URi的图片路径：   " + imagePath);

                    }else  if( path.contains(File.separator)) {
                        imagePath = path;
                    }else {
                        imagePath = FileUtils.querySignImage(BarChartActivity.this, Environment.DIRECTORY_PICTURES, path);
                        String imagePathDcim = FileUtils.querySignImage(BarChartActivity.this, Environment.DIRECTORY_DCIM, path);
                        System.out.println(" 返回的图片路径：" + imagePath + "   " + imagePathDcim);
                    }
                    Intent intent = new Intent(BarChartActivity.this, ChartSavedActivity.class);
                    // imagePath can be null when a lookup finds nothing; it is passed on
                    // unchanged.
                    intent.putExtra("imgPath",imagePath);
                    startActivity(intent);
                }
            });
        }

        @Override
        public void errorResult() {
            // On failure only the dialog is closed and no message is shown.
            BarChartActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if( showLoading != null )  showLoading.dismiss();
                }
            });
        }
    };

}
