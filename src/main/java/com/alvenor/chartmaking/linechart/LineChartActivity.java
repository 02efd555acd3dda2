/*
 * Shows a line chart above a tabbed pager of chart-setting and table-editing pages, and loads its
 * table rows from a named text file or from a built-in default list. On start it wires the views,
 * loads the data, then pushes it to the table fragment and sets the description after short
 * delays. The save button screenshots the chart through ScreenShot and opens ChartSavedActivity
 * with the resulting image path. A global-layout listener measures the soft keyboard and, on the
 * table page, docks an edit bar above it for deleting rows, moving cell focus and hiding the
 * chart. Leaving by back or the back button writes the table under the "linechart" key.
 */
package com.alvenor.chartmaking.linechart;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.share.cool.ScreenShot;
import com.alvenor.chartmaking.activitys.ChartSavedActivity;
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
 * Builds on fields held by BaseLineChartActivity, such as lineChart, mTableDatas,
 * chartDataFragment and the row and column cursor, and fills them in here.
 */
public class LineChartActivity extends BaseLineChartActivity  {
    private View tableEditV;
    private String txtName;
    private boolean isDataChanged;
    private Dialog showLoading;
    /**
     * Receives the screenshot outcome. Each callback first dismisses the wait dialog stored in
     * showLoading.
     */
    private ScreenShot.OnShootResultListener sendResultListener = new ScreenShot.OnShootResultListener() {
        @Override
        public void shotResult(String path) {

        }

        // Works on the UI thread. An empty path with a null uri only shows a toast. A content uri
        // is turned into a file path. A bare file name, one with no separator, is looked up among
        // Pictures images, and that result is sent to ChartSavedActivity as "imgPath".
        public void shotResult(String path, Uri uri) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (showLoading != null) showLoading.dismiss();

                    if (ToolUtils.isNullOrEmpty(path) && uri == null) {
                        ToolUtils.showToast(LineChartActivity.this, "图片保存成功，请到更多或手机相册查看☜(ˆ▽ˆ)");
                        return;
                    }
                    String imgPath = path;
                    if (uri != null) {
                        imgPath = ContentUriUtil.getPath(LineChartActivity.this, uri);
                        System.out.println(" 返回URi的图片路径：   "+imgPath);
                    }else if(!imgPath.contains(File.separator)){
                        imgPath = FileUtils.querySignImage(LineChartActivity.this, Environment.DIRECTORY_PICTURES, path);
                        // The DCIM lookup is only printed. It never replaces imgPath.
                        String imgPathDCIM = FileUtils.querySignImage(LineChartActivity.this, Environment.DIRECTORY_DCIM, path);
                        System.out.println(" 返回的图片路径："+imgPath+"   "+imgPathDCIM);
                    }
                    Intent intent = new Intent(LineChartActivity.this, ChartSavedActivity.class);
                    intent.putExtra("imgPath", imgPath);
                    startActivity(intent);
                }
            });
        }

        @Override
        public void errorResult() {
            // Failure only closes the wait dialog. No message is shown.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (showLoading != null) showLoading.dismiss();
                }
            });
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_linechart);
        // Lets the window resize when the keyboard opens, so the bottom-aligned edit bar added
        // later sits above the keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        lineChart = findViewById(R.id.chart);
        rootLayout = findViewById(R.id.constraintLayout);
        slidingTabLayout = findViewById(R.id.sliding_tab_layout);
        viewPage = findViewById(R.id.viewPage);


        // Clears the translucent flags and asks for a fullscreen layout with a transparent status
        // bar, so the content draws behind the status bar.
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        // The on-screen back button and onBackPressed both go through saveChartData.
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveChartData();
            }
        });

        findViewById(R.id.right_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is kept in showLoading so the screenshot callbacks can dismiss it.
                showLoading = DialogThridUtils.showWaitDialog(LineChartActivity.this, "正在保存图片，请稍后", false, false);
                ScreenShot.shoot(LineChartActivity.this, lineChart, true, sendResultListener);
            }
        });
        // getExcelData fills mTableDatas before initLineChart runs. The fragment update and
        // setDescription are posted with delays of 1000 ms and 800 ms instead of running at once.
        initData();
        initViewpager();
        getExcelData();
        initLineChart();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                setDescription();
            }
        }, 800);
        initSlidingTabLayout();
        // Gives the table fragment a reference back to this activity, but only if the base class
        // has created it by now.
        if (chartDataFragment != null) {
            chartDataFragment.setLineChartActivity(LineChartActivity.this);
        }
        isSoftShow();

    }

    /**
     * A null or empty "TXTName" extra falls back to OrginalDatas' line list. Otherwise the whole
     * parsed file is kept in chartObj and its table rows go to mTableDatas.
     */
    private void setChartData() {
        txtName = getIntent().getStringExtra("TXTName");
        if (ToolUtils.isNullOrEmpty(txtName)) {
            mTableDatas = OrginalDatas.getLineOrginalList();
        } else {
            chartObj = TXTUtils.readTxtFileIntoStringArrList(this, txtName);
            mTableDatas = chartObj.tablesData;
        }

    }

    /**
     * Expects lineChart's parent to be a RelativeLayout. With any other parent the cast throws
     * ClassCastException.
     */
    public void setChartHeight(int chartHeight){
        RelativeLayout.LayoutParams layoutParams= (RelativeLayout.LayoutParams) lineChart.getLayoutParams();
        layoutParams.height=chartHeight;
        lineChart.setLayoutParams(layoutParams);
    }

    //退出页面的时候，要把数据给保存下来
    private void saveChartData() {
        // The first entry is the file name: txtName, or "ff" when it is null. The second is the
        // title: the description text when non-empty, otherwise txtName, otherwise a generated
        // time-stamped name. For example, null txtName and an empty description give ["ff", "图表"
        // plus the current time]. An empty-string txtName keeps "" as the name but still gets the
        // generated title.
        TXTUtils.writeListDataToFile(LineChartActivity.this, "linechart", new String[]{txtName == null ? "ff" : txtName, ToolUtils.isNullOrEmpty(lineChart.getDescription().getText()) ? (ToolUtils.isNullOrEmpty(txtName) ? "图表" + DateUtils.getCurrentTimeStr() : txtName) : lineChart.getDescription().getText()}, mTableDatas);

    }

    /**
     * super is not called, so pressing back only runs the save step here.
     */
    @Override
    public void onBackPressed() {
        saveChartData();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private void initViewpager() {
        MyAdapter myAdapter = new MyAdapter(getSupportFragmentManager());
        viewPage.setAdapter(myAdapter);
        // Keeps up to three pages on each side alive, so the pages' fragments and their state
        // survive switching tabs.
        viewPage.setOffscreenPageLimit(3);
        viewPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Switching pages brings back a chart that the edit bar's toggle had hidden.
                if (!lineChart.isShown()) lineChart.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void getExcelData() {
        setChartData();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // Sent after a delay and guarded against null, because the table fragment may not
                // exist yet when onCreate runs.
                if (chartDataFragment != null) chartDataFragment.updateTabData(mTableDatas);
            }
        }, 1000);

    }

    private void initSlidingTabLayout() {
        slidingTabLayout.setViewPager(viewPage, title);
        // Opens on page index 2, the only page where showAViewOverKeyBoard shows the edit bar.
        viewPage.setCurrentItem(2);
    }

    private void setChaper() {
        lineChart.setBackgroundColor(Color.WHITE);
        Description description = new Description();
        description.setText("××表");
        description.setTextColor(Color.RED);
        description.setEnabled(true);
        lineChart.setDescription(description);
        lineChart.setNoDataText("暂无数据");
        lineChart.setDrawGridBackground(true);
        lineChart.setGridBackgroundColor(Color.WHITE);
        lineChart.setDrawBorders(false);
        lineChart.setBorderColor(Color.GREEN);
        lineChart.setBorderWidth(6.0f);
        lineChart.setMaxVisibleValueCount(18);//指定在图表上可绘制的最大值数。这只影响设置了setDrawValues（boolean）的情况。
        lineChart.animateXY(8000, 8000);//在x轴和y轴上动画


    }

    private void showLineChart() {


        float[] data_y = new float[]{0, 1, 2, 3, 4, 5, 6, 7, 0, 5, 4, 3, 2, 1};
        String name = "流量表";
        List<Entry> yValues = new ArrayList<>();
        for (int i = 0; i < 14; i++) {
            float val = data_y[i];
            yValues.add(new Entry(i, val));
        }
        LineDataSet lineDataSet = new LineDataSet(yValues, name);
        lineDataSet.setColors(new int[]{Color.BLACK});
        lineDataSet.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                return value + "￥";

            }
        });
        LineData lineData = new LineData(lineDataSet);
        lineChart.setData(lineData);

    }

    /**
     * Serves fragmentList in order, one page per element, so getCount and the tab titles depend on
     * that list's size.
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


    private void isSoftShow() {
        // The listener is never removed and runs on every layout pass, so showAViewOverKeyBoard
        // must tolerate repeated calls with the same size.
        viewPage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                // r will be populated with the coordinates of your view that area still visible.
                getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                // The keyboard height is the root view's height minus the visible frame's bottom.
                // For example, 2000 − 1200 gives 800.
                int heightDiff = getWindow().getDecorView().getRootView().getHeight() - r.bottom;
                System.out.println("Keyboard SizeSize: " + heightDiff);
                showAViewOverKeyBoard(heightDiff);
            }
        });
    }

    // 表格页上软键盘弹出时在底部显示表格编辑控制栏，收起时移除
    private void showAViewOverKeyBoard(int Size) {
        // Pages other than index 2 are ignored, so an edit bar already shown stays as it is if the
        // user changes page while the keyboard is open.
        if (viewPage.getCurrentItem() != 2) return;
        // A gap above 350 px counts as an open keyboard. Smaller gaps, such as a navigation bar,
        // count as closed.
        if (Size > 350) {
            // Inflated only when absent, so the repeated layout callbacks do not add duplicate
            // bars.
            if (tableEditV == null) {
                tableEditV = View.inflate(this, R.layout.table_edit_control,null);
                RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                rootLayout.addView(tableEditV,layoutParams);
                deleteRow = tableEditV.findViewById(R.id.delete_row);
                upDownTableImg = tableEditV.findViewById(R.id.upordown_iv);
                // The arrow icon is set to match whether the chart is currently shown.
                if (lineChart.isShown()) {
                    upDownTableImg.setImageResource(R.mipmap.table_up);
                } else {
                    upDownTableImg.setImageResource(R.mipmap.table_down);
                }

                // Row deletion is offered only in column 0, and never for row 0 or a position
                // equal to mTableDatas.size(). With 5 rows, positions 1–4 show the button, while 0
                // and 5 hide it.
                if (currentColoumPos != 0) {
                    deleteRow.setVisibility(View.GONE);
                } else {
                    if (currentRowPos == 0 || currentRowPos == mTableDatas.size()) {
                        deleteRow.setVisibility(View.GONE);
                    } else {
                        deleteRow.setVisibility(View.VISIBLE);
                    }
                }

                toLeftIv = tableEditV.findViewById(R.id.toleft_iv);
                toRightIv = tableEditV.findViewById(R.id.toright_iv);
                toTopIv = tableEditV.findViewById(R.id.totop_iv);
                toBottomIv = tableEditV.findViewById(R.id.tobottom_iv);
                // Rechecks the row, because the cursor may have moved since the bar was built. The
                // keyboard is hidden first, which removes the bar, and tableRowControl runs 800 ms
                // later.
                deleteRow.setOnClickListener(v -> {
                    if (currentRowPos == 0 || currentRowPos == mTableDatas.size()) {
                        ToolUtils.showToast(LineChartActivity.this, "该行不支持删除");
                        return;
                    }
                    ToolUtils.hideSoftInput(LineChartActivity.this);

                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (chartDataFragment != null) chartDataFragment.tableRowControl();
                        }
                    },800);

                });
                // The four arrow buttons only pass a direction to the fragment, which moves the
                // focused cell.
                toLeftIv.setOnClickListener(v -> {
                    if (chartDataFragment != null)  chartDataFragment.setNextEditFocusable(ChartDataFragment.FocusDirection.TOLEFT);
                });
                toRightIv.setOnClickListener(v -> {
                    if (chartDataFragment != null)  chartDataFragment.setNextEditFocusable(ChartDataFragment.FocusDirection.TORIGHT);
                });

                toTopIv.setOnClickListener(v -> {
                    if (chartDataFragment != null)  chartDataFragment.setNextEditFocusable(ChartDataFragment.FocusDirection.TOTOP);
                });

                toBottomIv.setOnClickListener(v -> {
                    if (chartDataFragment != null)  chartDataFragment.setNextEditFocusable(ChartDataFragment.FocusDirection.TOBOTTOM);
                });



            }
            // Re-registered on every layout pass while the keyboard is up. It flips both the
            // chart's visibility and the arrow icon.
            upDownTableImg.setOnClickListener(v -> {
                if (lineChart.isShown()) {
                    upDownTableImg.setImageResource(R.mipmap.table_down);
                    lineChart.setVisibility(View.GONE);
                } else {
                    upDownTableImg.setImageResource(R.mipmap.table_up);
                    lineChart.setVisibility(View.VISIBLE);
                }
            });

            tableEditV.setVisibility(View.VISIBLE);
        } else {
            // Removing the bar and clearing the field makes the next keyboard opening inflate it
            // again, so the delete button's visibility is worked out afresh from the current cell.
            if (tableEditV != null) {
                tableEditV.setVisibility(View.GONE);
                rootLayout.removeView(tableEditV);
                tableEditV = null;
            }
        }
    }

}
