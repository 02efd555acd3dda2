/*
 * Builds a settings panel whose controls edit a pie chart handed in by the host activity,
 * redrawing it after each change. The host must call setBarChart before onCreateView runs, because
 * building the view reads the chart's current legend text size, offsets and extra padding to seed
 * several sliders. onCreateView inflates the layout and leaves all wiring to
 * showBackgroundColorView, which attaches a colour strip, seek bar, radio group or text watcher to
 * each control. Each listener writes one chart, legend, description, center-text or hole property,
 * calls notifyDataSetChanged where layout offsets depend on it, then invalidate to repaint. Only
 * the height slider goes through the host PieChartActivity instead of the chart.
 */
package com.alvenor.chartmaking.pieChart;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.utils.Utils;
import com.alvenor.chartmaking.adapter.ColorChooseAdapter;
import com.alvenor.chartmaking.ui.main.PageViewModel;
import com.alvenor.chartmaking.utils.ColorUtils;
import com.alvenor.chartmaking.utils.PixelUtil;
import com.alvenor.chartmaking.utils.ToolUtils;
import com.xw.repo.BubbleSeekBar;
import com.talviria.app.beautifulimageshow.R;

/**
 * Settings panel for a pie chart: background, legend, description, center text and hole.
 */
public class ChartSettingFragment extends Fragment {

    /**
     * Bundle key under which newInstance stores the section index and onCreate reads it back.
     */
    private static final String ARG_SECTION_NUMBER = "section_number";

    /**
     * The chart every control in this panel edits; it is only assigned through setBarChart, so it
     * is null until the host calls that method.
     */
    private PieChart lineChart;

    /**
     * View model scoped to this fragment; it receives the section index in onCreate.
     */
    private PageViewModel pageViewModel;

    /**
     * Puts the index into the fragment's arguments rather than a field, since the framework keeps
     * arguments when it recreates a fragment.
     */
    public static ChartSettingFragment newInstance(int index) {
        ChartSettingFragment fragment = new ChartSettingFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_SECTION_NUMBER, index);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Reads the section index from the arguments, falling back to 1 when no arguments were set,
     * and passes it to the view model.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageViewModel = ViewModelProviders.of(this).get(PageViewModel.class);
        int index = 1;
        if (getArguments() != null) {
            index = getArguments().getInt(ARG_SECTION_NUMBER);
        }
        pageViewModel.setIndex(index);
    }

    /**
     * Stores the chart that all listeners write to; call it before the view is created, otherwise
     * the slider setup in showBackgroundColorView dereferences null.
     */
    public void setBarChart(PieChart pieChart) {
        lineChart = pieChart;
    }

    /**
     * Inflates the pie chart control layout and wires every control in it before returning the
     * root.
     */
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.piechart_control_layout, container, false);
        showBackgroundColorView(root);

        return root;
    }

    /**
     * Wires every control in the inflated layout to the chart. All colour strips share the one
     * colors array, and each strip's click listener gets a position that indexes straight into it,
     * so colors[position] is the chosen colour. Seek-bar listeners act only when their last flag
     * is true, which BubbleSeekBar sets for changes made by the user, so the setProgress calls
     * used here to seed the sliders do not write values back into the chart.
     */
    private void showBackgroundColorView(View root) {
        int[] colors = ColorUtils.getChooseColor(getContext());
        RecyclerView colorRv = root.findViewById(R.id.fullbackgroundcolor_ry);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        colorRv.setLayoutManager(linearLayoutManager);
        // Picking a colour in the first strip sets the whole chart view's background and repaints
        // it.
        colorRv.setAdapter(new ColorChooseAdapter(getContext(), colors, new ColorChooseAdapter.OnChaperClickListener() {
            @Override
            public void onItemClick(int position) {
                lineChart.setBackgroundColor(colors[position]);
                lineChart.invalidate();
            }
        }));

        new LinearLayoutManager(getContext()).setOrientation(RecyclerView.HORIZONTAL);
        BubbleSeekBar heightSeekBar = root.findViewById(R.id.barview_height_rsb);
        // The height slider starts at 300; its value is in dp and is converted when it is applied.
        heightSeekBar.setProgress(300);
        heightSeekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
                // The slider value in dp becomes pixels through PixelUtil before the host activity
                // resizes the chart; the cast means this fragment only works inside a
                // PieChartActivity.
                if (b) {
                    ((PieChartActivity) getActivity()).setChartHeight((int) PixelUtil.dp2Pixel(v, getContext()));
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


        // Strip for the legend's label colour; only the colour changes, so a repaint without
        // recalculating layout follows.
        RecyclerView textColorRy = root.findViewById(R.id.legend_textcolor_ry);
        ColorChooseAdapter colorChooseAdapter = new ColorChooseAdapter(getContext(), colors, new ColorChooseAdapter.OnChaperClickListener() {
            @Override
            public void onItemClick(int position) {
                lineChart.getLegend().setTextColor(colors[position]);//设置字体颜色
                lineChart.invalidate();
            }
        });

        LinearLayoutManager llmanger = new LinearLayoutManager(getContext());
        llmanger.setOrientation(RecyclerView.HORIZONTAL);
        textColorRy.setLayoutManager(llmanger);
        textColorRy.setAdapter(colorChooseAdapter);

        BubbleSeekBar legend_textSize_rsb = root.findViewById(R.id.legend_textsize_rsb);
        // The legend reports its text size in pixels, so it is turned back into dp to match the
        // unit the slider hands to setTextSize.
        legend_textSize_rsb.setProgress(Utils.convertPixelsToDp(lineChart.getLegend().getTextSize()));//设置标签大小
        legend_textSize_rsb.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
                if (b) {
                    // A new legend text size changes how much room the legend takes, so offsets
                    // are recalculated with notifyDataSetChanged before the repaint.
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

        // Each of the four radio buttons pins the legend to one corner by pairing a vertical and a
        // horizontal alignment; any other checked id leaves the alignment as it was but still
        // triggers the recalculation below.
        RadioGroup legend_local_rg = root.findViewById(R.id.legend_local_rg);//图例位置
        legend_local_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                Legend legend = lineChart.getLegend();
                switch (i) {
                    case R.id.rt_rb:
                        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
                        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
                        break;
                    case R.id.rb_rb:
                        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
                        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
                        break;
                    case R.id.lt_rb:
                        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
                        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
                        break;
                    case R.id.lb_rb:
                        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
                        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
                        break;
                }

                // Moving the legend changes which side of the chart gives it room, so the layout
                // is recomputed before drawing.
                lineChart.notifyDataSetChanged();
                lineChart.invalidate();
            }
        });//设置图例位置

        BubbleSeekBar legend_kedu_rsb = root.findViewById(R.id.legend_kedu_rsb);
        // The form size is read and written without conversion, so the slider shows the same value
        // the legend stores.
        legend_kedu_rsb.setProgress(lineChart.getLegend().getFormSize());//设置图例刻度大小
        legend_kedu_rsb.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
                if (b) {
                    // Besides resizing the legend form, each change sets the view padding to 30
                    // pixels at top and bottom before recalculating and repainting.
                    lineChart.getLegend().setFormSize(v);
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

        // Selects the legend marker shape; only a repaint follows, with no offset recalculation.
        RadioGroup legend_form_rg = root.findViewById(R.id.legend_form_rg);//图例形状
        legend_form_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                Legend legend = lineChart.getLegend();
                switch (i) {
                    case R.id.line_rb:
                        legend.setForm(Legend.LegendForm.LINE);
                        break;
                    case R.id.square_rb:
                        legend.setForm(Legend.LegendForm.SQUARE);
                        break;
                    case R.id.circle_rb:
                        legend.setForm(Legend.LegendForm.CIRCLE);
                        break;
                }
                lineChart.invalidate();
            }
        });

        // Switches the legend between a horizontal row and a vertical column of entries; the
        // layout is recomputed because the legend's footprint changes shape.
        RadioGroup legend_orientation_rg = root.findViewById(R.id.legend_orientation_rg);
        legend_orientation_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.henxiang_rb:
                        lineChart.getLegend().setOrientation(Legend.LegendOrientation.HORIZONTAL);//设置图例排列方向
                        break;
                    case R.id.shuxiang_rb:
                        lineChart.getLegend().setOrientation(Legend.LegendOrientation.VERTICAL);//设置图例排列方向
                        break;
                }
                lineChart.notifyDataSetChanged();
                lineChart.invalidate();
            }
        });//设置图例排列方向

        BubbleSeekBar legend_yoffect_rsb = root.findViewById(R.id.legend_yoffect_rsb);
        // The legend Y offset comes back in pixels, so it is converted to dp to seed the slider in
        // the unit setYOffset accepts.
        legend_yoffect_rsb.setProgress(Utils.convertPixelsToDp(lineChart.getLegend().getYOffset()));
        legend_yoffect_rsb.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
                if (b) {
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

        BubbleSeekBar legend_xoffect_rsb = root.findViewById(R.id.legend_xoffect_rsb);
        // Same seeding as the Y offset slider, for the horizontal offset of the legend.
        legend_xoffect_rsb.setProgress(Utils.convertPixelsToDp(lineChart.getLegend().getXOffset()));
        legend_xoffect_rsb.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
                if (b) {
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

        BubbleSeekBar legend_bpadding_rsb = root.findViewById(R.id.legend_bpadding_rsb);
        // The four padding sliders below follow one pattern: the chart's extra offset is read in
        // pixels, converted to dp for the slider, and the user's dp value is written back with the
        // matching setter before offsets are recalculated.
        legend_bpadding_rsb.setProgress(Utils.convertPixelsToDp(lineChart.getExtraBottomOffset()));
        legend_bpadding_rsb.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
                if (b) {
                    // Extra bottom offset widens the empty band under the pie, so the chart
                    // recalculates its content area before redrawing.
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

        BubbleSeekBar legend_tpadding_rsb = root.findViewById(R.id.legend_tpadding_rsb);
        // Seeds the top padding slider; note that editing the description text can also raise or
        // reset this same top offset.
        legend_tpadding_rsb.setProgress(Utils.convertPixelsToDp(lineChart.getExtraTopOffset()));
        legend_tpadding_rsb.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
                if (b) {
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

        BubbleSeekBar legend_lpadding_rsb = root.findViewById(R.id.legend_lpadding_rsb);
        // Seeds the left padding slider from the chart's current extra left offset.
        legend_lpadding_rsb.setProgress(Utils.convertPixelsToDp(lineChart.getExtraLeftOffset()));
        legend_lpadding_rsb.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
                if (b) {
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

        BubbleSeekBar legend_rpadding_rsb = root.findViewById(R.id.legend_rpadding_rsb);
        // Seeds the right padding slider from the chart's current extra right offset.
        legend_rpadding_rsb.setProgress(Utils.convertPixelsToDp(lineChart.getExtraRightOffset()));
        legend_rpadding_rsb.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
                if (b) {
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


        // Strip for the description text colour; the picked colour is applied and the chart
        // repainted.
        RecyclerView descriptionColorRy = root.findViewById(R.id.description_color_ry);
        ColorChooseAdapter descriptionAdapter = new ColorChooseAdapter(getContext(), colors, new ColorChooseAdapter.OnChaperClickListener() {
            @Override
            public void onItemClick(int position) {
                lineChart.getDescription().setTextColor(colors[position]);//设置字体颜色
                lineChart.invalidate();
            }
        });

        LinearLayoutManager llmanger2 = new LinearLayoutManager(getContext());
        llmanger2.setOrientation(RecyclerView.HORIZONTAL);
        descriptionColorRy.setLayoutManager(llmanger2);
        descriptionColorRy.setAdapter(descriptionAdapter);

        // The X slider has no seeded value and uses its integer progress as a percentage of the
        // screen width.
        BubbleSeekBar description_x_rsb = root.findViewById(R.id.description_x_rsb);
        description_x_rsb.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
                if (b) {

                    // Progress is treated as a percent of the screen width returned by PixelUtil;
                    // for example, progress 50 on a 1080-pixel-wide screen puts the description at
                    // x = 540, while its current y is kept.
                    float x = ((float) i) * 1.0f / 100.0f * PixelUtil.getScreenWH(getContext())[0];
                    lineChart.getDescription().setPosition(x, lineChart.getDescription().getPosition().y);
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

        // The Y slider places the description as a percentage of the chart's own height rather
        // than the screen's.
        BubbleSeekBar description_y_rsb = root.findViewById(R.id.description_y_rsb);
        description_y_rsb.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
                if (b) {
                    // Once the chart has been laid out, v is a percent of its height, so v = 20 on
                    // an 800-pixel-tall chart gives y = 160; before layout the height is 0, so the
                    // raw slider value is used as the y position instead.
                    if (lineChart.getHeight() > 0) {
                        float y = v * 1.0f / 100.0f * lineChart.getHeight();
                        lineChart.getDescription().setPosition(lineChart.getDescription().getPosition().x, y);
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

        // Sets the description text size straight from the slider value and repaints; no layout
        // recalculation is done for the description.
        BubbleSeekBar description_textsize_rsb = root.findViewById(R.id.description_textsize_rsb);
        description_textsize_rsb.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
                if (b) {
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

        EditText description_edit_et = root.findViewById(R.id.description_edit_et);
        description_edit_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Non-empty text becomes the description, and the top offset is grown if needed so
                // the text has room above the pie.
                if (!ToolUtils.isNullOrEmpty(editable.toString())) {
                    lineChart.getDescription().setText(editable.toString());
                    // The bottom edge of the text is its y position plus its text size, both in
                    // pixels; with y = 40 and size 30 this gives 70.
                    float ypos = lineChart.getDescription().getPosition().y + lineChart.getDescription().getTextSize();
                    // The offset is only ever raised here: with a current top offset of 20 pixels
                    // and ypos 70, it becomes 70 pixels, converted to dp because the setter
                    // expects dp.
                    if (lineChart.getExtraTopOffset() < ypos) {
                        lineChart.setExtraTopOffset(Utils.convertPixelsToDp(ypos));
                        lineChart.notifyDataSetChanged();
                    }
                } else {
                    // Clearing the text also drops the extra top offset to 0, discarding any value
                    // set with the top padding slider.
                    lineChart.getDescription().setText("");
                    lineChart.setExtraTopOffset(0);
                    lineChart.notifyDataSetChanged();
                }
                lineChart.invalidate();
            }
        });

        EditText piecenter_text_et = root.findViewById(R.id.piecenter_text_et);
        piecenter_text_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Empty input leaves the previous center text in place, so deleting all characters
                // does not clear the text in the middle of the pie.
                if (!ToolUtils.isNullOrEmpty(editable.toString())) {
                    lineChart.setCenterText(editable.toString());
                }
                lineChart.invalidate();
            }
        });

        // Strip for the colour of the text drawn in the middle of the pie.
        RecyclerView piecenter_textcolor_ry = root.findViewById(R.id.piecenter_textcolor_ry);
        ColorChooseAdapter ccadapter = new ColorChooseAdapter(getContext(), colors, new ColorChooseAdapter.OnChaperClickListener() {
            @Override
            public void onItemClick(int position) {
                lineChart.setCenterTextColor(colors[position]);
                lineChart.invalidate();
            }
        });

        LinearLayoutManager itemRyLnManager = new LinearLayoutManager(getContext());
        itemRyLnManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        piecenter_textcolor_ry.setLayoutManager(itemRyLnManager);
        piecenter_textcolor_ry.setAdapter(ccadapter);

        BubbleSeekBar piecenter_text_size_rsb = root.findViewById(R.id.piecenter_text_size_rsb);
        // Sets the center text size from the slider value and repaints.
        piecenter_text_size_rsb.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
                if (b) {
                    lineChart.setCenterTextSize(v);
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

        // Resizes the hole while keeping the gap between the hole and the transparent circle
        // around it constant.
        BubbleSeekBar centerhole_size_rsb = root.findViewById(R.id.centerhole_size_rsb);
        centerhole_size_rsb.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
                if (b) {
                    // keep the ring width between hole and transparent circle
                    float circleRadiusApp = lineChart.getTransparentCircleRadius() - lineChart.getHoleRadius();
                    lineChart.setHoleRadius(v);
                    lineChart.setTransparentCircleRadius(circleRadiusApp + v);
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

        // Strip that fills the hole in the middle of the pie with the picked colour.
        RecyclerView centerhole_color_ry = root.findViewById(R.id.centerhole_color_ry);
        ColorChooseAdapter centerhole_adapter = new ColorChooseAdapter(getContext(), colors, new ColorChooseAdapter.OnChaperClickListener() {
            @Override
            public void onItemClick(int position) {
                lineChart.setHoleColor(colors[position]);
                lineChart.invalidate();
            }
        });

        LinearLayoutManager llManagerxx1 = new LinearLayoutManager(getContext());
        llManagerxx1.setOrientation(RecyclerView.HORIZONTAL);
        centerhole_color_ry.setLayoutManager(llManagerxx1);
        centerhole_color_ry.setAdapter(centerhole_adapter);

        // This slider sets the ring width, not an absolute radius: the transparent circle becomes
        // hole radius plus v, so with a hole of 50 and v = 8 the circle radius is 58.
        BubbleSeekBar transparentCircleradius_rsb = root.findViewById(R.id.transparentCircleradius_rsb);
        transparentCircleradius_rsb.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
                if (b) {
                    lineChart.setTransparentCircleRadius(lineChart.getHoleRadius() + v);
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

        // Strip for the colour of the transparent ring drawn around the hole.
        RecyclerView transparentCircleColor_ry = root.findViewById(R.id.transparentCircleColor_ry);
        ColorChooseAdapter circle_adapter = new ColorChooseAdapter(getContext(), colors, new ColorChooseAdapter.OnChaperClickListener() {
            @Override
            public void onItemClick(int position) {
                lineChart.setTransparentCircleColor(colors[position]);
                lineChart.invalidate();
            }
        });

        LinearLayoutManager llManagerc = new LinearLayoutManager(getContext());
        llManagerc.setOrientation(RecyclerView.HORIZONTAL);
        transparentCircleColor_ry.setLayoutManager(llManagerc);
        transparentCircleColor_ry.setAdapter(circle_adapter);

        // Sets how opaque the transparent ring is; the float slider value is truncated to an int
        // because the chart takes the alpha as an integer.
        BubbleSeekBar transparentCircleapla_rsb = root.findViewById(R.id.transparentCircleapla_rsb);
        transparentCircleapla_rsb.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
                if (b) {
                    lineChart.setTransparentCircleAlpha((int) v);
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
