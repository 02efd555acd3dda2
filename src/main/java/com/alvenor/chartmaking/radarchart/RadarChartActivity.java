/*
 * Hosts a radar chart above a tabbed ViewPager whose pages come from fragmentList, and wires the
 * chart, the table data and the soft keyboard together. onCreate finds the views, lays the content
 * under a transparent status bar and loads the table rows (from a saved text file or a default
 * list), pushing them to chartDataFragment one second later. The back actions write the rows to
 * file; the right button screenshots the chart behind a wait dialog and opens ChartSavedActivity
 * with the image path. A global layout listener measures the keyboard height and, while page 2 is
 * current, docks an editing toolbar at the bottom that forwards row deletion and arrow focus moves
 * to chartDataFragment.
 */
package com.alvenor.chartmaking.radarchart;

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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.share.cool.ScreenShot;
import com.alvenor.chartmaking.activitys.ChartSavedActivity;
import com.alvenor.chartmaking.my.MyRadarChart;
import com.alvenor.chartmaking.utils.DateUtils;
import com.alvenor.chartmaking.utils.DialogThridUtils;
import com.talviria.app.beautifulwords.util.FileUtils;
import com.talviria.app.beautifulwords.util.ContentUriUtil;
import com.alvenor.chartmaking.utils.OrginalDatas;
import com.alvenor.chartmaking.utils.TXTUtils;
import com.alvenor.chartmaking.utils.ToolUtils;
import com.talviria.app.beautifulimageshow.R;

import java.io.File;

public class RadarChartActivity extends BaseRadarChartActivity {

    private String txtName;
    private boolean isDataChanged;//表格数据是否有改变
    /**
     * Wait dialog shown while the screenshot runs; both result callbacks dismiss it.
     */
    private Dialog showLoading;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_radarchart);
        // Resizing the window for the keyboard is what changes the visible display frame measured
        // in isSoftShow.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        lineChart = (MyRadarChart) findViewById(R.id.chart);
        rootLayout = (RelativeLayout) findViewById(R.id.constraintLayout);
        slidingTabLayout = (SlidingTabLayout) findViewById(R.id.sliding_tab_layout);
        viewPage = (ViewPager) findViewById(R.id.viewPage);

        Window window = getWindow();
        //清除半透明状态栏和导航栏
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        //内容延伸到状态栏下方
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        window.getDecorView().setSystemUiVisibility(uiOptions);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);


        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveChartData();
            }
        });

        findViewById(R.id.right_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading = DialogThridUtils.showWaitDialog(RadarChartActivity.this, "正在保存图片，请稍后", false, false);
                ScreenShot.shoot(RadarChartActivity.this, lineChart, true, sendResultListener);
            }
        });

        // Order matters: the views must be found first, and initViewpager builds an adapter that
        // reads fragmentList, which the preceding call prepares.
        initFragmentData();
        initViewpager();

        getExcelData();

        initLineChart();
        // Runs on the main thread 800 ms after onCreate, so it comes after initLineChart has run.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                setDescription();
            }
        }, 800);
        initSlidingTabLayout();

        // Gives the fragment a back-reference so it can call into this activity, for example
        // setChartHeight.
        if (chartDataFragment != null) {
            chartDataFragment.setRadarChartActivity(this);
        }
        isSoftShow();
    }


    /**
     * A null or empty "TXTName" extra means a new chart filled from the default radar rows;
     * otherwise the named file is read and its tablesData becomes mTableDatas.
     */
    private void setChartData() {
        txtName = getIntent().getStringExtra("TXTName");
        if (ToolUtils.isNullOrEmpty(txtName)) {//新建图表
            mTableDatas = OrginalDatas.getRadarOrginalList();
        } else {
            chartObj = TXTUtils.readTxtFileIntoStringArrList(this, txtName);
            mTableDatas = chartObj.tablesData;
        }
    }

    /**
     * Only the height of the chart's existing params is replaced, so the chart's parent must give
     * it RelativeLayout params or the cast fails.
     */
    public void setChartHeight(int height) {
        //设置图表的高度
        RelativeLayout.LayoutParams scrollViewParams = (RelativeLayout.LayoutParams) lineChart.getLayoutParams();
        scrollViewParams.height = height;
        lineChart.setLayoutParams(scrollViewParams);
    }

    /**
     * Array element 0 is the file name, or "ff" when txtName is null. Element 1 is the title: the
     * chart description if non-empty, else txtName if non-empty, else "图表" plus the current time.
     * For example, a new chart with no description saves as {"ff", "图表<time>"}.
     */
    private void saveChartData() {
        TXTUtils.writeListDataToFile(this, "radarchart", new String[]{txtName == null ? "ff" : txtName, ToolUtils.isNullOrEmpty(lineChart.getDescription().getText())
                ? (ToolUtils.isNullOrEmpty(txtName) ? "图表" + DateUtils.getCurrentTimeStr() : txtName) : lineChart.getDescription().getText()}, mTableDatas);
    }

    @Override
    public void onBackPressed() {

        // The default back handling is replaced, so pressing back here only runs saveChartData.
        saveChartData();
    }

    @Override
    protected void onStop() {
        super.onStop();

    }


    /**
     * 监听viewpager
     */
    private void initViewpager() {

        MyAdapter myAdapter = new MyAdapter(getSupportFragmentManager());

        viewPage.setAdapter(myAdapter);
        // Keeps up to three pages on each side of the current one alive, so the fragments keep
        // their state while the user swipes.
        viewPage.setOffscreenPageLimit(3);

        viewPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Selecting any page re-shows a chart that the toolbar's up/down button had
                // hidden.
                if (!lineChart.isShown()) {
                    lineChart.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * 获取表格数据
     */
    private void getExcelData() {

        setChartData();

        // The rows reach the fragment one second later on the main thread; if chartDataFragment is
        // still null by then, nothing is pushed.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (chartDataFragment != null)
                    chartDataFragment.updateTabData(mTableDatas);
            }
        }, 1000);

    }


    private void initSlidingTabLayout() {

        slidingTabLayout.setViewPager(viewPage, title);
        // Opens on page 2, the only page where showAViewOverKeyBoard docks the editing toolbar.
        viewPage.setCurrentItem(2);

    }


    /**
     * Receives the screenshot outcome and moves the handling onto the UI thread before it touches
     * the dialog or starts an activity.
     */
    private ScreenShot.OnShootResultListener sendResultListener = new ScreenShot.OnShootResultListener() {
        @Override
        public void shotResult(String str, Uri uri) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (showLoading != null) {
                        showLoading.dismiss();
                    }
                    // With no name and no Uri, the save is reported with a toast and
                    // ChartSavedActivity is not opened.
                    if (ToolUtils.isNullOrEmpty(str) && uri == null) {
                        ToolUtils.showToast(RadarChartActivity.this, "图片保存成功，请到更多或手机相册查看☜(ˆ▽ˆ)");
                        return;
                    }
                    String imgPath = str;
                    // A Uri is resolved to a file path. A bare name without a separator is looked
                    // up in Pictures, and that result is what gets passed on; the DCIM lookup is
                    // only printed.
                    if (uri != null) {
                        imgPath = ContentUriUtil.getPath(RadarChartActivity.this, uri);
                        System.out.println(" 返回URi的图片路径：   " + imgPath);
                    } else {
                        if (!imgPath.contains(File.separator)) {
                            imgPath = FileUtils.querySignImage(RadarChartActivity.this, Environment.DIRECTORY_PICTURES, str);
                            String dcimStr = FileUtils.querySignImage(RadarChartActivity.this, Environment.DIRECTORY_DCIM, str);
                            System.out.println(" 返回的图片路径：" + imgPath + "   " + dcimStr);
                        }
                    }
                    Intent intent = new Intent(RadarChartActivity.this, ChartSavedActivity.class);
                    intent.putExtra("imgPath", imgPath);
                    startActivity(intent);
                }
            });


        }

        // The single-argument variant is left empty, so this activity ignores that outcome.
        @Override
        public void shotResult(String str) {

        }

        @Override
        public void errorResult() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (showLoading != null) {
                        showLoading.dismiss();
                    }
                }
            });

        }
    };


    /**
     * On every layout pass, subtracts the bottom of the visible frame from the root view height.
     * For example, a root of 2340 with a visible bottom of 1500 gives 840, which shows the
     * toolbar.
     */
    private void isSoftShow() {
        final View decorView = viewPage;

        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                //r will be populated with the coordinates of your view that area still visible.
                getWindow().getDecorView().getWindowVisibleDisplayFrame(r);

                int heightDiff = getWindow().getDecorView().getRootView().getHeight() - r.bottom;
                System.out.println("Keyboard SizeSize: " + heightDiff);

                showAViewOverKeyBoard(heightDiff);

            }
        });
    }

    /**
     * Non-null exactly while the editing toolbar is attached to rootLayout.
     */
    private View tableEditV;

    //添加自定义布局
    private void showAViewOverKeyBoard(int heightDiff) {


        // On other pages the toolbar is neither shown nor removed, so it keeps whatever state it
        // had.
        if (viewPage.getCurrentItem() != 2) {
            return;
        }

        // A difference of 350 px or less counts as no keyboard and removes the toolbar.
        if (heightDiff > 350) {
            // Inflated once per keyboard appearance. Later layout passes skip this block and only
            // reset the up/down listener and the visibility.
            if (tableEditV == null) {
                tableEditV = View.inflate(RadarChartActivity.this, R.layout.table_edit_control, null);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                rootLayout.addView(tableEditV, params);
                deleteRow = (TextView) tableEditV.findViewById(R.id.delete_row);
                upDownTableImg = (ImageView) tableEditV.findViewById(R.id.upordown_iv);
                if (lineChart.isShown()) {
                    upDownTableImg.setImageResource(R.mipmap.table_up);
                } else {
                    upDownTableImg.setImageResource(R.mipmap.table_down);
                }

                // Deletion is offered only in column 0 and only for rows strictly between 0 and
                // mTableDatas.size(). With 5 rows, rows 1 to 4 show the button.
                if (currentColoumPos != 0) {//不是属性列
                    deleteRow.setVisibility(View.GONE);
                } else {
                    //是属性列，如果选择的是第一行或者最后一行与单元格之外的，不显示
                    if (currentRowPos == 0 || currentRowPos == mTableDatas.size()) {
                        deleteRow.setVisibility(View.GONE);
                    } else {
                        deleteRow.setVisibility(View.VISIBLE);
                    }
                }


                toLeftIv = (ImageView) tableEditV.findViewById(R.id.toleft_iv);
                toRightIv = (ImageView) tableEditV.findViewById(R.id.toright_iv);
                toTopIv = (ImageView) tableEditV.findViewById(R.id.totop_iv);
                toBottomIv = (ImageView) tableEditV.findViewById(R.id.tobottom_iv);

                deleteRow.setOnClickListener(view -> {
                    // The row rules are checked again at click time because the selection may have
                    // moved. The keyboard is hidden first, and that layout pass removes the
                    // toolbar; the row operation then runs 800 ms later.
                    if (currentRowPos != 0 && currentRowPos != mTableDatas.size()) {
                        ToolUtils.hideSoftInput(RadarChartActivity.this);
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (chartDataFragment != null)
                                    chartDataFragment.tableRowControl();
                            }
                        }, 800);
                    } else {
                        ToolUtils.showToast(RadarChartActivity.this, "该行不支持删除");
                    }


                });

                // Each arrow asks the fragment to move edit focus one cell in its direction.
                toLeftIv.setOnClickListener(view -> {
                    if (chartDataFragment != null)
                        chartDataFragment.setNextEditFocusable(ChartDataFragment.FocusDirection.TOLEFT);
                });

                toRightIv.setOnClickListener(view -> {
                    if (chartDataFragment != null)
                        chartDataFragment.setNextEditFocusable(ChartDataFragment.FocusDirection.TORIGHT);
                });

                toTopIv.setOnClickListener(view -> {
                    if (chartDataFragment != null)
                        chartDataFragment.setNextEditFocusable(ChartDataFragment.FocusDirection.TOTOP);
                });

                toBottomIv.setOnClickListener(view -> {
                    if (chartDataFragment != null)
                        chartDataFragment.setNextEditFocusable(ChartDataFragment.FocusDirection.TOBOTTOM);
                });
            }
            // Reattached on every layout pass, replacing the previous listener. Each tap toggles
            // the chart between VISIBLE and GONE and swaps the icon to match.
            upDownTableImg.setOnClickListener(view -> {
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
            // Removing the toolbar and clearing the reference makes the next keyboard appearance
            // inflate a fresh toolbar that reads the current row and column again.
            if (tableEditV != null) {
                tableEditV.setVisibility(View.GONE);
                rootLayout.removeView(tableEditV);
                tableEditV = null;
            }


        }
    }


    /**
     * Serves pages straight from fragmentList, so the page count and order follow that list.
     */
    class MyAdapter extends FragmentPagerAdapter {
        public MyAdapter(FragmentManager fm) {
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
}
