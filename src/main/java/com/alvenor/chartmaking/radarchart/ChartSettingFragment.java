/*
 * Builds a settings panel that restyles a RadarChart live: each control in the inflated layout
 * writes one property of the chart passed in through setRadarChart, or of its axes, legend or
 * description, and then redraws it. onCreate stores the section index in a PageViewModel scoped to
 * this fragment. onCreateView inflates the layout and passes it to showBackgroundColorView, which
 * seeds sliders from the chart's current values and attaches the listeners. Colour rows are
 * horizontal RecyclerViews backed by ColorChooseAdapter, and a clicked position indexes straight
 * into one of two ColorUtils palettes. Sliders act only on user drags, and changes that alter
 * layout call notifyDataSetChanged before invalidate.
 */
package com.alvenor.chartmaking.radarchart;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.utils.Utils;
import com.alvenor.chartmaking.adapter.ColorChooseAdapter;
import com.alvenor.chartmaking.ui.main.PageViewModel;
import com.alvenor.chartmaking.utils.ColorUtils;
import com.alvenor.chartmaking.utils.PixelUtil;
import com.alvenor.chartmaking.utils.ToolUtils;
import com.xw.repo.BubbleSeekBar;
import com.talviria.app.beautifulimageshow.R;

public class ChartSettingFragment extends Fragment {

    /**
     * Bundle key under which newInstance stores the section index and onCreate reads it back.
     */
    private static final String ARG_SECTION_NUMBER = "section_number";

    /**
     * Created in onCreate; this fragment only hands it the section index.
     */
    private PageViewModel pageViewModel;

    /**
     * Puts the index in the argument bundle rather than a field, because the framework rebuilds
     * fragments through the no-argument constructor and keeps only the arguments.
     */
    public static ChartSettingFragment newInstance(int index) {
        ChartSettingFragment fragment = new ChartSettingFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_SECTION_NUMBER, index);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ViewModelProviders.of(this) scopes the model to this fragment, so each page has its own
        // PageViewModel, and that model outlives configuration changes.
        pageViewModel = ViewModelProviders.of(this).get(PageViewModel.class);
        // Defaults to 1 when the fragment was built without arguments, for example with the plain
        // constructor instead of newInstance.
        int index = 1;
        if (getArguments() != null) {
            index = getArguments().getInt(ARG_SECTION_NUMBER);
        }
        pageViewModel.setIndex(index);
    }

    /**
     * The chart being edited. Every listener reads this field when it fires, not when it is
     * attached, so a later setRadarChart call sends all controls to the new chart. Most of the
     * seeding reads in showBackgroundColorView use it without a null check.
     */
    private RadarChart lineChart;

    /**
     * Must be called before onCreateView runs. Otherwise the unguarded seeding reads, starting
     * with the spoke-width slider, throw NullPointerException.
     */
    public void setRadarChart(RadarChart lineChart) {
        this.lineChart = lineChart;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View root = inflater.inflate(R.layout.radarsetting_control_layout, container, false);
        showBackgroundColorView(root);
        return root;
    }

    /**
     * Wires every control in one pass. Where a slider is seeded, setProgress runs before its
     * listener is attached, so the starting value never reaches the listener. Each listener then
     * checks the from-user flag before changing the chart.
     */
    private void showBackgroundColorView(View root) {
        // The page background uses its own palette. Every other colour row shares wordGraphColors.
        final int[] bgColors = ColorUtils.getBGChooseColor(getContext());
        final int[] wordGraphColors = ColorUtils.getChooseColor(getContext());

        RecyclerView bgRYColors = root.findViewById(R.id.fullbackgroundcolor_ry);
        RecyclerView xxiancolor_ry = root.findViewById(R.id.xxiancolor_ry);
        RecyclerView yxiancolor_ry = root.findViewById(R.id.yxiancolor_ry);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        bgRYColors.setLayoutManager(linearLayoutManager);
        // The clicked position is used directly as an index into bgColors, so the adapter has to
        // list exactly that array, in the same order.
        ColorChooseAdapter colorChooseAdapter = new ColorChooseAdapter(getContext(), bgColors, new ColorChooseAdapter.OnChaperClickListener() {
            @Override
            public void onItemClick(int position) {
                int color = bgColors[position];
                // setBackgroundColor is the View method. invalidate then forces the chart to
                // redraw with the new colour.
                lineChart.setBackgroundColor(color);
                lineChart.invalidate();
            }
        });
        bgRYColors.setAdapter(colorChooseAdapter);

        BubbleSeekBar heightProgress = root.findViewById(R.id.barview_height_rsb);
        // Starts from a fixed 300 rather than from the chart's current height.
        heightProgress.setProgress(300);
        heightProgress.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
                // b is the from-user flag, so programmatic progress changes do nothing.
                if (b) {
                    // The cast assumes the host is RadarChartActivity. Under any other host
                    // activity this throws ClassCastException.
                    RadarChartActivity activity = (RadarChartActivity) getActivity();
                    // The float progress v is converted with PixelUtil.dp2Pixel and truncated to
                    // an int before the activity resizes the chart.
                    activity.setChartHeight((int) PixelUtil.dp2Pixel(v, getContext()));
                    lineChart.invalidate();
                }
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int i, float v) {

            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {

            }
        });

        // Colours the inner web rings; the spokes from the centre get their colour from yyAdapter
        // below.
        final ColorChooseAdapter xxAdapter = new ColorChooseAdapter(getContext(), wordGraphColors, new ColorChooseAdapter.OnChaperClickListener() {
            @Override
            public void onItemClick(int position) {
                // position indexes wordGraphColors, the shared palette this adapter was built
                // with.
                lineChart.setWebColorInner(wordGraphColors[position]);
                lineChart.invalidate();
            }
        });
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(getContext());
        linearLayoutManager2.setOrientation(RecyclerView.HORIZONTAL);
        xxiancolor_ry.setLayoutManager(linearLayoutManager2);
        xxiancolor_ry.setAdapter(xxAdapter);

        // yyAdapter is built here but attached to yxiancolor_ry further down, after the
        // inner-width and alpha sliders.
        ColorChooseAdapter yyAdapter = new ColorChooseAdapter(getContext(), wordGraphColors, new ColorChooseAdapter.OnChaperClickListener() {
            @Override
            public void onItemClick(int position) {
                lineChart.setWebColor(wordGraphColors[position]);
                lineChart.invalidate();
            }
        });


        BubbleSeekBar henxian_rsb = root.findViewById(R.id.henxian_rsb);
        // Only this seeding read and the alpha one are null-checked. The later seeding reads
        // dereference lineChart directly.
        if (lineChart != null) {
            float innerWebLineWidth = lineChart.getWebLineWidthInner();
            // The chart stores web widths in pixels, because the setter converts dp to pixels.
            // Reading one back is therefore converted to dp to match the slider's scale. Example:
            // at density 2, a stored 2 px shows as 1.
            float lineWidth = Utils.convertPixelsToDp(innerWebLineWidth);
            henxian_rsb.setProgress(lineWidth);
        }
        henxian_rsb.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
                if (b) {
                    // A width of 0 turns off the whole web, spokes included, not just the inner
                    // rings. The inner width is still set to 0, and any later non-zero drag turns
                    // drawing back on.
                    if (v == 0) {
                        lineChart.setDrawWeb(false);
                        lineChart.setWebLineWidthInner(v);
                    } else {
                        lineChart.setDrawWeb(true);
                        lineChart.setWebLineWidthInner(v);
                    }
                    lineChart.invalidate();
                }
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int i, float v) {

            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {

            }
        });

        BubbleSeekBar kuanapaha_rsb = root.findViewById(R.id.kuanapaha_rsb);
        if (lineChart != null) {
            // getWebAlpha returns the 0–255 int used for the web lines, and it seeds the slider
            // with no conversion.
            float webAlpha = lineChart.getWebAlpha();
            kuanapaha_rsb.setProgress(webAlpha);
        }
        kuanapaha_rsb.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
                if (b) {
                    // Passes the int progress i instead of v because setWebAlpha takes an int
                    // alpha.
                    lineChart.setWebAlpha(i);
                    lineChart.invalidate();
                }
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int i, float v) {

            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {

            }
        });

        // Attaches yyAdapter, which was created above, to the spoke colour row.
        LinearLayoutManager linearLayoutManager22 = new LinearLayoutManager(getContext());
        linearLayoutManager22.setOrientation(RecyclerView.HORIZONTAL);
        yxiancolor_ry.setLayoutManager(linearLayoutManager22);
        yxiancolor_ry.setAdapter(yyAdapter);

        BubbleSeekBar zongxian_rsb = root.findViewById(R.id.zongxian_rsb);
        // Unguarded read: it throws if setRadarChart was not called first. The pixel width is
        // converted to dp as for the inner slider.
        zongxian_rsb.setProgress(Utils.convertPixelsToDp(lineChart.getWebLineWidth()));
        zongxian_rsb.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
                if (b) {
                    // Unlike the inner slider, 0 only hides the web and leaves the spoke width as
                    // it was. A later non-zero value turns drawing on again and applies the new
                    // width.
                    if (v == 0) {
                        lineChart.setDrawWeb(false);
                    } else {
                        lineChart.setDrawWeb(true);
                        lineChart.setWebLineWidth(v);
                    }
                    lineChart.invalidate();
                }
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int i, float v) {

            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {

            }
        });


        RecyclerView shuipinkeducolor_ry = root.findViewById(R.id.shuipinkeducolor_ry);
        // X-axis label colour. As with the other rows, position indexes wordGraphColors.
        final ColorChooseAdapter adapter22 = new ColorChooseAdapter(getContext(), wordGraphColors, new ColorChooseAdapter.OnChaperClickListener() {
            @Override
            public void onItemClick(int position) {
                XAxis xAxis = lineChart.getXAxis();
                xAxis.setTextColor(wordGraphColors[position]);
                lineChart.invalidate();
            }
        });
        LinearLayoutManager linearLayoutManager221 = new LinearLayoutManager(getContext());
        linearLayoutManager221.setOrientation(RecyclerView.HORIZONTAL);
        shuipinkeducolor_ry.setLayoutManager(linearLayoutManager221);
        shuipinkeducolor_ry.setAdapter(adapter22);

        BubbleSeekBar shuipinkedu_rsb = root.findViewById(R.id.shuipinkedu_rsb);
        XAxis xAxis1 = lineChart.getXAxis();
        // Axis text size is stored in pixels, while XAxis.setTextSize takes dp and clamps it to
        // 6–24. The conversion lets the slider and the setter share one scale.
        float textSize = Utils.convertPixelsToDp(xAxis1.getTextSize());
        shuipinkedu_rsb.setProgress(textSize);
        shuipinkedu_rsb.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
                if (b) {
                    XAxis xAxis = lineChart.getXAxis();
                    // v is applied as dp, so the library's 6–24 clamp applies; for example,
                    // dragging to 30 gives the same text as 24.
                    xAxis.setTextSize(v);
                    lineChart.invalidate();
                }
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int i, float v) {

            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {

            }
        });

        // Not seeded: the slider starts at whatever the layout gives it, not at the axis's current
        // offset.
        BubbleSeekBar shuipin_spoffect_rsb = root.findViewById(R.id.shuipin_spoffect_rsb);
        shuipin_spoffect_rsb.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
                if (b) {
                    XAxis xAxis = lineChart.getXAxis();
                    // setXOffset takes dp, so the slider value is used without conversion.
                    xAxis.setXOffset(v);
                    lineChart.invalidate();
                }
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int i, float v) {

            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {

            }
        });

        // Vertical offset of the X-axis labels. Like the horizontal one, it is not seeded from the
        // chart.
        BubbleSeekBar shuipin_szoffect_rsb = root.findViewById(R.id.shuipin_szoffect_rsb);
        shuipin_szoffect_rsb.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
                if (b) {
                    XAxis xAxis = lineChart.getXAxis();
                    // setYOffset takes dp, as the horizontal offset does.
                    xAxis.setYOffset(v);
                    lineChart.invalidate();
                }
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int i, float v) {

            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {

            }
        });

        // Colour row for the Y-axis labels. It uses the same palette and indexing as the X-axis
        // row.
        RecyclerView chuizhizuokeducolor_ry = root.findViewById(R.id.chuizhizuokeducolor_ry);
        final ColorChooseAdapter adapter23 = new ColorChooseAdapter(getContext(), wordGraphColors, new ColorChooseAdapter.OnChaperClickListener() {
            @Override
            public void onItemClick(int position) {
                YAxis yAxis = lineChart.getYAxis();
                yAxis.setTextColor(wordGraphColors[position]);
                lineChart.invalidate();
            }
        });
        LinearLayoutManager linearLayoutManager23 = new LinearLayoutManager(getContext());
        linearLayoutManager23.setOrientation(RecyclerView.HORIZONTAL);
        chuizhizuokeducolor_ry.setLayoutManager(linearLayoutManager23);
        chuizhizuokeducolor_ry.setAdapter(adapter23);

        BubbleSeekBar chuizhizuokedu_rsb = root.findViewById(R.id.chuizhizuokedu_rsb);
        YAxis yAxis1 = lineChart.getYAxis();
        // Seeded from the Y axis's stored pixel size converted to dp, matching setTextSize's dp
        // input.
        chuizhizuokedu_rsb.setProgress(Utils.convertPixelsToDp(yAxis1.getTextSize()));
        chuizhizuokedu_rsb.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
                if (b) {
                    YAxis yAxis = lineChart.getYAxis();
                    // Clamped to 6–24 dp by the library, as for the X axis.
                    yAxis.setTextSize(v);
                    lineChart.invalidate();
                }
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int i, float v) {

            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {

            }
        });

        // Legend text colour. A colour change does not alter the legend's size, so the listener
        // only calls invalidate.
        RecyclerView legendColor = root.findViewById(R.id.legend_textcolor_ry);
        ColorChooseAdapter adapter24 = new ColorChooseAdapter(getContext(), wordGraphColors, new ColorChooseAdapter.OnChaperClickListener() {
            @Override
            public void onItemClick(int position) {
                Legend legend = lineChart.getLegend();
                legend.setTextColor(wordGraphColors[position]);
                lineChart.invalidate();
            }
        });
        LinearLayoutManager linearLayoutManager24 = new LinearLayoutManager(getContext());
        linearLayoutManager24.setOrientation(RecyclerView.HORIZONTAL);
        legendColor.setLayoutManager(linearLayoutManager24);
        legendColor.setAdapter(adapter24);

        BubbleSeekBar legendTextSize = root.findViewById(R.id.legend_textsize_rsb);
        Legend legend = lineChart.getLegend();
        // Legend text size comes back in pixels and is converted to dp for the slider.
        legendTextSize.setProgress(Utils.convertPixelsToDp(legend.getTextSize()));

        legendTextSize.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
                if (b) {
                    Legend legend = lineChart.getLegend();
                    legend.setTextSize(v);
                    // notifyDataSetChanged recomputes the legend and the chart offsets. Larger
                    // legend text takes more space, so without this call the text would grow while
                    // the space set aside for the legend stayed the same.
                    lineChart.notifyDataSetChanged();
                    lineChart.invalidate();
                }
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int i, float v) {

            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {

            }
        });


        // Each radio id maps to one corner of the chart by setting a vertical and a horizontal
        // alignment together.
        RadioGroup chooseLocal = root.findViewById(R.id.legend_local_rg);
        chooseLocal.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                Legend legend = lineChart.getLegend();
                // An id not listed here leaves the alignment unchanged, but the chart is still
                // recomputed and redrawn below.
                switch (checkedId) {
                    case R.id.lb_rb:
                        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
                        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
                        break;
                    case R.id.lt_rb:
                        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
                        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
                        break;
                    case R.id.rb_rb:
                        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
                        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
                        break;
                    case R.id.rt_rb:
                        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
                        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
                        break;
                }
                //更新
                lineChart.notifyDataSetChanged();
                // invalidate follows notifyDataSetChanged so the redraw uses the new legend
                // position and offsets.
                lineChart.invalidate();
            }
        });

        BubbleSeekBar legendKuanduProgress = root.findViewById(R.id.legend_kedu_rsb);
        Legend legend1 = lineChart.getLegend();
        // Seeds from getFormSize, which holds the size in dp as it was set.
        legendKuanduProgress.setProgress(legend1.getFormSize());
        legendKuanduProgress.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
                if (b) {
                    Legend legend = lineChart.getLegend();
                    // setFormSize stores the value as given, so v goes in unconverted, matching
                    // how the slider was seeded.
                    legend.setFormSize(v);
                    // Reapplies View padding of 30 pixels at the top and bottom on every drag.
                    // This is plain View padding, separate from the chart's extra offsets set
                    // further down.
                    lineChart.setPadding(0, 30, 0, 30);
                    lineChart.notifyDataSetChanged();
                    lineChart.invalidate();
                }
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int i, float v) {

            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {

            }
        });

        //图例样式修改
        RadioGroup legendForm = root.findViewById(R.id.legend_form_rg);
        legendForm.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                Legend legend = lineChart.getLegend();
                switch (checkedId) {
                    // Changing the form shape keeps the legend's measured size, so this listener
                    // only redraws and skips notifyDataSetChanged.
                    case R.id.circle_rb:
                        legend.setForm(Legend.LegendForm.CIRCLE);
                        break;
                    case R.id.line_rb:
                        legend.setForm(Legend.LegendForm.LINE);
                        break;
                    case R.id.square_rb:
                        legend.setForm(Legend.LegendForm.SQUARE);
                        break;
                }
                lineChart.invalidate();
            }
        });

        //图例摆放方向修改
        RadioGroup legend_orientation_rg = root.findViewById(R.id.legend_orientation_rg);
        legend_orientation_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Horizontal and vertical stacking give the legend different measured sizes, so
                // the chart offsets are recomputed after the change.
                switch (checkedId) {
                    case R.id.henxiang_rb:
                        lineChart.getLegend().setOrientation(Legend.LegendOrientation.HORIZONTAL);
                        break;
                    case R.id.shuxiang_rb:
                        lineChart.getLegend().setOrientation(Legend.LegendOrientation.VERTICAL);
                        break;
                }

                lineChart.notifyDataSetChanged();
                lineChart.invalidate();
            }
        });

        //图例y偏移
        BubbleSeekBar legend_yoffect_rsb = root.findViewById(R.id.legend_yoffect_rsb);
        // Legend offsets are held in pixels but set in dp, so the seed converts pixels to dp.
        legend_yoffect_rsb.setProgress(Utils.convertPixelsToDp(lineChart.getLegend().getYOffset()));
        legend_yoffect_rsb.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
                if (b) {
                    // v is in dp. notifyDataSetChanged recomputes the legend placement before the
                    // redraw.
                    lineChart.getLegend().setYOffset(v);
                    lineChart.notifyDataSetChanged();
                    lineChart.invalidate();
                }
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int i, float v) {

            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {

            }
        });

        //图例x偏移
        BubbleSeekBar legend_xoffect_rsb = root.findViewById(R.id.legend_xoffect_rsb);
        // Seeded the same way as the Y offset: stored pixels converted to dp.
        legend_xoffect_rsb.setProgress(Utils.convertPixelsToDp(lineChart.getLegend().getXOffset()));
        legend_xoffect_rsb.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
                if (b) {
                    // Moves the legend horizontally by v dp, then recomputes the layout.
                    lineChart.getLegend().setXOffset(v);
                    lineChart.notifyDataSetChanged();
                    lineChart.invalidate();
                }
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int i, float v) {

            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {

            }
        });




        //底部边框大小设置
        BubbleSeekBar legend_bpadding_rsb = root.findViewById(R.id.legend_bpadding_rsb);
        // Extra offsets work the same way: the getter returns pixels and the setter takes dp.
        // Example: at density 3, a 30 px bottom margin shows as 10.
        legend_bpadding_rsb.setProgress(Utils.convertPixelsToDp(lineChart.getExtraBottomOffset()));
        legend_bpadding_rsb.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
                if (b) {
                    System.out.println("获取的底部     " + v);
                    // Stores v dp as extra space below the plot. notifyDataSetChanged recomputes
                    // the content area so the new margin takes effect.
                    lineChart.setExtraBottomOffset(v);
                    lineChart.notifyDataSetChanged();
                    lineChart.invalidate();
                }
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int i, float v) {

            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {

            }
        });

        //上部边框大小修改
        BubbleSeekBar legend_tpadding_rsb = root.findViewById(R.id.legend_tpadding_rsb);
        // The top margin uses the same pixels-to-dp seeding. The description editor below also
        // writes this value.
        legend_tpadding_rsb.setProgress(Utils.convertPixelsToDp(lineChart.getExtraTopOffset()));
        legend_tpadding_rsb.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
                if (b) {
                    // Stores v dp of extra space above the plot. This value can later be raised or
                    // reset to 0 by the description text handler.
                    lineChart.setExtraTopOffset(v);
                    lineChart.notifyDataSetChanged();
                    lineChart.invalidate();
                }
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int i, float v) {

            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {

            }
        });

        //左部边框大小修改
        BubbleSeekBar legend_lpadding_rsb = root.findViewById(R.id.legend_lpadding_rsb);
        // The left margin follows the same pixel-to-dp pattern as the other extra offsets.
        legend_lpadding_rsb.setProgress(Utils.convertPixelsToDp(lineChart.getExtraLeftOffset()));
        legend_lpadding_rsb.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
                if (b) {
                    // Stores v dp of extra space to the left and recomputes the content area.
                    lineChart.setExtraLeftOffset(v);
                    lineChart.notifyDataSetChanged();
                    lineChart.invalidate();
                }
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int i, float v) {

            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {

            }
        });

        //右部边框大小修改
        BubbleSeekBar legend_rpadding_rsb = root.findViewById(R.id.legend_rpadding_rsb);
        // The right margin follows the same pattern.
        legend_rpadding_rsb.setProgress(Utils.convertPixelsToDp(lineChart.getExtraRightOffset()));
        legend_rpadding_rsb.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
                if (b) {
                    // Stores v dp of extra space to the right and recomputes the content area.
                    lineChart.setExtraRightOffset(v);
                    lineChart.notifyDataSetChanged();
                    lineChart.invalidate();
                }
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int i, float v) {

            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {

            }
        });

        //描述信息设置
        RecyclerView description_color_ry = root.findViewById(R.id.description_color_ry);
        // Description text colour. It only redraws, since colour does not move anything.
        ColorChooseAdapter adapter25 = new ColorChooseAdapter(getContext(), wordGraphColors, new ColorChooseAdapter.OnChaperClickListener() {
            @Override
            public void onItemClick(int position) {
                Description description = lineChart.getDescription();
                description.setTextColor(wordGraphColors[position]);
                lineChart.invalidate();
            }
        });
        LinearLayoutManager linearLayoutManager25 = new LinearLayoutManager(getContext());
        linearLayoutManager25.setOrientation(RecyclerView.HORIZONTAL);
        description_color_ry.setLayoutManager(linearLayoutManager25);
        description_color_ry.setAdapter(adapter25);

        BubbleSeekBar description_x_rsb = root.findViewById(R.id.description_x_rsb);
        // Not seeded. The integer progress is treated as a percentage across the screen.
        description_x_rsb.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
                if (b) {
                    Description description = lineChart.getDescription();
                    // Turns the progress i into a pixel x as a percentage of the first value from
                    // PixelUtil.getScreenWH, not of the chart's own width. Example: i = 50 with a
                    // value of 1080 gives 540 px.
                    float xp = i * 1f / 100 * PixelUtil.getScreenWH(getContext())[0];
                    // Keeps the current y. Description.setPosition takes pixels, so xp is passed
                    // unconverted.
                    description.setPosition(xp, description.getPosition().y);
                    lineChart.invalidate();
                }
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int i, float v) {

            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {

            }
        });

        BubbleSeekBar description_y_rsb = root.findViewById(R.id.description_y_rsb);
        description_y_rsb.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
                if (b) {
                    // Before layout the chart's height is 0, so a percentage would always give 0.
                    // In that case v is used as a raw pixel y instead. Example with layout done: v
                    // = 25 and height 800 give y = 200 px.
                    if (lineChart.getHeight() > 0) {
                        lineChart.getDescription().setPosition(lineChart.getDescription().getPosition().x, v * 1f / 100f * lineChart.getHeight());
                    } else {
                        lineChart.getDescription().setPosition(lineChart.getDescription().getPosition().x, v);
                    }
                    lineChart.invalidate();
                }
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int i, float v) {

            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {

            }
        });

        BubbleSeekBar description_textsize_rsb = root.findViewById(R.id.description_textsize_rsb);
        description_textsize_rsb.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
                if (b) {
                    Description description = lineChart.getDescription();
                    // Description text size is given in dp and is subject to the library's 6–24
                    // clamp.
                    description.setTextSize(v);
                    lineChart.invalidate();
                }
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int i, float v) {

            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {

            }
        });

        // Each edit replaces the description text and, when needed, enlarges the top margin so the
        // text is not clipped.
        EditText eidtDC = root.findViewById(R.id.description_edit_et);
        eidtDC.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any text the helper does not treat as null or empty takes the update branch.
                if (!ToolUtils.isNullOrEmpty(s.toString())) {
                    lineChart.getDescription().setText(s.toString());
                    // Adds the description's pixel y and its pixel text size, giving roughly the
                    // pixel line the text reaches from the top. Example: y = 40 and text size 30
                    // px give 70 px.
                    float textSize = lineChart.getDescription().getPosition().y + lineChart.getDescription().getTextSize();
                    // Both sides are in pixels. The margin only grows here and is never shrunk, so
                    // a larger value set with the top slider is kept.
                    if (lineChart.getExtraTopOffset() < textSize) {
                        // Converted because setExtraTopOffset takes dp. Example: at density 2, 70
                        // px becomes 35 dp, which the chart stores as 70 px again.
                        float pixelsToDp = Utils.convertPixelsToDp(textSize);
                        lineChart.setExtraTopOffset(pixelsToDp);
                        lineChart.notifyDataSetChanged();
                    }
                } else {
                    // Clearing the text also sets the top margin back to 0, which discards any
                    // value set earlier with the top-margin slider.
                    lineChart.getDescription().setText("");
                    lineChart.setExtraTopOffset(0);
                    lineChart.notifyDataSetChanged();
                }
                lineChart.invalidate();
            }
        });

        // Rotates the X-axis labels by v. Rotated labels take different space, so the offsets are
        // recomputed before the redraw.
        BubbleSeekBar shuipinkedujiaodu_rsb = root.findViewById(R.id.shuipinkedujiaodu_rsb);
        shuipinkedujiaodu_rsb.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
                if (b) {
                    XAxis xAxis = lineChart.getXAxis();
                    xAxis.setLabelRotationAngle(v);
                    //更新
                    lineChart.notifyDataSetChanged();
                    lineChart.invalidate();
                }
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int i, float v) {

            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {

            }
        });

    }
}
