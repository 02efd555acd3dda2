/*
 * Builds the rows of a RecyclerView that edit the styling of the data sets in an MPAndroidChart
 * LineChart. Row 0 applies each change to every data set through the private setAll helpers. Row n
 * edits only data set n - 1. Each bind reads the current values from the chart's LineData into
 * seek bars, radio groups and colour pickers, then attaches listeners that write back into the
 * same LineDataSet objects and call invalidate() so the chart redraws. Turning fill on or off also
 * rebinds every row, because fill visibility is worked out during binding.
 */
package com.alvenor.chartmaking.linechart;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.alvenor.chartmaking.adapter.ColorChooseAdapter;
import com.alvenor.chartmaking.utils.ColorUtils;
import com.xw.repo.BubbleSeekBar;
import com.talviria.app.beautifulimageshow.R;

import java.util.List;

/**
 * 曲线数据
 */
public class LineDataAdapter extends RecyclerView.Adapter<LineDataAdapter.GridViewHolder> {

    private Context mContext;
    private OnChaperClickListener onItemClickListener;
    private int choosePos = -1;
    /**
     * The chart's LineData is the only model here: row count, initial control values and every
     * edit all go through it, so rows stay in step with the chart only while its data-set list is
     * not replaced behind the adapter.
     */
    private LineChart lineChart;
    /**
     * Kept only so the fill listener can ask whether the list is in a layout pass before it calls
     * notifyDataSetChanged.
     */
    private RecyclerView targetRecyclerV;

    public LineDataAdapter(Context context, RecyclerView targetRecyclerV, LineChart lineChart, OnChaperClickListener onItemClickListener) {
        this.mContext = context;
        this.onItemClickListener = onItemClickListener;
        this.targetRecyclerV = targetRecyclerV;
        this.lineChart = lineChart;
    }

    @Override
    public GridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null root, so the item's own layout params from XML are not applied by
        // this call.
        View itemview = View.inflate(mContext, R.layout.itemdata_item_layout, null);

        return new GridViewHolder(itemview);
    }

    @Override
    public void onBindViewHolder(GridViewHolder holder, int position) {

        holder.setData(position);
    }

    @Override
    public int getItemCount() {
        // One extra row is added for the "all lines" row at position 0. For example, with 3 data
        // sets this returns 4, and with a null chart or no data sets it returns 1, showing only
        // the "all lines" row.
        return lineChart == null ? 1 : lineChart.getLineData().getDataSets().size() > 0 ? lineChart.getLineData().getDataSets().size() + 1 : 1;
    }

    public class GridViewHolder extends RecyclerView.ViewHolder {

        private RecyclerView lineColorRec;//曲线颜色选择

        private BubbleSeekBar lineWidthBSB;//曲线宽度调整

        private RecyclerView drawFullColorRec;//填充颜色选择
        private RadioGroup drawFullColorRG;//全部填充和不填充
        private RecyclerView valueTextColorRec;//值颜色选择
        private TextView itemName;//曲线名称

        private RadioGroup lineStyleRG;//曲线样式

        private RelativeLayout drawFullColorRL;

        private BubbleSeekBar fillAplaBSB;//曲面透明度

        private BubbleSeekBar valueTextSizeBSB;//值文字大小

        public GridViewHolder(View itemView) {
            super(itemView);
            lineColorRec = (RecyclerView) itemView.findViewById(R.id.itemlinecolor_ry);
            lineWidthBSB = (BubbleSeekBar) itemView.findViewById(R.id.xiantiaokuan_rsb);
            drawFullColorRec = (RecyclerView) itemView.findViewById(R.id.drawfullcolor_color_ry);
            drawFullColorRG = (RadioGroup) itemView.findViewById(R.id.fullcolor_rg);
            valueTextColorRec = (RecyclerView) itemView.findViewById(R.id.linedata_color_ry);
            itemName = (TextView) itemView.findViewById(R.id.itemname_tv);
            lineStyleRG = (RadioGroup) itemView.findViewById(R.id.legend_local_rg);
            drawFullColorRL = (RelativeLayout) itemView.findViewById(R.id.drawfullcolor_rl);
            fillAplaBSB = (BubbleSeekBar) itemView.findViewById(R.id.fillapla_bsb);
            valueTextSizeBSB = (BubbleSeekBar) itemView.findViewById(R.id.linedata_textsize_rsb);
        }

        /**
         * Every listener created below captures the final position and lineDataSet of this bind. A
         * recycled holder therefore gets fresh listeners on each call, so the old ones stop
         * editing the previous row's data set.
         */
        public void setData(final int position) {
            System.out.println("数据----" + position);
            final LineDataSet lineDataSet;

            // position 0 is the "all lines" row, backed by a placeholder data set
            if (position == 0) {
                // The placeholder's default values seed the value-text-size and fill-alpha bars
                // for row 0. The line-colour picker is hidden and the fill section is gone here,
                // so their per-set listeners are not reachable from this row.
                lineDataSet = new LineDataSet(null, "");
                itemName.setText("所有线条");
                lineColorRec.setVisibility(View.INVISIBLE);
                drawFullColorRL.setVisibility(View.GONE);
            } else {
                // The offset of 1 follows from row 0 being the "all lines" row: position 3 maps to
                // data set index 2.
                lineDataSet = (LineDataSet) lineChart.getLineData().getDataSets().get(position - 1);
                itemName.setText(lineDataSet.getLabel());
                lineColorRec.setVisibility(View.VISIBLE);
                // The old listener is cleared before check() so that a recycled holder's listener,
                // still bound to another row's data set, does not run and change that set's fill.
                drawFullColorRG.setOnCheckedChangeListener(null);
                if (lineDataSet.isDrawFilledEnabled()) {
                    drawFullColorRL.setVisibility(View.VISIBLE);
                    drawFullColorRG.check(R.id.fullcolor_rb);
                } else {
                    drawFullColorRL.setVisibility(View.GONE);
                    drawFullColorRG.check(R.id.nocolor_rb);
                }
            }


            ColorChooseAdapter colorChooseAdapter = new ColorChooseAdapter(mContext, ColorUtils.getChooseColor(mContext), new ColorChooseAdapter.OnChaperClickListener() {
                @Override
                public void onItemClick(int pos) {
                    lineDataSet.setColor(ColorUtils.getChooseColor(mContext)[pos]);
                    // Legend entries are indexed like the data sets, so position - 1 selects this
                    // line's legend entry, and its form colour is updated so the legend matches
                    // the new line colour.
                    lineChart.getLegend().getEntries()[position - 1].formColor = ColorUtils.getChooseColor(mContext)[pos];
                    lineChart.invalidate();
                }
            });


            LinearLayoutManager manager = new LinearLayoutManager(mContext);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            lineColorRec.setLayoutManager(manager);
            lineColorRec.setAdapter(colorChooseAdapter);


            // The click position indexes the same ColorUtils palette that the adapter displays, so
            // pos maps straight to the chosen colour both for one set and for
            // setAllValueTextColor.
            ColorChooseAdapter valueTextColorAdapter = new ColorChooseAdapter(mContext, ColorUtils.getChooseColor(mContext), new ColorChooseAdapter.OnChaperClickListener() {
                @Override
                public void onItemClick(int pos) {
                    if (position == 0) {
                        setAllValueTextColor(pos);
                    } else {
                        lineDataSet.setValueTextColor(ColorUtils.getChooseColor(mContext)[pos]);
                    }

                    lineChart.invalidate();
                }
            });


            LinearLayoutManager valueTextColorManager = new LinearLayoutManager(mContext);
            valueTextColorManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            valueTextColorRec.setLayoutManager(valueTextColorManager);
            valueTextColorRec.setAdapter(valueTextColorAdapter);


            // MPAndroidChart stores line width in pixels, so it is converted back to dp to match
            // the dp value that setLineWidth takes from the bar. Row 0 has no single width and
            // starts from a fixed 15 px instead.
            lineWidthBSB.setProgress(Utils.convertPixelsToDp(position == 0 ? 15 : lineDataSet.getLineWidth()));
            lineWidthBSB.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
                @Override
                public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
                    // The last flag is true only for user drags, so the setProgress calls made
                    // while binding do not write values back into the data sets.
                    if (b) {
                        if (position == 0) {
                            setAllLineWidth(v);
                        } else {
                            lineDataSet.setLineWidth(v);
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

            // For row 0 this shows the placeholder's default size, not the size of any real data
            // set.
            valueTextSizeBSB.setProgress(Utils.convertPixelsToDp(lineDataSet.getValueTextSize()));
            valueTextSizeBSB.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
                @Override
                public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
                    if (b) {
                        if (position == 0) {
                            setAllValueTextSize(v);
                        } else {
                            lineDataSet.setValueTextSize(v);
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

            // Unlike the fill group, this group is not pre-checked from the data set, so it shows
            // no mode for the current line and only applies the mode the user picks.
            lineStyleRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int i) {
                    lineChart.getLegend();
                    switch (i) {
                        case R.id.zhexian_rb:
                            if (position == 0) {
                                setAllDataSetMode(LineDataSet.Mode.LINEAR);
                            } else {
                                lineDataSet.setMode(LineDataSet.Mode.LINEAR);
                            }
                            break;
                        case R.id.quxian_rb:
                            if (position == 0) {
                                setAllDataSetMode(LineDataSet.Mode.CUBIC_BEZIER);
                            } else {
                                lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                            }

                            break;
                        case R.id.rt_rb:
                            if (position == 0) {
                                setAllDataSetMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
                            } else {
                                lineDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
                            }

                            break;
                        case R.id.square_rb:
                            if (position == 0) {
                                setAllDataSetMode(LineDataSet.Mode.STEPPED);
                            } else {
                                lineDataSet.setMode(LineDataSet.Mode.STEPPED);
                            }

                            break;
                    }
                    // The redraw runs even when the checked id matches no case, which leaves the
                    // data unchanged.
                    lineChart.invalidate();
                }
            });

            // Row 0 never calls check() during binding, so its group keeps whatever state the
            // recycled view last had until the user picks an option.
            drawFullColorRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int i) {
                    switch (i) {
                        case R.id.fullcolor_rb:
                            if (position == 0) {
                                setAllDrawFullColor(true);
                            } else {
                                lineDataSet.setDrawFilled(true);
                            }

                            break;
                        case R.id.nocolor_rb:
                            if (position == 0) {
                                setAllDrawFullColor(false);
                            } else {
                                lineDataSet.setDrawFilled(false);
                            }

                            break;
                    }

                    // The check() calls in setData run during binding, after the listener from a
                    // recycled holder's earlier bind is cleared. This listener could still fire
                    // inside a layout pass, where notifyDataSetChanged would throw. Calling it
                    // only outside layout avoids that. Outside layout, the full rebind refreshes
                    // drawFullColorRL's visibility for every row.
                    if (!targetRecyclerV.isComputingLayout()) {
                        notifyDataSetChanged();
                    }
                    lineChart.invalidate();
                }
            });


            // Sets only the fill colour. Whether fill is drawn is controlled separately by
            // drawFullColorRG.
            ColorChooseAdapter drawFullColorAdapter = new ColorChooseAdapter(mContext, ColorUtils.getChooseColor(mContext), new ColorChooseAdapter.OnChaperClickListener() {
                @Override
                public void onItemClick(int pos) {
                    lineDataSet.setFillColor(ColorUtils.getChooseColor(mContext)[pos]);
                    lineChart.invalidate();
                }
            });


            LinearLayoutManager drawFullColorManager = new LinearLayoutManager(mContext);
            drawFullColorManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            drawFullColorRec.setLayoutManager(drawFullColorManager);
            drawFullColorRec.setAdapter(drawFullColorAdapter);

            // Fill alpha is an integer from 0 to 255 in MPAndroidChart, so the bar is set from it
            // without dp conversion.
            fillAplaBSB.setProgress(lineDataSet.getFillAlpha());
            fillAplaBSB.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
                @Override
                public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
                    if (b) {
                        if (position == 0) {
                            // Uses the integer progress i, unlike the width and text-size bars,
                            // which pass the float v.
                            setAllFillApla(i);
                        } else {
                            lineDataSet.setFillAlpha(i);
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
    }

    /**
     * Each list entry is cast to LineDataSet, so these helpers assume every data set in the chart
     * is a LineDataSet, just as setData's own cast does.
     */
    private void setAllDataSetMode(LineDataSet.Mode mode) {
        List<ILineDataSet> dataSets = lineChart.getLineData().getDataSets();
        for (int i = 0; i < dataSets.size(); i++) {
            ((LineDataSet) dataSets.get(i)).setMode(mode);
        }
    }

    private void setAllFillApla(int fillApla) {
        List<ILineDataSet> dataSets = lineChart.getLineData().getDataSets();
        for (int i = 0; i < dataSets.size(); i++) {
            ((LineDataSet) dataSets.get(i)).setFillAlpha(fillApla);
        }
    }

    /**
     * When fill is turned on, each set's fill colour is copied from its own line colour, so every
     * line gets a fill matching its line rather than one shared colour. Turning fill off leaves
     * the stored fill colours unchanged.
     */
    private void setAllDrawFullColor(boolean isFull) {
        List<ILineDataSet> dataSets = lineChart.getLineData().getDataSets();
        for (int i = 0; i < dataSets.size(); i++) {
            ((LineDataSet) dataSets.get(i)).setDrawFilled(isFull);
            if (isFull)
                ((LineDataSet) dataSets.get(i)).setFillColor(dataSets.get(i).getColor());
        }
    }

    /**
     * The size goes through the same setter as the per-line bar, so all lines end up with
     * identical value text size.
     */
    private void setAllValueTextSize(float s) {
        List<ILineDataSet> dataSets = lineChart.getLineData().getDataSets();
        for (int i = 0; i < dataSets.size(); i++) {
            ((LineDataSet) dataSets.get(i)).setValueTextSize(s);
        }
    }

    private void setAllLineWidth(float s) {
        List<ILineDataSet> dataSets = lineChart.getLineData().getDataSets();
        for (int i = 0; i < dataSets.size(); i++) {
            ((LineDataSet) dataSets.get(i)).setLineWidth(s);
        }
    }

    /**
     * The palette is fetched again for each data set. All lines receive the colour at index pos,
     * so pos must be within the palette's length.
     */
    private void setAllValueTextColor(int pos) {
        List<ILineDataSet> dataSets = lineChart.getLineData().getDataSets();
        for (int i = 0; i < dataSets.size(); i++) {
            ((LineDataSet) dataSets.get(i)).setValueTextColor(ColorUtils.getChooseColor(mContext)[pos]);
        }
    }


    /**
     * Passed to the constructor and stored, but no row in this adapter calls it.
     */
    public interface OnChaperClickListener {
        void onItemClick(int pos);
    }
}
