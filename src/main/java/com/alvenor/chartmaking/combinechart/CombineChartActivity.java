/*
 * Hosts a chart above a tabbed ViewPager of fragments. It loads the table rows either from a
 * default list or from a text file named by the TXTName extra, and passes them to
 * chartDataFragment after a one second delay. The right button captures the chart through
 * ScreenShot, and sendResultListener resolves the image path and opens ChartSavedActivity with it.
 * The back button and the back key write the rows out through TXTUtils. A global layout listener
 * estimates the keyboard height on every layout pass and, while the third page is current, floats
 * an edit bar above the keyboard whose buttons move the edit focus, delete a row or toggle the
 * chart.
 */
package com.alvenor.chartmaking.combinechart;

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

public class CombineChartActivity extends BaseCombineChartActivity {
    private boolean isDataChanged;
    /**
     * Wait dialog shown while a screenshot is being saved; both sendResultListener callbacks
     * dismiss it on the UI thread.
     */
    private Dialog showLoading;
    /**
     * Floating edit bar over the keyboard; it is null whenever it is not attached to rootLayout,
     * which tells showAViewOverKeyBoard to inflate and wire a new one.
     */
    private View tableEditV;
    /**
     * File name read from the TXTName extra; null or empty means the table came from the default
     * list rather than a saved file.
     */
    private String txtName;

    //折线图标准
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_conbinechart);

        // Resize mode shrinks the visible window frame when the keyboard opens, which is what the
        // height difference computed in isSoftShow measures.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        lineChart = findViewById(R.id.chart);
        rootLayout = findViewById(R.id.constraintLayout);
        slidingTabLayout = findViewById(R.id.sliding_tab_layout);
        viewPage = findViewById(R.id.viewPage);

        Window window = getWindow();
        // 给window对象增加标志，表明我们需要接管状态栏和导航栏的管理权
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        // Layout fullscreen with the stable flag lets the content extend behind the status bar,
        // which is then made transparent.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        //设置成透明色
        window.setStatusBarColor(Color.TRANSPARENT);

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveChartData();
            }
        });
        //截图并转到预览页面
        findViewById(R.id.right_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading = DialogThridUtils.showWaitDialog(CombineChartActivity.this, "正在保存图片，请稍后", false, false);
                // The outcome arrives in sendResultListener, which dismisses showLoading on
                // success and on error.
                ScreenShot.shoot(CombineChartActivity.this, lineChart, true, sendResultListener);

            }
        });

        initData();
        initViewpager();
        //表格数据初始化
        getExcelData();
        //初始化样式
        initLineChart();
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 800 ms later, after initLineChart has styled the chart.
                setDescription();
            }
        }, 800);
        initSlidingTabLayout();

        if (chartDataFragment != null) {
            chartDataFragment.setCombineChartActivity(this);
        }
        //检测键盘是否隐藏
        isSoftShow();

    }

    /**
     * Requires the chart's layout params to be RelativeLayout params, otherwise the cast throws
     * ClassCastException.
     */
    public void setChartHeight(int height) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) lineChart.getLayoutParams();  //取图表当前的布局参数
        params.height = height;// 图表的高度设为传入值
        lineChart.setLayoutParams(params);
    }


    private ScreenShot.OnShootResultListener sendResultListener = new ScreenShot.OnShootResultListener() {

        public void shotResult(String imgPath, Uri uri) {
            CombineChartActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (showLoading != null) {
                        showLoading.dismiss();
                    }
                    // No path and no Uri is treated as a finished save with nothing to preview:
                    // only a toast is shown and ChartSavedActivity is not opened.
                    if (ToolUtils.isNullOrEmpty(imgPath) && uri == null) {
                        ToolUtils.showToast(CombineChartActivity.this, "图片保存成功，请到更多或手机相册查看☜(ˆ▽ˆ)");
                        return;
                    }
                    // A content Uri takes precedence over the path. A bare name without a
                    // separator is looked up under Pictures; the DCIM lookup is only printed, so
                    // realPath keeps the Pictures result.
                    String realPath = imgPath;
                    if (uri != null) {
                        realPath = ContentUriUtil.getPath(CombineChartActivity.this, uri);
                        System.out.println(" 返回URi的图片路径：   " + realPath);
                    } else if (!imgPath.contains(File.separator)) {
                        realPath = FileUtils.querySignImage(CombineChartActivity.this, Environment.DIRECTORY_PICTURES, imgPath);
                        String path2 = FileUtils.querySignImage(CombineChartActivity.this, Environment.DIRECTORY_DCIM, imgPath);
                        System.out.println(" 返回的图片路径：" + realPath + "   " + path2);
                    }

                    Intent intent = new Intent(CombineChartActivity.this, ChartSavedActivity.class);
                    intent.putExtra("imgPath", realPath);
                    startActivity(intent);
                }
            });

        }

        @Override
        public void shotResult(String imgPath) {

        }

        @Override
        public void errorResult() {
            // On failure the dialog is dismissed and no message is shown.
            CombineChartActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (showLoading != null) {
                        showLoading.dismiss();
                    }
                }
            });
        }
    };

    private void setChartData() {
        txtName = getIntent().getStringExtra("TXTName");
        // Without a file name the default rows are used; otherwise chartObj is filled from the
        // file and its tablesData becomes the table.
        if (ToolUtils.isNullOrEmpty(txtName)) {
            //说明是未保存的数据 或者是新建的图表
            mTableDatas = OrginalDatas.getLineOrginalList();
        } else {
            //读取文本的数据
            chartObj = TXTUtils.readTxtFileIntoStringArrList(this, txtName);
            mTableDatas = chartObj.tablesData;
        }
    }

    private void saveChartData() {
        // chartName[0] is the internal file name, with "ff" when txtName is null. chartName[1] is
        // the title: the description text if non-empty, else txtName, else "图表" plus the current
        // time string. For example, an empty description with a null txtName gives file name ff
        // and a timestamped title.
        String[] chartName = new String[2];
        chartName[0] = this.txtName == null ? "ff" : this.txtName;  //内部文件名
        chartName[1] = ToolUtils.isNullOrEmpty(lineChart.getDescription().getText()) ? (ToolUtils.isNullOrEmpty(this.txtName) ? "图表" + DateUtils.getCurrentTimeStr() : this.txtName) : lineChart.getDescription().getText();
        TXTUtils.writeListDataToFile(this, "linechart", chartName, mTableDatas);
    }

    @Override
    public void onBackPressed() {
        // The back key performs the same save as the back button.
        saveChartData();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    private void initViewpager() {
        //给viewpager 添加适配器
        MyAdapter adapter = new MyAdapter(getSupportFragmentManager());
        viewPage.setAdapter(adapter);
        // Keeps up to three pages on each side of the current one alive, so the data fragment
        // keeps its edit state while other tabs are shown.
        viewPage.setOffscreenPageLimit(3);
        viewPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Any page change brings the chart back if the edit bar's toggle had hidden it.
                if (!lineChart.isShown()) {
                    lineChart.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    private void getExcelData() {
        setChartData();

        final Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 在Runnable里把Data传入到UI实例
                if (chartDataFragment != null) {
                    chartDataFragment.updateTabData(mTableDatas);
                }
            }
        }, 1000);
    }


    /**
     * Pages come straight from fragmentList, so their order and count follow that list.
     */
    class MyAdapter extends FragmentPagerAdapter {
        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            return fragmentList.get(i);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

    }


    private void initSlidingTabLayout() {
        slidingTabLayout.setViewPager(viewPage, title);
        // Opens on page index 2, the only page for which showAViewOverKeyBoard shows the edit bar.
        viewPage.setCurrentItem(2);
    }


    /**
     * 设置图表的绘制属性
     */
    private void setChaper() {
        // background color
        lineChart.setBackgroundColor(Color.WHITE);

        // Red placeholder title; saveChartData later reads this text as the chart title whenever
        // it is non-empty.
        Description description = new Description();
        description.setText("××表");
        description.setTextColor(Color.RED);
        description.setEnabled(true);
        lineChart.setDescription(description);

        lineChart.setNoDataText("暂无数据");

        // 设置背景网格  在画布的背景上绘制网格。
        lineChart.setDrawGridBackground(true);
        lineChart.setGridBackgroundColor(Color.WHITE);

        lineChart.setDrawBorders(false);// 在图表的四周绘制边框。
        lineChart.setBorderColor(Color.GREEN);// 设置整个边框的颜色
        lineChart.setBorderWidth(6);//设置边框宽度

        // With MPAndroidChart, value labels are drawn only while at most 18 entries are visible.
        lineChart.setMaxVisibleValueCount(18);  //可见的折线上的标注也同步变化

        // Animates both axes over eight seconds each.
        lineChart.animateXY(8000, 8000);

    }

    /**
     * 监测软键盘是否隐藏
     */
    private void isSoftShow() {

//a方法-判断window(即控制虚拟按键显示隐藏时占了80，但软键盘显示时没有遮不挡全部window，故用此方法仍可适配)
        final Rect r = new Rect();  //Rect(left,top,right,bottom),
        // Fires on every layout pass of the tree, so showAViewOverKeyBoard is called repeatedly
        // and must handle the same keyboard state again without duplicating the bar.
        viewPage.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        //获取当前window可视区域
                        getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                        // Root height minus the bottom of the visible frame. For example, a 2000
                        // px root with the keyboard pushing the visible bottom to 1200 gives 800;
                        // without a keyboard only what lies below the frame, such as a navigation
                        // bar, is counted.
                        int heightDiff = getWindow().getDecorView().getRootView().getHeight() - r.bottom;//键盘占空
                        System.out.println("Keyboard SizeSize: " + heightDiff);

                        showAViewOverKeyBoard(heightDiff);
                    }
                });
    }

    //悬浮于键盘上的按钮
    private void showAViewOverKeyBoard(int heightDiff) {
        //只有选择了编辑栏目才有显示
        if (viewPage.getCurrentItem() != 2) {
            return;
        }
        // A difference above 350 px counts as the keyboard being open; smaller values are treated
        // as system bars.
        if (heightDiff > 350) {//处于显示软键盘的情况
            // The bar is inflated and wired only once per keyboard opening; later layout passes
            // reuse it.
            if (tableEditV == null) {
                tableEditV = View.inflate(this, R.layout.table_edit_control, null);
                RelativeLayout.LayoutParams sep = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);//线条布局参数宽度充满父容器
                sep.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                rootLayout.addView(tableEditV, sep);
                deleteRow = tableEditV.findViewById(R.id.delete_row);
                upDownTableImg = tableEditV.findViewById(R.id.upordown_iv);
                if (lineChart.isShown()) {
                    upDownTableImg.setImageResource(R.mipmap.table_up);
                } else {
                    upDownTableImg.setImageResource(R.mipmap.table_down);
                }
                //删除键是否显示 设置删除键是否显示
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
                deleteRow.setOnClickListener(v -> {
                    // Positions are checked again at click time, because focus may have moved
                    // since the button's visibility was set.
                    if (currentRowPos != 0 && currentRowPos != mTableDatas.size()) {
                        //隐藏键盘
                        ToolUtils.hideSoftInput(CombineChartActivity.this);
                        // Hiding the keyboard triggers a layout pass that removes the bar; the row
                        // operation runs 800 ms later through the fragment.
                        final Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (chartDataFragment != null) {
                                    chartDataFragment.tableRowControl();
                                }
                            }
                        }, 800);

                    } else {
                        ToolUtils.showToast(this, "该行不支持删除");
                    }
                });

                // The four arrows only forward a focus direction to the fragment, which picks the
                // next cell.
                toLeftIv.setOnClickListener(v -> {
                    if (chartDataFragment != null) {
                        chartDataFragment.setNextEditFocusable(ChartDataFragment.FocusDirection.TOLEFT);
                    }
                });
                toRightIv.setOnClickListener(v -> {
                    if (chartDataFragment != null) {
                        chartDataFragment.setNextEditFocusable(ChartDataFragment.FocusDirection.TORIGHT);
                    }

                });
                toTopIv.setOnClickListener(v -> {


                    if (chartDataFragment != null) {
                        chartDataFragment.setNextEditFocusable(ChartDataFragment.FocusDirection.TOTOP);
                    }
                });
                toBottomIv.setOnClickListener(v -> {
                    if (chartDataFragment != null) {
                        chartDataFragment.setNextEditFocusable(ChartDataFragment.FocusDirection.TOBOTTOM);
                    }
                });
            }
            // Set again on every pass while the keyboard is open; it flips the chart between
            // visible and gone and swaps the icon to match.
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
            //键盘隐藏时移除悬浮按钮栏
            if (this.tableEditV != null) {
                tableEditV.setVisibility(View.GONE);
                rootLayout.removeView(tableEditV);
                tableEditV = null;
            }
        }
    }

}
