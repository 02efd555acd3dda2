/*
 * Turns the layout's colour strips, sliders, radio groups and text field into live controls on
 * chart: colors binds a strip to a setter, bar binds a slider to a handler, and gridLines combines
 * them for one axis. Each handler writes into the chart, an axis, the legend or the description,
 * then repaints. Changes that alter the space the chart reserves also call relayout. Subclasses
 * choose whether the height row is shown and where a new height goes.
 */
package com.alvenor.chartmaking.fragment;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvenor.chartmaking.adapter.ColorChooseAdapter;
import com.alvenor.chartmaking.utils.ColorUtils;
import com.alvenor.chartmaking.utils.PixelUtil;
import com.alvenor.chartmaking.utils.ToolUtils;
import com.alvenor.chartmaking.widget.CircleColorButton;
import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.utils.Utils;
import com.talviria.app.beautifulimageshow.R;
import com.xw.repo.BubbleSeekBar;

import java.util.function.IntConsumer;

/**
 * 柱状图、横向柱状图、组合图的“图表设置”页（与折线图的设置页相同的选项和布局）：背景、高度、网格线、轴线、
 * 刻度、图例、边距、描述。HorizontalBarChart 的 X 轴竖着画，横线/纵线等按画出的方向对应到轴上。
 * 图表要在建视图前交给本页。
 */
public abstract class AxisChartSettingFragment extends Fragment {
    /**
     * Handlers that call rowAxis or colAxis inside a lambda look the axis up when they fire, while
     * method references such as colAxis()::setTextColor bind the axis when the view is built.
     */
    protected BarLineChartBase<?> chart;
    /** 所在界面能否改图表高度（不能时不显示高度一项） */
    private final boolean hasHeight;

    /**
     * false hides the height row in initViews.
     */
    protected AxisChartSettingFragment(boolean hasHeight) {
        this.hasHeight = hasHeight;
    }

    /** 图表高度（像素）交给所在界面 */
    protected abstract void setChartHeight(int height);

    /**
     * progress is the slider's integer value and value its float; only the description's x handler
     * uses the integer.
     */
    private interface BarChange {
        void changed(int progress, float value);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false; the fragment framework adds the returned view to container.
        View root = inflater.inflate(R.layout.backgroundcolor_control_layout, container, false);
        initViews(root);
        return root;
    }

    /** 网格线横着画的轴 */
    private AxisBase rowAxis() {
        // Every other chart draws horizontal grid lines from the left Y axis.
        return chart instanceof HorizontalBarChart ? chart.getXAxis() : chart.getAxisLeft();
    }

    /** 网格线竖着画的轴 */
    private AxisBase colAxis() {
        return chart instanceof HorizontalBarChart ? chart.getAxisLeft() : chart.getXAxis();
    }

    private void colors(View root, int id, int[] palette, IntConsumer pick) {
        RecyclerView ry = root.findViewById(id);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        ry.setLayoutManager(manager);
        // The adapter reports a position, which is mapped back to that palette's colour before the
        // chart repaints.
        ry.setAdapter(new ColorChooseAdapter(getContext(), palette, position -> {
            pick.accept(palette[position]);
            chart.invalidate();
        }));
    }

    /** 拖动（用户改动）时调用 change 并重画；start 为 null 时保留布局里的初值 */
    private BubbleSeekBar bar(View root, int id, Float start, BarChange change) {
        BubbleSeekBar seekBar = root.findViewById(id);
        // Set before the listener is attached, so the start value reaches no handler.
        if (start != null) {
            seekBar.setProgress(start);
        }
        seekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                // Programmatic progress changes are ignored; only drags change the chart.
                if (fromUser) {
                    change.changed(progress, progressFloat);
                    chart.invalidate();
                }
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
            }
        });
        return seekBar;
    }

    /** 一个轴的网格线：颜色、“虚”按钮（虚线/实线）、宽度（0 不画） */
    private void gridLines(View root, int colorId, int dashId, int widthId, AxisBase axis, int[] palette) {
        colors(root, colorId, palette, axis::setGridColor);
        final CircleColorButton dash = root.findViewById(dashId);
        dash.setColor(Color.BLACK);
        dash.setText("虚");
        dash.setTextSize(9f);
        dash.setTextColor(Color.WHITE);
        dash.setOnClickListener(v -> {
            // The button's checked state is the dashed flag: checked swaps in a dash effect,
            // unchecked passes null for a solid line.
            dash.setChecked(!dash.isChecked());
            axis.setGridDashedLine(dash.isChecked() ? new DashPathEffect(new float[]{2, 2, 0}, 1) : null);
            chart.invalidate();
        });
        // Starts from the current width converted from pixels to dp, the unit setGridLineWidth
        // takes.
        bar(root, widthId, Utils.convertPixelsToDp(axis.getGridLineWidth()), (i, v) -> {
            // Zero hides the lines but keeps the previous width; any other value shows them again
            // at that width, e.g. 0 hides them and 1.5 shows 1.5 dp lines.
            axis.setDrawGridLines(v != 0);
            if (v != 0) {
                axis.setGridLineWidth(v);
            }
        });
    }

    private void relayout() {
        // notifyDataSetChanged recomputes axis ranges, legend and offsets but does not repaint, so
        // every caller also goes through invalidate.
        chart.notifyDataSetChanged();
    }

    private void initViews(View root) {
        // Two palettes: bgColors for the backgrounds, colors for lines, text, legend and
        // description.
        final int[] colors = ColorUtils.getChooseColor(getContext());
        final int[] bgColors = ColorUtils.getBGChooseColor(getContext());
        colors(root, R.id.fullbackgroundcolor_ry, bgColors, chart::setBackgroundColor);
        colors(root, R.id.backgroundcolor_ry, bgColors, color -> {
            // The grid background stays off unless enabled, so picking a colour also switches it
            // on.
            chart.setDrawGridBackground(true);
            chart.setGridBackgroundColor(color);
        });
        // Starts at 300 dp; each drag converts dp to pixels and hands them to setChartHeight.
        BubbleSeekBar height = bar(root, R.id.barview_height_rsb, 300f,
                (i, v) -> setChartHeight((int) PixelUtil.dp2Pixel(v, getContext())));
        // The slider's parent view is hidden, not just the slider.
        if (!hasHeight) {
            ((View) height.getParent()).setVisibility(View.GONE);
        }

        gridLines(root, R.id.xxiancolor_ry, R.id.henxianiv_color, R.id.henxian_rsb, rowAxis(), colors);
        gridLines(root, R.id.yxiancolor_ry, R.id.zongxianiv_color, R.id.zongxian_rsb, colAxis(), colors);
        // The right-axis row is made visible and wired only when the chart has its right axis
        // enabled.
        if (chart.getAxisRight().isEnabled()) {
            root.findViewById(R.id.right_zong_ll).setVisibility(View.VISIBLE);
            gridLines(root, R.id.youyxiancolor_ry, R.id.youzongxianiv_color, R.id.youzongxian_rsb, chart.getAxisRight(), colors);
        }
        // colAxis is laid out horizontally, so its line is the horizontal axis line; rowAxis gives
        // the vertical one.
        colors(root, R.id.henzhoucolor_ry, colors, colAxis()::setAxisLineColor);
        colors(root, R.id.zongzhoucolor_ry, colors, rowAxis()::setAxisLineColor);

        // 水平刻度（横着排的标签）
        colors(root, R.id.shuipinkeducolor_ry, colors, colAxis()::setTextColor);
        // Text sizes start from pixels converted to dp, the unit setTextSize takes.
        bar(root, R.id.shuipinkedu_rsb, Utils.convertPixelsToDp(colAxis().getTextSize()), (i, v) -> colAxis().setTextSize(v));
        bar(root, R.id.shuipinkedujiaodu_rsb, null, (i, v) -> {
            // Rotation always goes to the X axis, whichever way it is drawn, and relayout
            // recomputes the space rotated labels need.
            chart.getXAxis().setLabelRotationAngle(v);
            relayout();
        });
        bar(root, R.id.shuipin_spoffect_rsb, null, (i, v) -> colAxis().setXOffset(v));
        bar(root, R.id.shuipin_szoffect_rsb, null, (i, v) -> colAxis().setYOffset(v));
        // 垂直刻度（左侧、右侧）
        colors(root, R.id.chuizhizuokeducolor_ry, colors, rowAxis()::setTextColor);
        bar(root, R.id.chuizhizuokedu_rsb, Utils.convertPixelsToDp(rowAxis().getTextSize()), (i, v) -> rowAxis().setTextSize(v));
        if (chart.getAxisRight().isEnabled()) {
            root.findViewById(R.id.chuizhiright_ll).setVisibility(View.VISIBLE);
            colors(root, R.id.chuizhirightkeducolor_ry, colors, chart.getAxisRight()::setTextColor);
            bar(root, R.id.chuizhirightkedu_rsb, Utils.convertPixelsToDp(chart.getAxisRight().getTextSize()),
                    (i, v) -> chart.getAxisRight().setTextSize(v));
        }

        initLegend(root, colors);

        // Extra offsets are set in dp and read back in pixels, hence the conversion for the start
        // value.
        bar(root, R.id.legend_tpadding_rsb, Utils.convertPixelsToDp(chart.getExtraTopOffset()), (i, v) -> {
            chart.setExtraTopOffset(v);
            relayout();
        });
        bar(root, R.id.legend_bpadding_rsb, Utils.convertPixelsToDp(chart.getExtraBottomOffset()), (i, v) -> {
            chart.setExtraBottomOffset(v);
            relayout();
        });
        bar(root, R.id.legend_lpadding_rsb, Utils.convertPixelsToDp(chart.getExtraLeftOffset()), (i, v) -> {
            chart.setExtraLeftOffset(v);
            relayout();
        });
        bar(root, R.id.legend_rpadding_rsb, Utils.convertPixelsToDp(chart.getExtraRightOffset()), (i, v) -> {
            chart.setExtraRightOffset(v);
            relayout();
        });

        initDescription(root, colors);
    }

    private void initLegend(View root, int[] colors) {
        // Every legend control mutates this one Legend object held by the chart.
        final Legend legend = chart.getLegend();
        colors(root, R.id.legend_textcolor_ry, colors, legend::setTextColor);
        bar(root, R.id.legend_textsize_rsb, Utils.convertPixelsToDp(legend.getTextSize()), (i, v) -> {
            legend.setTextSize(v);
            relayout();
        });
        ((RadioGroup) root.findViewById(R.id.legend_local_rg)).setOnCheckedChangeListener((group, checkedId) -> {
            // e.g. rt_rb gives top true and left false, so TOP and RIGHT; any id other than the
            // three named ends at BOTTOM and RIGHT.
            boolean top = checkedId == R.id.lt_rb || checkedId == R.id.rt_rb;
            boolean left = checkedId == R.id.lt_rb || checkedId == R.id.lb_rb;
            legend.setVerticalAlignment(top ? Legend.LegendVerticalAlignment.TOP : Legend.LegendVerticalAlignment.BOTTOM);
            legend.setHorizontalAlignment(left ? Legend.LegendHorizontalAlignment.LEFT : Legend.LegendHorizontalAlignment.RIGHT);
            relayout();
            // Radio changes do not go through bar, so they repaint themselves.
            chart.invalidate();
        });
        bar(root, R.id.legend_kedu_rsb, legend.getFormSize(), (i, v) -> {
            legend.setFormSize(v);
            relayout();
        });
        ((RadioGroup) root.findViewById(R.id.legend_form_rg)).setOnCheckedChangeListener((group, checkedId) -> {
            // circle_rb gives CIRCLE, square_rb SQUARE, any other id LINE.
            legend.setForm(checkedId == R.id.circle_rb ? Legend.LegendForm.CIRCLE
                    : checkedId == R.id.square_rb ? Legend.LegendForm.SQUARE : Legend.LegendForm.LINE);
            chart.invalidate();
        });
        ((RadioGroup) root.findViewById(R.id.legend_orientation_rg)).setOnCheckedChangeListener((group, checkedId) -> {
            // Only shuxiang_rb gives a vertical legend; any other id gives a horizontal one.
            legend.setOrientation(checkedId == R.id.shuxiang_rb ? Legend.LegendOrientation.VERTICAL
                    : Legend.LegendOrientation.HORIZONTAL);
            relayout();
            chart.invalidate();
        });
        bar(root, R.id.legend_xoffect_rsb, Utils.convertPixelsToDp(legend.getXOffset()), (i, v) -> {
            legend.setXOffset(v);
            relayout();
        });
        bar(root, R.id.legend_yoffect_rsb, Utils.convertPixelsToDp(legend.getYOffset()), (i, v) -> {
            legend.setYOffset(v);
            relayout();
        });
    }

    private void initDescription(View root, int[] colors) {
        final Description description = chart.getDescription();
        colors(root, R.id.description_color_ry, colors, description::setTextColor);
        // 横向位置：屏幕宽度的百分比；纵向位置：图表高度的百分比（未布局时直接用像素）
        bar(root, R.id.description_x_rsb, null, (i, v) -> description.setPosition(
                i / 100f * PixelUtil.getScreenWH(getContext())[0], description.getPosition().y));
        // e.g. x progress 50 on a 1080 px wide screen puts x at 540 px; a y value of 25 on an 800
        // px tall chart gives 200 px.
        bar(root, R.id.description_y_rsb, null, (i, v) -> description.setPosition(description.getPosition().x,
                chart.getHeight() > 0 ? v / 100f * chart.getHeight() : v));
        bar(root, R.id.description_textsize_rsb, null, (i, v) -> description.setTextSize(v));
        ((EditText) root.findViewById(R.id.description_edit_et)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!ToolUtils.isNullOrEmpty(s.toString())) {
                    description.setText(s.toString());
                    // 上边距只加大到放得下描述文字为止
                    float bottom = description.getPosition().y + description.getTextSize();
                    if (chart.getExtraTopOffset() < bottom) {
                        chart.setExtraTopOffset(Utils.convertPixelsToDp(bottom));
                        relayout();
                    }
                } else {
                    // Empty text clears the description and sets the top offset to 0, dropping any
                    // top padding set with its slider.
                    description.setText("");
                    chart.setExtraTopOffset(0);
                    relayout();
                }
                // Repaints on every edit, whether or not the offset changed.
                chart.invalidate();
            }
        });
    }
}
