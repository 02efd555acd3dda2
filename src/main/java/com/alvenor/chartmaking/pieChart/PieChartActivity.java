/*
 * Shows an editable pie chart whose slices come from a two-row table held in the inherited
 * mTableDatas field, with editing pages in a ViewPager below it. onCreate finds the views, builds
 * the fragment pager, loads the table (built-in defaults, or a saved text file named by the
 * "TXTName" intent extra), then builds the entries and styles the chart, legend and description. A
 * global layout listener estimates the keyboard height and adds or removes a toolbar whose buttons
 * pass focus moves and row deletion to chartDataFragment. The back key and back button both call
 * saveChartData, and the right button screenshots the chart and opens ChartSavedActivity with the
 * saved image's path.
 */
package com.alvenor.chartmaking.pieChart;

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
import android.text.SpannableString;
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

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.share.cool.ScreenShot;
import com.alvenor.chartmaking.activitys.ChartSavedActivity;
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

public class PieChartActivity extends BasePieChartActivity
{

    /**
     * Wait dialog shown while a screenshot is taken; both the result and the error callbacks of
     * sendResultListener dismiss it.
     */
    private Dialog showLoading;
    /**
     * Toolbar shown above the keyboard; null while the keyboard is hidden, so a non-null value
     * means it is already attached to rootLayout.
     */
    private View tableEditV;
    /**
     * Saved file name from the intent; null or empty marks a new chart, and saveChartData reuses
     * it as the file key.
     */
    private String txtName;


    /**
     * The order matters: the views must be found before anything uses them, initFragments must
     * fill fragmentList before initViewpager builds the adapter, and setChartData must run before
     * initChart and setData read mTableDatas and chartObj.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.piechart_layout);
        chart = (PieChart) findViewById(R.id.chart);
        rootLayout = (RelativeLayout) findViewById(R.id.constraintLayout);
        slidingTabLayout = findViewById(R.id.sliding_tab_layout);
        viewPage = findViewById(R.id.viewPage);

        Window window = this.getWindow();
        // Lets the layout extend under a transparent status bar instead of a translucent system
        // overlay.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The back button saves the table and does nothing else here.
                saveChartData();
            }
        });

        findViewById(R.id.right_btn).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                showLoading = DialogThridUtils.showWaitDialog(PieChartActivity.this, "正在保存图片，请稍后", false, false);
                // The result arrives asynchronously in sendResultListener, which closes the dialog
                // opened above.
                ScreenShot.shoot(PieChartActivity.this, chart, true, sendResultListener);
            }
        });

        initFragments();
        initViewpager();
        getExcelData();
        initSlidingTabLayout();

        // Hands this activity to the data fragment only when initFragments created one.
        if(chartDataFragment != null)
        {
            chartDataFragment.setLineChartActivity(this);
        }

        isSoftShow();

        // initChart later sets the offsets to 20/0/20/0, so the top and bottom values here do not
        // last.
        chart.setExtraOffsets(20.f, 20.f, 20.f, 20.f);

        setChartData();
        initChart();
        setData();
        setLegend();
        // setDescription centres the text at chart.getWidth() / 2, which is 0 before the first
        // layout pass; the 800 ms delay gives layout time to run.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                setDescription();
            }
        }, 800);
    }


    /**
     * Sets chartObj only for a saved chart; it stays null for a new one, and initChart relies on
     * that null to use an empty centre text.
     */
    private void setChartData()
    {
        txtName = getIntent().getStringExtra("TXTName");

        if (ToolUtils.isNullOrEmpty(txtName))//首次创建的图表
        {
            mTableDatas = OrginalDatas.getPieOrginalList();//设置了默认数据的表格数据
        }else
        {
            chartObj = TXTUtils.readTxtFileIntoStringArrList(this, txtName);
            mTableDatas = chartObj.tablesData;//得到已保存的文件中保存的表格数据
        }

    }

    /**
     * Writes the table under type "pie", keyed by the saved name or "ff" when txtName is null (an
     * empty name is kept as is).
     */
    private void saveChartData()
    {
        String isFirstImg = txtName == null ? "ff" : txtName;
        // The image name is the description text if set, else txtName, else a time-stamped
        // default; for example a new chart with empty description text saves as {"ff", "图表" +
        // current time}.
        String imgName = ToolUtils.isNullOrEmpty(chart.getDescription().getText()) ? ToolUtils.isNullOrEmpty(txtName) ? "图表" + DateUtils.getCurrentTimeStr() : txtName : chart.getDescription().getText();
        TXTUtils.writeListDataToFile(this, "pie", new String[]{isFirstImg, imgName}, mTableDatas);

    }

    @Override
    public void onBackPressed()
    {
        saveChartData();
    }

    @Override
    protected void onStop()
    {
        super.onStop();

    }

    /**
     * The centre text shows the saved chart title, or nothing for a new chart.
     */
    private void initChart()
    {
        // Slices are labelled as percentages of the total rather than as raw values.
        chart.setUsePercentValues(true);

        chart.setDragDecelerationFrictionCoef(0.95f);

        SpannableString string = null;
        if(chartObj == null)
        {
             string = new SpannableString("");
        }else
        {
             string = new SpannableString(chartObj.chartTitle);
        }
        chart.setCenterText(string);

        chart.setExtraOffsets(20.f, 0.f, 20f, 0.f);
        chart.setEntryLabelTextSize(18);

        chart.setDrawHoleEnabled(true);
        chart.setHoleColor(Color.WHITE);

        chart.setTransparentCircleColor(Color.WHITE);
        chart.setTransparentCircleAlpha(110);

        // In the chart library these radii are percentages of the pie radius, so the translucent
        // white circle forms a ring from 55% to 60% around the white hole.
        chart.setHoleRadius(55f);
        chart.setTransparentCircleRadius(60f);
        chart.setDrawCenterText(true);

        chart.setRotationAngle(0);
        // enable rotation of the chart by touch
        chart.setRotationEnabled(true);
        chart.setHighlightPerTapEnabled(true);


    }

    /**
     * Requires the chart's parent to be a RelativeLayout, or the cast throws; the height is in
     * pixels.
     */
    public void setChartHeight(final int chartHeight)
    {
        ViewGroup.LayoutParams param = chart.getLayoutParams();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)param;
        layoutParams.height = chartHeight;
        chart.setLayoutParams(layoutParams);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Handle action bar item clicks here.
        int id = item.getItemId();
        // The home button finishes without calling saveChartData, unlike the back paths.
        if (id == android.R.id.home)
        {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Clears the description text, so saveChartData falls back to txtName or a time-stamped name
     * unless the text is set somewhere else.
     */
    private void setDescription()
    {
        //修改title
        Description description = chart.getDescription();

        description.setTextAlign(Paint.Align.CENTER);
        description.setText("");
        description.setTextSize(20f);
        // Centred horizontally and 100 pixels from the top of the chart view.
        description.setPosition(chart.getWidth() / 2, 100);
    }


    private void initViewpager()
    {
        MyAdapter adapter = new MyAdapter(getSupportFragmentManager());
        viewPage.setAdapter(adapter);

        // Keeps up to three pages on each side alive, so the editing fragments keep their state
        // while the user swipes.
        viewPage.setOffscreenPageLimit(3);
        viewPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {

            }

            @Override
            public void onPageSelected(int i)
            {

                // Switching pages brings back a chart that the toolbar toggle had hidden.
                if (!chart.isShown())
                {
                    chart.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i)
            {

            }
        });

    }


    /**
     * Loads defaults first; the runnable reads the mTableDatas field only when it fires, so after
     * setChartData it passes the saved table to the fragment.
     */
    private void getExcelData()
    {
        mTableDatas = OrginalDatas.getPieOrginalList();

        new Handler(Looper.getMainLooper()).postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                if (chartDataFragment != null)
                {
                    chartDataFragment.updateTabData(mTableDatas);
                }
            }
        }, 1000);
    }

    private void initSlidingTabLayout()
    {
        slidingTabLayout.setViewPager(viewPage, title);
        // Opens on the third page; ViewPager clamps the index if fewer pages exist.
        viewPage.setCurrentItem(2);
    }

    /**
     * Uses ToolUtils.toFloat for each value, and setUsePercentValues turns the values into shares;
     * for example labels [-, A, B] with values [-, 3, empty] give A=3 and B=0, so A shows 100%.
     */
    private void setData()
    {
        List<PieEntry> entries = new ArrayList<>();

        // Row 0 holds the slice labels and row 1 the values; column 0 is skipped as the header.
        // Each column from 1 on makes one slice, so row 1 must be at least as long as row 0; an
        // empty cell (saved as NA) is a slice of 0, as in BasePieChartActivity.
        for(int i = 1 ; i < mTableDatas.get(0).size() ; i++)
        {
            entries.add(new PieEntry(ToolUtils.isNullOrEmpty(mTableDatas.get(1).get(i)) ? 0 : ToolUtils.toFloat(mTableDatas.get(1).get(i)), mTableDatas.get(0).get(i)));

        }


        // The empty label keeps a data-set name out of the legend.
        pieDataSet = new PieDataSet(entries, "");
        pieDataSet.setColors(ColorUtils.getChooseColor(this));

        // Positions the two segments of the leader lines that join slices to their labels outside
        // the pie.
        pieDataSet.setValueLinePart1OffsetPercentage(80.f);
        pieDataSet.setValueLinePart1Length(0.3f);
        pieDataSet.setValueLinePart2Length(0.3f);

        // A value text size of 0 keeps the value numbers from being visibly drawn; only entry
        // labels and leader lines show.
        pieDataSet.setValueTextSize(0);
        pieDataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        pieDataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

        PieData pieData = new PieData(pieDataSet);
        chart.setData(pieData);
    }

    /**
     * Puts the legend below the chart, in a horizontal row aligned left.
     */
    private void setLegend()
    {

        Legend legend = chart.getLegend();
        legend.setFormSize(9f);
        legend.setTextSize(10f);
        legend.setDrawInside(false);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        chart.setEntryLabelColor(Color.BLACK);
        chart.setEntryLabelTextSize(18);

        legend.setYOffset(6f);
    }


    /**
     * 监听软键盘
     */
    private void isSoftShow()
    {
        // Fires on every layout pass, so showAViewOverKeyBoard runs many times while the keyboard
        // is open.
        viewPage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {

            @Override
            public void onGlobalLayout()
            {
                Rect r = new Rect();
                //r will be populated with the coordinates of your view that area still visible.
                getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                //get screen height and calculate the difference with the useable area from the r
                int height = getWindow().getDecorView().getRootView().getHeight();
                // The gap between the root height and the bottom of the visible frame; for example
                // a 2340 px root with r.bottom 1500 gives 840, which shows the toolbar.
                int diff = height - r.bottom;
                System.out.println("Keyboard SizeSize: " + diff);

                showAViewOverKeyBoard(diff);
            }
        });

    }

    /**
     * 表格编辑状态下软键盘上方添加操作功能栏
     *
     * @param keyboadHeight 软键盘高度
     */
    private void showAViewOverKeyBoard(int keyboadHeight)
    {
        // Gaps above 350 px count as the keyboard being open; anything smaller hides the toolbar.
        if (keyboadHeight > 350)
        {
            // Inflated only on the first pass while the keyboard is open; later passes reuse it
            // until the keyboard closes and it is removed.
            if (tableEditV == null)
            {//先加载
                tableEditV = View.inflate(this, R.layout.table_edit_control, null);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

                rootLayout.addView(tableEditV, params);

                deleteRow = (TextView) tableEditV.findViewById(R.id.delete_row);
                upDownTableImg = (ImageView) tableEditV.findViewById(R.id.upordown_iv);
                // The arrow icon shows table_up while the chart is visible and table_down while it
                // is hidden, matching the toggle below.
                if (chart.isShown())
                {
                    upDownTableImg.setImageResource(R.mipmap.table_up);
                }
                else
                {
                    upDownTableImg.setImageResource(R.mipmap.table_down);

                }

                // Delete is offered only when focus is in column 0 and the row is neither 0 nor
                // mTableDatas.size(); this is computed once at inflation, not on each later focus
                // change.
                if (currentColoumPos != 0)
                {
                    deleteRow.setVisibility(View.GONE);

                }
                else
                {
                    if (currentRowPos == 0 || currentRowPos == mTableDatas.size())
                    {//第0行和最后一行都不能删除行
                        deleteRow.setVisibility(View.GONE);
                    }
                    else
                    {
                        deleteRow.setVisibility(View.VISIBLE);
                    }

                }


                toLeftIv = (ImageView) tableEditV.findViewById(R.id.toleft_iv);
                toRightIv = (ImageView) tableEditV.findViewById(R.id.toright_iv);
                toTopIv = (ImageView) tableEditV.findViewById(R.id.totop_iv);
                toBottomIv = (ImageView) tableEditV.findViewById(R.id.tobottom_iv);

                deleteRow.setOnClickListener((View v) ->
                {
                    // Checks the same row rule again at click time, because the button's
                    // visibility was set only when the toolbar was inflated.
                    if (currentRowPos == 0 || currentRowPos == mTableDatas.size())
                    {//第0行和最后一行都不能删除行
                        ToolUtils.showToast(this, "该行不支持删除");

                    }
                    else
                    {

                        // Hiding the keyboard first removes this toolbar through the layout
                        // listener; the row operation runs 800 ms later in the fragment.
                        ToolUtils.hideSoftInput(this);
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                if (chartDataFragment != null)
                                {
                                    chartDataFragment.tableRowControl();
                                }
                            }
                        }, 800);


                    }

                });

                // The four arrows move the edit focus in the table by passing a FocusDirection to
                // the fragment.
                toLeftIv.setOnClickListener((View v) ->
                {
                    if (chartDataFragment != null)
                    {
                        chartDataFragment.setNextEditFocusable(ChartDataFragment.FocusDirection.TOLEFT);

                    }
                });

                toRightIv.setOnClickListener((View v) ->
                {
                    if (chartDataFragment != null)
                    {
                        chartDataFragment.setNextEditFocusable(ChartDataFragment.FocusDirection.TORIGHT);
                    }

                });

                toTopIv.setOnClickListener((View v) ->
                {
                    if (chartDataFragment != null)
                    {
                        chartDataFragment.setNextEditFocusable(ChartDataFragment.FocusDirection.TOTOP);
                    }
                });

                toBottomIv.setOnClickListener((View v) ->
                {
                    if (chartDataFragment != null)
                    {
                        chartDataFragment.setNextEditFocusable(ChartDataFragment.FocusDirection.TOBOTTOM);
                    }
                });
            }

            // Set again on each pass with the keyboard open; each call replaces the previous
            // listener, and it toggles the chart and icon together.
            upDownTableImg.setOnClickListener((View v) ->
            {
                if (chart.isShown())
                {
                    upDownTableImg.setImageResource(R.mipmap.table_down);
                    chart.setVisibility(View.GONE);
                }
                else
                {
                    upDownTableImg.setImageResource(R.mipmap.table_up);
                    chart.setVisibility(View.VISIBLE);
                }
            });

            tableEditV.setVisibility(View.VISIBLE);

        }
        else
        {//消失
            // Detaching and nulling the toolbar means the next keyboard opening inflates a new
            // one, with the delete state worked out again.
            if (tableEditV != null)
            {
                tableEditV.setVisibility(View.GONE);
                rootLayout.removeView(tableEditV);
                tableEditV = null;
            }

        }
    }


    private ScreenShot.OnShootResultListener sendResultListener =  new ScreenShot.OnShootResultListener()
    {
        @Override
        public void shotResult(String path, Uri uri)
        {
            // The callback's thread is not stated, so the work moves to the UI thread before it
            // touches the dialog or starts an activity.
            runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    if (showLoading != null)
                    {
                        showLoading.dismiss();
                    }

                    // With neither a path nor a URI, only a success toast is shown and no preview
                    // activity opens.
                    if(ToolUtils.isNullOrEmpty(path) && uri == null)
                    {
                        ToolUtils.showToast(PieChartActivity.this, "图片保存成功，请到更多或手机相册查看☜(ˆ▽ˆ)");
                    }else
                    {
                        String fileAbslutePath = path;
                        // A URI takes priority and is resolved to a file path; a bare file name
                        // (no separator) is looked up in the Pictures directory, and the DCIM
                        // lookup is only printed.
                        if(uri != null)
                        {
                            fileAbslutePath = ContentUriUtil.getPath(PieChartActivity.this, uri);
                            System.out.println(" 返回URi的图片路径：   " + fileAbslutePath);
                        }else if(!fileAbslutePath.contains(File.separator))
                        {
                            fileAbslutePath = FileUtils.querySignImage(PieChartActivity.this, Environment.DIRECTORY_PICTURES, path);
                            String filePath2 = FileUtils.querySignImage(PieChartActivity.this, Environment.DIRECTORY_DCIM, path);
                            System.out.println(" 返回的图片路径：" + fileAbslutePath + "   " + filePath2);
                        }

                        Intent intent = new Intent(PieChartActivity.this, ChartSavedActivity.class);
                        intent.putExtra("imgPath", fileAbslutePath);
                        startActivity(intent);
                    }
                }
            });
        }

        @Override
        public void shotResult(String path)
        {

        }

        // On failure the dialog is closed and no message is shown.
        @Override
        public void errorResult()
        {
            runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    if (showLoading != null)
                    {
                        showLoading.dismiss();
                    }
                }
            });
        }
    };


    /**
     * Serves the pages in fragmentList order; FragmentPagerAdapter asks for each position once and
     * then reuses the fragment from the manager.
     */
    class MyAdapter extends FragmentPagerAdapter
    {


        public MyAdapter(FragmentManager fm)
        {
            super(fm);
        }


        @Override
        public Fragment getItem(int position)
        {
            return fragmentList.get(position);
        }

        @Override
        public int getCount()
        {
            return fragmentList.size();
        }
    }

}
