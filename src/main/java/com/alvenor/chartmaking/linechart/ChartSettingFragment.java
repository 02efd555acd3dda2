/*
 * Builds a settings panel whose controls restyle a LineChart handed in from outside. onCreate
 * stores the section index from the arguments in a fragment-scoped PageViewModel. onCreateView
 * inflates the layout and calls showBackgroundColorView, which wires each color strip, slider,
 * dash toggle, radio group and text field to one chart property. Every handler writes straight
 * into the shared lineChart and then calls invalidate. Handlers whose change alters layout, such
 * as legend size, alignment and offsets, also call notifyDataSetChanged so the chart recomputes
 * its content area first. setLineChart must run before onCreateView, because the wiring reads the
 * chart's current values to seed the sliders.
 */
package com.alvenor.chartmaking.linechart;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.utils.Utils;
import com.alvenor.chartmaking.adapter.ColorChooseAdapter;
import com.alvenor.chartmaking.ui.main.PageViewModel;
import com.alvenor.chartmaking.utils.ColorUtils;
import com.alvenor.chartmaking.utils.PixelUtil;
import com.alvenor.chartmaking.utils.ToolUtils;
import com.alvenor.chartmaking.widget.CircleColorButton;
import com.xw.repo.BubbleSeekBar;
import com.xw.repo.BubbleSeekBar.OnProgressChangedListener;
import com.talviria.app.beautifulimageshow.R;

public class ChartSettingFragment extends Fragment {

    /**
     * Bundle key under which newInstance stores the index and onCreate reads it back.
     */
    private static final String ARG_SECTION_NUMBER = "section_number";

    /**
     * Fragment-scoped view model; in this class it only receives the section index.
     */
    private PageViewModel pageViewModel;
    /**
     * Chart that every control edits. It is set only through setLineChart and is not restored from
     * arguments or saved state. The host must therefore set it on each instance, including one the
     * framework recreates, before onCreateView. Otherwise the first dereference in
     * showBackgroundColorView throws NullPointerException.
     */
    private LineChart lineChart;

    /**
     * Puts the index into the arguments bundle rather than a constructor parameter, so the value
     * is still there when the framework recreates the fragment with its no-argument constructor.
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
        // ViewModelProviders.of(this) scopes the model to this fragment, so the same instance is
        // returned after a configuration change instead of a fresh one.
        pageViewModel = ViewModelProviders.of(this).get(PageViewModel.class);
        // Falls back to 1 when no arguments bundle exists, for example when the fragment is
        // constructed directly; newInstance always supplies one.
        int index = 1;
        if (getArguments() != null) {
            index = getArguments().getInt(ARG_SECTION_NUMBER);
        }
        pageViewModel.setIndex(index);
    }

    /**
     * The listeners read this field each time they fire rather than capturing a copy. Calling this
     * again later therefore redirects every existing handler to the new chart, but sliders keep
     * the values seeded from the old one.
     */
    public void setLineChart(LineChart lineChart) {
        this.lineChart = lineChart;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; attaching here as well would add it twice.
        View root = inflater.inflate(R.layout.backgroundcolor_control_layout, container, false);
        showBackgroundColorView(root);
        return root;
    }

    /**
     * Wires every control in the inflated view to lineChart. Sliders are seeded from the chart's
     * current values before their listeners are attached. Every slider listener acts only when
     * fromUser is true, so programmatic progress changes never write back into the chart. Each
     * color strip indexes its palette with the clicked position, so the adapter must only report
     * positions inside that array; anything else throws ArrayIndexOutOfBoundsException.
     */
    private void showBackgroundColorView(View view) {
        // Two palettes: bgColors feeds the two background strips and colors feeds every other
        // strip. Both are final so the anonymous listeners below can capture them.
        final int[] colors = ColorUtils.getChooseColor(getContext());
        final int[] bgColors = ColorUtils.getBGChooseColor(getContext());
        RecyclerView fullbackgroundcolor_ry = view.findViewById(R.id.fullbackgroundcolor_ry);
        RecyclerView backgroundcolor_ry = view.findViewById(R.id.backgroundcolor_ry);
        RecyclerView xxiancolor_ry = view.findViewById(R.id.xxiancolor_ry);
        RecyclerView yxiancolor_ry = view.findViewById(R.id.yxiancolor_ry);
        RecyclerView henzhoucolor_ry = view.findViewById(R.id.henzhoucolor_ry);
        RecyclerView zongzhoucolor_ry = view.findViewById(R.id.zongzhoucolor_ry);

        // Each RecyclerView gets its own LinearLayoutManager because a layout manager can be
        // attached to only one RecyclerView at a time; sharing one throws
        // IllegalArgumentException.
        LinearLayoutManager fullbackgroundcolor_LayoutManager = new LinearLayoutManager(getContext());
        fullbackgroundcolor_LayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        fullbackgroundcolor_ry.setLayoutManager(fullbackgroundcolor_LayoutManager);
        ColorChooseAdapter fullbackgroundcolor_adapter = new ColorChooseAdapter(getContext(), bgColors, new ColorChooseAdapter.OnChaperClickListener() {
            @Override
            public void onItemClick(int position) {
                // Colors the whole chart view, including the margins around the plot area.
                lineChart.setBackgroundColor(bgColors[position]);
                lineChart.invalidate();
            }
        });
        fullbackgroundcolor_ry.setAdapter(fullbackgroundcolor_adapter);

        LinearLayoutManager backgroundcolor_LayoutManager = new LinearLayoutManager(getContext());
        backgroundcolor_LayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        backgroundcolor_ry.setLayoutManager(backgroundcolor_LayoutManager);
        ColorChooseAdapter backgroundcolor_adapter = new ColorChooseAdapter(getContext(), bgColors, new ColorChooseAdapter.OnChaperClickListener() {
            @Override
            public void onItemClick(int position) {
                // The grid background is painted only while drawing it is enabled, so the flag is
                // switched on first; otherwise the chosen color would be stored but never shown.
                lineChart.setDrawGridBackground(true);
                lineChart.setGridBackgroundColor(bgColors[position]);
                lineChart.invalidate();
            }
        });
        backgroundcolor_ry.setAdapter(backgroundcolor_adapter);

        BubbleSeekBar barview_height_rsb = view.findViewById(R.id.barview_height_rsb);
        // Set before the listener is attached and not flagged as user input, so this starting
        // value does not resize the chart.
        barview_height_rsb.setProgress(300);
        barview_height_rsb.setOnProgressChangedListener(new OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean fromUser) {
                if (fromUser) {
                    // The float value goes through PixelUtil.dp2Pixel and the cast truncates it to
                    // an int. The host activity must be a LineChartActivity, or this cast throws
                    // ClassCastException.
                    int height = (int) PixelUtil.dp2Pixel(v, getContext());
                    ((LineChartActivity)getActivity()).setChartHeight(height);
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

        //横向网格线颜色
        final ColorChooseAdapter xxiancolor_adapter = new ColorChooseAdapter(getContext(), colors, new ColorChooseAdapter.OnChaperClickListener() {
            @Override
            public void onItemClick(int position) {
                // Left axis grid color; in this chart type these are the horizontal lines drawn
                // across the plot at the left axis ticks.
                lineChart.getAxisLeft().setGridColor(colors[position]);
                lineChart.invalidate();
            }
        });
        LinearLayoutManager xxiancolor_LayoutManager = new LinearLayoutManager(getContext());
        xxiancolor_LayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        xxiancolor_ry.setLayoutManager(xxiancolor_LayoutManager);
        xxiancolor_ry.setAdapter(xxiancolor_adapter);

        //水平轴线颜色
        final ColorChooseAdapter henxiancolorAdapter = new ColorChooseAdapter(getContext(), colors, new ColorChooseAdapter.OnChaperClickListener() {
            @Override
            public void onItemClick(int position) {
                // Colors only the X axis line itself, not its grid lines or labels.
                lineChart.getXAxis().setAxisLineColor(colors[position]);
                lineChart.invalidate();
            }
        });
        LinearLayoutManager henxiancolor_LayoutManager = new LinearLayoutManager(getContext());
        henxiancolor_LayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        henzhoucolor_ry.setLayoutManager(henxiancolor_LayoutManager);
        henzhoucolor_ry.setAdapter(henxiancolorAdapter);

        //垂直轴线颜色
        final ColorChooseAdapter zongxiancolorAdapter = new ColorChooseAdapter(getContext(), colors, new ColorChooseAdapter.OnChaperClickListener() {
            @Override
            public void onItemClick(int position) {
                // Left axis line color; the right axis line is not changed by this strip.
                lineChart.getAxisLeft().setAxisLineColor(colors[position]);
                lineChart.invalidate();
            }
        });
        LinearLayoutManager zongxiancolor_LayoutManager = new LinearLayoutManager(getContext());
        zongxiancolor_LayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        zongzhoucolor_ry.setLayoutManager(zongxiancolor_LayoutManager);
        zongzhoucolor_ry.setAdapter(zongxiancolorAdapter);

        //纵向网格线颜色
        ColorChooseAdapter yxiancolor_adapter = new ColorChooseAdapter(getContext(), colors, new ColorChooseAdapter.OnChaperClickListener() {
            @Override
            public void onItemClick(int position) {
                // X axis grid lines run vertically, one at each X label position, so this strip
                // colors those vertical lines.
                lineChart.getXAxis().setGridColor(colors[position]);
                lineChart.invalidate();
            }
        });
        // Small black button with white text acting as the dash toggle for the left axis grid.
        // Each click flips its checked state, and the new state picks dashed or solid lines.
        final CircleColorButton henxianiv_color = view.findViewById(R.id.henxianiv_color);
        henxianiv_color.setColor(Color.BLACK);
        henxianiv_color.setText("虚");
        henxianiv_color.setTextSize(9f);
        henxianiv_color.setTextColor(Color.WHITE);
        henxianiv_color.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state is flipped first, so isChecked below already reflects this click.
                // Checked installs a DashPathEffect; unchecked passes null to return to solid
                // lines.
                henxianiv_color.setChecked(!henxianiv_color.isChecked());
                if (henxianiv_color.isChecked()) {
                    lineChart.getAxisLeft().setGridDashedLine(new DashPathEffect(new float[]{2, 2, 0}, 1));
                } else {
                    lineChart.getAxisLeft().setGridDashedLine(null);
                }
                lineChart.invalidate();
            }
        });

        BubbleSeekBar henxian_rsb = view.findViewById(R.id.henxian_rsb);
        // getGridLineWidth returns pixels while setGridLineWidth takes dp, so the current width is
        // converted to dp to match the unit the listener writes. Example: a 3 px width at density
        // 3 seeds the slider at 1.
        henxian_rsb.setProgress(Utils.convertPixelsToDp(lineChart.getAxisLeft().getGridLineWidth()));
        henxian_rsb.setOnProgressChangedListener(new OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean fromUser) {
                if (fromUser) {
                    // Zero hides the grid instead of setting a zero width. Any other value
                    // re-enables drawing before setting the width, so dragging back up from 0
                    // brings the lines back.
                    if (v == 0) {
                        lineChart.getAxisLeft().setDrawGridLines(false);
                    } else {
                        lineChart.getAxisLeft().setDrawGridLines(true);
                        lineChart.getAxisLeft().setGridLineWidth(v);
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

        LinearLayoutManager yxiancolor_LayoutManager = new LinearLayoutManager(getContext());
        yxiancolor_LayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        yxiancolor_ry.setLayoutManager(yxiancolor_LayoutManager);
        yxiancolor_ry.setAdapter(yxiancolor_adapter);

        // Same dash toggle as the left axis one, applied to the X axis grid.
        final CircleColorButton zongxianiv_color = view.findViewById(R.id.zongxianiv_color);
        zongxianiv_color.setColor(Color.BLACK);
        zongxianiv_color.setText("虚");
        zongxianiv_color.setTextSize(9f);
        zongxianiv_color.setTextColor(Color.WHITE);
        zongxianiv_color.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zongxianiv_color.setChecked(!zongxianiv_color.isChecked());
                if (zongxianiv_color.isChecked()) {
                    lineChart.getXAxis().setGridDashedLine(new DashPathEffect(new float[]{2, 2, 0}, 1));
                } else {
                    lineChart.getXAxis().setGridDashedLine(null);
                }
                lineChart.invalidate();
            }
        });

        BubbleSeekBar zongxian_rsb = view.findViewById(R.id.zongxian_rsb);
        // Same px to dp seeding and zero-hides rule as the left grid slider, for the X axis grid
        // width.
        zongxian_rsb.setProgress(Utils.convertPixelsToDp(lineChart.getXAxis().getGridLineWidth()));
        zongxian_rsb.setOnProgressChangedListener(new OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean fromUser) {
                if (fromUser) {
                    if (v == 0) {
                        lineChart.getXAxis().setDrawGridLines(false);
                    } else {
                        lineChart.getXAxis().setDrawGridLines(true);
                        lineChart.getXAxis().setGridLineWidth(v);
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

        // Right axis controls are made visible and wired only if that axis is enabled when the
        // view is built. The check runs once, so enabling the axis later adds no controls until
        // the view is created again. When the axis is disabled, these views get no listeners and
        // keep the visibility the layout gives them.
        if (lineChart.getAxisRight().isEnabled()) {
            RecyclerView youyxiancolor_ry = view.findViewById(R.id.youyxiancolor_ry);
            LinearLayout right_zong_ll = view.findViewById(R.id.right_zong_ll);
            right_zong_ll.setVisibility(View.VISIBLE);
            // Right axis grid color, using the same shared palette as the other strips.
            ColorChooseAdapter youyxiancolor_adapter = new ColorChooseAdapter(getContext(), colors, new ColorChooseAdapter.OnChaperClickListener() {
                @Override
                public void onItemClick(int position) {
                    lineChart.getAxisRight().setGridColor(colors[position]);
                    lineChart.invalidate();
                }
            });

            LinearLayoutManager youyxiancolor_LayoutManager = new LinearLayoutManager(getContext());
            youyxiancolor_LayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            youyxiancolor_ry.setLayoutManager(youyxiancolor_LayoutManager);
            youyxiancolor_ry.setAdapter(youyxiancolor_adapter);

            final CircleColorButton youzongxianiv_color = view.findViewById(R.id.youzongxianiv_color);
            youzongxianiv_color.setColor(Color.BLACK);
            youzongxianiv_color.setText("虚");
            youzongxianiv_color.setTextSize(9f);
            youzongxianiv_color.setTextColor(Color.WHITE);
            youzongxianiv_color.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flip first, then read, exactly as in the left axis dash toggle.
                    youzongxianiv_color.setChecked(!youzongxianiv_color.isChecked());
                    if (youzongxianiv_color.isChecked()) {
                        lineChart.getAxisRight().setGridDashedLine(new DashPathEffect(new float[]{2, 2, 0}, 1));
                    } else {
                        lineChart.getAxisRight().setGridDashedLine(null);
                    }
                    lineChart.invalidate();
                }
            });
            BubbleSeekBar youzongxian_rsb = view.findViewById(R.id.youzongxian_rsb);
            // Right axis grid width slider, seeded in dp, with the same zero-hides rule.
            youzongxian_rsb.setProgress(Utils.convertPixelsToDp(lineChart.getAxisRight().getGridLineWidth()));
            youzongxian_rsb.setOnProgressChangedListener(new OnProgressChangedListener() {
                @Override
                public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean fromUser) {
                    if (fromUser) {
                        if (v == 0) {
                            lineChart.getAxisRight().setDrawGridLines(false);
                        } else {
                            lineChart.getAxisRight().setDrawGridLines(true);
                            lineChart.getAxisRight().setGridLineWidth(v);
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
        }

        //水平刻度
        RecyclerView shuipinkeducolor_ry = view.findViewById(R.id.shuipinkeducolor_ry);
        // X axis label color.
        ColorChooseAdapter shuipinkeducolor_adapter = new ColorChooseAdapter(getContext(), colors, new ColorChooseAdapter.OnChaperClickListener() {
            @Override
            public void onItemClick(int position) {
                lineChart.getXAxis().setTextColor(colors[position]);
                lineChart.invalidate();
            }
        });
        LinearLayoutManager shuipinkeducolor_LayoutManager = new LinearLayoutManager(getContext());
        shuipinkeducolor_LayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        shuipinkeducolor_ry.setLayoutManager(shuipinkeducolor_LayoutManager);
        shuipinkeducolor_ry.setAdapter(shuipinkeducolor_adapter);

        BubbleSeekBar shuipinkedu_rsb = view.findViewById(R.id.shuipinkedu_rsb);
        // getTextSize returns pixels while setTextSize takes dp, and MPAndroidChart clamps that dp
        // value to the 6 to 24 range. Slider values outside that range therefore stop changing the
        // label size.
        shuipinkedu_rsb.setProgress(Utils.convertPixelsToDp(lineChart.getXAxis().getTextSize()));
        shuipinkedu_rsb.setOnProgressChangedListener(new OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean fromUser) {
                if (fromUser) {
                    lineChart.getXAxis().setTextSize(v);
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
        // No starting progress is set, so this slider shows its own default until touched.
        // setXOffset takes dp.
        BubbleSeekBar shuipin_spoffect_rsb = view.findViewById(R.id.shuipin_spoffect_rsb);
        shuipin_spoffect_rsb.setOnProgressChangedListener(new OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean fromUser) {
                if (fromUser) {
                    lineChart.getXAxis().setXOffset(v);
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
        // Vertical offset of the X axis labels, written as dp just like the horizontal offset
        // above.
        BubbleSeekBar shuipin_szoffect_rsb = view.findViewById(R.id.shuipin_szoffect_rsb);
        shuipin_szoffect_rsb.setOnProgressChangedListener(new OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean fromUser) {
                if (fromUser) {
                    lineChart.getXAxis().setYOffset(v);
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

        //垂直刻度
        RecyclerView chuizhizuokeducolor_ry = view.findViewById(R.id.chuizhizuokeducolor_ry);
        // Left axis label color.
        ColorChooseAdapter chuizhizuokeducolor_adapter = new ColorChooseAdapter(getContext(), colors, new ColorChooseAdapter.OnChaperClickListener() {
            @Override
            public void onItemClick(int position) {
                lineChart.getAxisLeft().setTextColor(colors[position]);
                lineChart.invalidate();
            }
        });
        LinearLayoutManager chuizhizuokeducolor_LayoutManager = new LinearLayoutManager(getContext());
        chuizhizuokeducolor_LayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        chuizhizuokeducolor_ry.setLayoutManager(chuizhizuokeducolor_LayoutManager);
        chuizhizuokeducolor_ry.setAdapter(chuizhizuokeducolor_adapter);

        BubbleSeekBar chuizhizuokedu_rsb = view.findViewById(R.id.chuizhizuokedu_rsb);
        // Seeds the left axis label size in dp; the listener writes v back under the same 6 to 24
        // dp clamp as the X axis labels.
        chuizhizuokedu_rsb.setProgress(Utils.convertPixelsToDp(lineChart.getAxisLeft().getTextSize()));
        chuizhizuokedu_rsb.setOnProgressChangedListener(new OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean fromUser) {
                if (fromUser) {
                    lineChart.getAxisLeft().setTextSize(v);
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

        // Second right-axis block, tested with the same condition as the first, so both right axis
        // sections appear or stay hidden together.
        if (lineChart.getAxisRight().isEnabled()) {
            LinearLayout chuizhiright_ll = view.findViewById(R.id.chuizhiright_ll);
            chuizhiright_ll.setVisibility(View.VISIBLE);

            RecyclerView chuizhirightkeducolor_ry = view.findViewById(R.id.chuizhirightkeducolor_ry);
            ColorChooseAdapter chuizhirightkeducolor_adapter = new ColorChooseAdapter(getContext(), colors, new ColorChooseAdapter.OnChaperClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Right axis label color.
                    lineChart.getAxisRight().setTextColor(colors[position]);
                    lineChart.invalidate();
                }
            });
            LinearLayoutManager chuizhirightkeducolor_LayoutManager = new LinearLayoutManager(getContext());
            chuizhirightkeducolor_LayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            chuizhirightkeducolor_ry.setLayoutManager(chuizhirightkeducolor_LayoutManager);
            chuizhirightkeducolor_ry.setAdapter(chuizhirightkeducolor_adapter);

            BubbleSeekBar chuizhirightkedu_rsb = view.findViewById(R.id.chuizhirightkedu_rsb);
            // Right axis label size, seeded and written in dp like the left axis one.
            chuizhirightkedu_rsb.setProgress(Utils.convertPixelsToDp(lineChart.getAxisRight().getTextSize()));
            chuizhirightkedu_rsb.setOnProgressChangedListener(new OnProgressChangedListener() {
                @Override
                public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean fromUser) {
                    if (fromUser) {
                        lineChart.getAxisRight().setTextSize(v);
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

        //图例
        RecyclerView legend_textcolor_ry = view.findViewById(R.id.legend_textcolor_ry);
        ColorChooseAdapter legend_textcolor_adapter = new ColorChooseAdapter(getContext(), colors, new ColorChooseAdapter.OnChaperClickListener() {
            @Override
            public void onItemClick(int position) {
                // Legend text color only needs a redraw, since color does not change how the
                // legend is measured.
                lineChart.getLegend().setTextColor(colors[position]);
                lineChart.invalidate();
            }
        });
        LinearLayoutManager legend_textcolor_LayoutManager = new LinearLayoutManager(getContext());
        legend_textcolor_LayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        legend_textcolor_ry.setLayoutManager(legend_textcolor_LayoutManager);
        legend_textcolor_ry.setAdapter(legend_textcolor_adapter);

        BubbleSeekBar legend_textsize_rsb = view.findViewById(R.id.legend_textsize_rsb);
        // Legend text size changes the legend's measured size. For that reason
        // notifyDataSetChanged recomputes the legend and chart offsets before the redraw.
        legend_textsize_rsb.setProgress(Utils.convertPixelsToDp(lineChart.getLegend().getTextSize()));
        legend_textsize_rsb.setOnProgressChangedListener(new OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean fromUser) {
                if (fromUser) {
                    lineChart.getLegend().setTextSize(v);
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

        // Each radio button maps to one corner by setting vertical and horizontal alignment
        // together. An id outside the four cases leaves the legend where it was, but it is still
        // recomputed and redrawn.
        RadioGroup legend_local_rg = view.findViewById(R.id.legend_local_rg);
        legend_local_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                Legend legend = lineChart.getLegend();
                switch (checkedId) {
                    case R.id.lt_rb:
                        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
                        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
                        break;
                    case R.id.rt_rb:
                        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
                        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
                        break;
                    case R.id.lb_rb:
                        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
                        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
                        break;
                    case R.id.rb_rb:
                        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
                        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
                        break;
                }
                // Moving the legend between top and bottom changes which side of the plot reserves
                // room for it, so offsets are recomputed before the redraw.
                lineChart.notifyDataSetChanged();
                lineChart.invalidate();
            }
        });
        BubbleSeekBar legend_kedu_rsb = view.findViewById(R.id.legend_kedu_rsb);
        // Unlike the other sliders, no px to dp conversion is applied: getFormSize returns the
        // value as it was set, in dp.
        legend_kedu_rsb.setProgress(lineChart.getLegend().getFormSize());
        legend_kedu_rsb.setOnProgressChangedListener(new OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean fromUser) {
                if (fromUser) {
                    lineChart.getLegend().setFormSize(v);
                    // Each change also resets the chart view's own padding to 30 px at top and
                    // bottom, in addition to the legend form size.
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
        RadioGroup legend_form_rg = view.findViewById(R.id.legend_form_rg);
        legend_form_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                Legend legend = lineChart.getLegend();
                // Only a redraw follows here, without notifyDataSetChanged. An id outside the
                // three cases keeps the current form.
                switch (checkedId) {
                    case R.id.circle_rb:
                        legend.setForm(Legend.LegendForm.CIRCLE);
                        break;
                    case R.id.square_rb:
                        legend.setForm(Legend.LegendForm.SQUARE);
                        break;
                    case R.id.line_rb:
                        legend.setForm(Legend.LegendForm.LINE);
                        break;
                }
                lineChart.invalidate();
            }
        });

        RadioGroup legend_orientation_rg = view.findViewById(R.id.legend_orientation_rg);
        legend_orientation_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Switching between horizontal and vertical changes how legend entries are laid
                // out, so offsets are recomputed. Unknown ids change nothing but still trigger the
                // recompute.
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
        BubbleSeekBar legend_yoffect_rsb = view.findViewById(R.id.legend_yoffect_rsb);
        // Legend offsets are stored in pixels and set in dp, hence the conversion when seeding the
        // slider.
        legend_yoffect_rsb.setProgress(Utils.convertPixelsToDp(lineChart.getLegend().getYOffset()));
        legend_yoffect_rsb.setOnProgressChangedListener(new OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean fromUser) {
                if (fromUser) {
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
        BubbleSeekBar legend_xoffect_rsb = view.findViewById(R.id.legend_xoffect_rsb);
        // Same as the Y offset slider, for the horizontal legend offset.
        legend_xoffect_rsb.setProgress(Utils.convertPixelsToDp(lineChart.getLegend().getXOffset()));
        legend_xoffect_rsb.setOnProgressChangedListener(new OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean fromUser) {
                if (fromUser) {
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

        BubbleSeekBar legend_bpadding_rsb = view.findViewById(R.id.legend_bpadding_rsb);
        // Extra chart offsets add space around the plot. The getters return pixels and the setters
        // take dp, so seeding converts and the listener writes v directly. notifyDataSetChanged is
        // needed because these offsets only take effect once the chart recalculates its content
        // area.
        legend_bpadding_rsb.setProgress(Utils.convertPixelsToDp(lineChart.getExtraBottomOffset()));
        legend_bpadding_rsb.setOnProgressChangedListener(new OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean fromUser) {
                if (fromUser) {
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

        BubbleSeekBar legend_tpadding_rsb = view.findViewById(R.id.legend_tpadding_rsb);
        // Top extra offset, handled like the bottom one. The description text field below can also
        // overwrite this value.
        legend_tpadding_rsb.setProgress(Utils.convertPixelsToDp(lineChart.getExtraTopOffset()));
        legend_tpadding_rsb.setOnProgressChangedListener(new OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean fromUser) {
                if (fromUser) {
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
        BubbleSeekBar legend_lpadding_rsb = view.findViewById(R.id.legend_lpadding_rsb);
        // Left extra offset, handled like the bottom one.
        legend_lpadding_rsb.setProgress(Utils.convertPixelsToDp(lineChart.getExtraLeftOffset()));
        legend_lpadding_rsb.setOnProgressChangedListener(new OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean fromUser) {
                if (fromUser) {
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
        BubbleSeekBar legend_rpadding_rsb = view.findViewById(R.id.legend_rpadding_rsb);
        // Right extra offset, handled like the bottom one.
        legend_rpadding_rsb.setProgress(Utils.convertPixelsToDp(lineChart.getExtraRightOffset()));
        legend_rpadding_rsb.setOnProgressChangedListener(new OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean fromUser) {
                if (fromUser) {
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

        //描述
        RecyclerView description_color_ry = view.findViewById(R.id.description_color_ry);
        ColorChooseAdapter description_color_adapter = new ColorChooseAdapter(getContext(), colors, new ColorChooseAdapter.OnChaperClickListener() {
            @Override
            public void onItemClick(int position) {
                // Description text color.
                lineChart.getDescription().setTextColor(colors[position]);
                lineChart.invalidate();
            }
        });
        LinearLayoutManager description_color_LayoutManager = new LinearLayoutManager(getContext());
        description_color_LayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        description_color_ry.setLayoutManager(description_color_LayoutManager);
        description_color_ry.setAdapter(description_color_adapter);

        BubbleSeekBar description_x_rsb = view.findViewById(R.id.description_x_rsb);
        description_x_rsb.setOnProgressChangedListener(new OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean fromUser) {
                if (fromUser) {
                    // The X position uses the integer progress i as a percentage of the first
                    // value returned by PixelUtil.getScreenWH, and the current Y is kept. The i *
                    // 1.0f makes the division float, so progress below 100 does not truncate to 0.
                    // Example: i = 50 with 1080 gives 540 px.
                    lineChart.getDescription().setPosition(i * 1.0f / 100 * PixelUtil.getScreenWH(getContext())[0], lineChart.getDescription().getPosition().y);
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
        BubbleSeekBar description_y_rsb = view.findViewById(R.id.description_y_rsb);
        description_y_rsb.setOnProgressChangedListener(new OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean fromUser) {
                if (fromUser) {
                    // Once the chart has been laid out, v is a percentage of its height: v = 25 on
                    // an 800 px chart gives 200 px. Before layout the height is 0, so v itself is
                    // used as the pixel Y instead.
                    if (lineChart.getHeight() > 0) {
                        lineChart.getDescription().setPosition(lineChart.getDescription().getPosition().x, v * 1.0f / 100 * lineChart.getHeight());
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

        BubbleSeekBar description_textsize_rsb = view.findViewById(R.id.description_textsize_rsb);
        description_textsize_rsb.setOnProgressChangedListener(new OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean fromUser) {
                if (fromUser) {
                    // Description text size in dp, with the same 6 to 24 dp clamp as the other
                    // components. No seed is set, so the slider starts at its own default.
                    lineChart.getDescription().setTextSize(v);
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
        EditText description_edit_et = view.findViewById(R.id.description_edit_et);
        // Updates the description on every edit and, when needed, enlarges the top offset so the
        // text has room above the plot.
        description_edit_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!ToolUtils.isNullOrEmpty(s.toString())) {
                    lineChart.getDescription().setText(s.toString());
                    // The description's lower edge is estimated as its Y position plus its text
                    // size, both in pixels.
                    float descripbityHeight = lineChart.getDescription().getPosition().y + lineChart.getDescription().getTextSize();
                    // The top offset only grows here; if it is already at least that tall, nothing
                    // changes. Example: Y 60 px and text size 30 px give 90 px. A current offset
                    // of 45 px is raised to 90 px, passed as 30 dp at density 3 because the setter
                    // converts back to pixels.
                    if (lineChart.getExtraTopOffset() < descripbityHeight) {
                        lineChart.setExtraTopOffset(Utils.convertPixelsToDp(descripbityHeight));
                        lineChart.notifyDataSetChanged();
                    }
                } else {
                    // Empty text clears the description and drops the extra top offset to 0. This
                    // also discards any value set earlier through the top offset slider.
                    lineChart.getDescription().setText("");
                    lineChart.setExtraTopOffset(0);
                    lineChart.notifyDataSetChanged();
                }
                lineChart.invalidate();
            }
        });

        BubbleSeekBar shuipinkedujiaodu_rsb = view.findViewById(R.id.shuipinkedujiaodu_rsb);
        shuipinkedujiaodu_rsb.setOnProgressChangedListener(new OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean fromUser) {
                if (fromUser) {
                    // Rotates the X axis labels by v degrees. Rotated labels need a different
                    // height, so offsets are recomputed before the redraw.
                    lineChart.getXAxis().setLabelRotationAngle(v);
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
