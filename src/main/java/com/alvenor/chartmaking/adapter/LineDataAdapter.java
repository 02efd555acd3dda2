/*
 * Builds a settings panel for each line data set of a CombinedChart, plus a leading "all lines"
 * row at position 0. Controls in row 0 apply to every data set through the setAll helpers, and row
 * n edits data set n-1 directly. Each row embeds three ColorChooseAdapter pickers, three
 * BubbleSeekBars and two RadioGroups, and every change ends with lineChart.invalidate() so the
 * chart redraws at once. Switching fill on or off calls notifyDataSetChanged so rows re-show or
 * hide their fill-colour section. That call is skipped while targetRecyclerV is computing its
 * layout.
 */
package com.alvenor.chartmaking.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.alvenor.chartmaking.utils.ColorUtils;
import com.xw.repo.BubbleSeekBar;
import com.talviria.app.beautifulimageshow.R;

import java.util.List;

/**
 * 折线数据设置adapter
 */
public class LineDataAdapter extends RecyclerView.Adapter<LineDataAdapter.GridViewHolder> {
    private Context mContext;
    private OnChaperClickListener onItemClickListener;
    private int choosePos = -1;
    /**
     * getItemCount and every row read lineChart.getLineData(), so the chart must already hold line
     * data when this adapter is attached.
     */
    private CombinedChart lineChart;
    /**
     * The RecyclerView that shows this adapter; it is used only to check whether it is in a layout
     * pass before notifying.
     */
    private RecyclerView targetRecyclerV;

    public LineDataAdapter(Context c, RecyclerView recyclerView, CombinedChart chart, OnChaperClickListener listener) {
        this.mContext = c;
        onItemClickListener = listener;
        targetRecyclerV = recyclerView;
        lineChart = chart;
    }

    @Override
    public GridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.itemdata_item_layout, null);
        return new GridViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final GridViewHolder holder, int position) {
        holder.setData(position);
    }

    @Override
    public int getItemCount() {
        // One row per data set plus the "all lines" row: three lines give four rows, and no lines
        // give just row 0.
        if (lineChart != null && lineChart.getLineData().getDataSets().size() > 0) {
            return lineChart.getLineData().getDataSets().size() + 1;
        } else {
            return 1;
        }
    }

    public class GridViewHolder extends RecyclerView.ViewHolder {
        private TextView itemName;
        private RecyclerView lineColorRec;
        private BubbleSeekBar lineWidthBSB;
        private RecyclerView drawFullColorRec;
        private RadioGroup drawFullColorRG;
        private RecyclerView valueTextColorRec;
        private RadioGroup lineStyleRG;
        private RelativeLayout drawFullColorRL;
        private BubbleSeekBar fillAplaBSB;
        private BubbleSeekBar valueTextSizeBSB;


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

        public void setData(final int position) {
            System.out.println("数据----" + position);
            final LineDataSet lineDataSet;
            // Row 0 has no data set of its own. A new LineDataSet not attached to the chart
            // supplies the starting values that the seek bars read below.
            if (position == 0) {
                lineDataSet = new LineDataSet(null, "");
                itemName.setText("所有线条");
                // INVISIBLE keeps the line-colour picker's space in row 0 so the layout matches
                // the other rows, while GONE removes the fill section entirely.
                lineColorRec.setVisibility(View.INVISIBLE);
                drawFullColorRL.setVisibility(View.GONE);
            } else {
                // Data sets are offset by one because row 0 is the "all lines" row.
                lineDataSet = (LineDataSet) lineChart.getLineData().getDataSets().get(position - 1);
                itemName.setText(lineDataSet.getLabel());
                lineColorRec.setVisibility(View.VISIBLE);
                // The listener is cleared before check() restores the radio state from the data
                // set. Otherwise the listener left from an earlier bind would fire, write fill
                // settings and call notifyDataSetChanged in the middle of a bind.
                drawFullColorRG.setOnCheckedChangeListener(null);
                if (lineDataSet.isDrawFilledEnabled()) {
                    drawFullColorRL.setVisibility(View.VISIBLE);
                    drawFullColorRG.check(R.id.fullcolor_rb);
                } else {
                    drawFullColorRL.setVisibility(View.GONE);
                    drawFullColorRG.check(R.id.nocolor_rb);
                }

            }
            /**
             * 线条颜色
             */
            ColorChooseAdapter adapter = new ColorChooseAdapter(mContext, ColorUtils.getChooseColor(mContext), new ColorChooseAdapter.OnChaperClickListener() {
                @Override
                public void onItemClick(int position1) {
                    lineDataSet.setColor(ColorUtils.getChooseColor(mContext)[position1]);
                    // The legend entry at position-1 is updated with the line so the legend swatch
                    // shows the same colour. The code indexes legend entries in the same order as
                    // the data sets.
                    lineChart.getLegend().getEntries()[position - 1].formColor = ColorUtils.getChooseColor(mContext)[position1];
                    lineChart.invalidate();
                }
            });
            // New pickers and layout managers are built on every bind, so each picker's checked
            // swatch resets whenever the row is rebound.
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            lineColorRec.setLayoutManager(layoutManager);
            lineColorRec.setAdapter(adapter);

            /**
             * 数值字体颜色
             */
            ColorChooseAdapter adapter2 = new ColorChooseAdapter(mContext, ColorUtils.getChooseColor(mContext), new ColorChooseAdapter.OnChaperClickListener() {
                @Override
                public void onItemClick(int position1) {
                    if (position == 0) {
                        // Row 0 passes the palette index, and setAllValueTextColor looks up the
                        // colour for each data set itself.
                        setAllValueTextColor(position1);
                    } else {
                        lineDataSet.setValueTextColor(ColorUtils.getChooseColor(mContext)[position1]);
                    }
                    lineChart.invalidate();
                }
            });
            LinearLayoutManager layoutManager2 = new LinearLayoutManager(mContext);
            layoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
            valueTextColorRec.setLayoutManager(layoutManager2);
            valueTextColorRec.setAdapter(adapter2);

            /**
             * 线条的宽度
             */
            lineWidthBSB.setProgress(Utils.convertPixelsToDp(position == 0 ? 15 : lineDataSet.getLineWidth()));
            lineWidthBSB.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
                @Override
                public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean fromUser) {
                    // On a recycled holder the previous row's listener is still attached when
                    // setProgress runs above. The fromUser check stops that programmatic change
                    // from being written into the wrong data set.
                    if (fromUser) {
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

            /**
             * 数值字体大小
             */
            valueTextSizeBSB.setProgress(Utils.convertPixelsToDp(lineDataSet.getValueTextSize()));
            valueTextSizeBSB.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
                @Override
                public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean fromUser) {
                    if (fromUser) {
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

            /**
             * 线条样式
             */
            lineStyleRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int i) {
                    lineChart.getLegend();
                    // The four radio ids map to LINEAR, STEPPED, CUBIC_BEZIER and
                    // HORIZONTAL_BEZIER. Any other id changes no mode, but the chart is still
                    // redrawn.
                    switch (i) {
                        case R.id.zhexian_rb:
                            if (position == 0) {
                                setAllDataSetMode(LineDataSet.Mode.LINEAR);
                            } else {
                                lineDataSet.setMode(LineDataSet.Mode.LINEAR);
                            }
                            break;
                        case R.id.square_rb:
                            if (position == 0) {
                                setAllDataSetMode(LineDataSet.Mode.STEPPED);
                            } else {
                                lineDataSet.setMode(LineDataSet.Mode.STEPPED);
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
                    }
                    lineChart.invalidate();
                }
            });

            /**
             * 是否填充颜色
             */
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
                    //布局计算过程中不调用notify
                    if (!targetRecyclerV.isComputingLayout()) {
                        notifyDataSetChanged();
                    }
                        lineChart.invalidate();


                }
            });

            /**
             * 填充颜色
             */
            ColorChooseAdapter adapter3 = new ColorChooseAdapter(mContext, ColorUtils.getChooseColor(mContext), new ColorChooseAdapter.OnChaperClickListener() {
                @Override
                public void onItemClick(int position1) {
                    // The fill colour goes only to this row's data set; row 0 hides this section,
                    // so it never reaches all lines.
                    lineDataSet.setFillColor(ColorUtils.getChooseColor(mContext)[position1]);
                    lineChart.invalidate();
                }
            });
            LinearLayoutManager layoutManager3 = new LinearLayoutManager(mContext);
            layoutManager3.setOrientation(LinearLayoutManager.HORIZONTAL);
            drawFullColorRec.setLayoutManager(layoutManager3);
            drawFullColorRec.setAdapter(adapter3);

            /**
             * 透明度
             */
            fillAplaBSB.setProgress(lineDataSet.getFillAlpha());
            fillAplaBSB.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
                @Override
                public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean fromUser) {
                    if (fromUser) {
                        if (position == 0) {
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
     * 设置曲线模式
     *
     * @param mode mode
     */
    private void setAllDataSetMode(LineDataSet.Mode mode) {
        List<ILineDataSet> dataSets = lineChart.getLineData().getDataSets();
        for (int i = 0; i < dataSets.size(); i++) {
            ((LineDataSet) dataSets.get(i)).setMode(mode);
        }
    }

    /**
     * 设置全填充透明度
     *
     * @param alpha alpha
     */
    private void setAllFillApla(int alpha) {
        List<ILineDataSet> dataSets = lineChart.getLineData().getDataSets();
        for (int i = 0; i < dataSets.size(); i++) {
            ((LineDataSet) dataSets.get(i)).setFillAlpha(alpha);
        }
    }

    /**
     * 是否全填充颜色
     *
     * @param isFill isFill
     */
    private void setAllDrawFullColor(boolean isFill) {
        // Turning fill on also sets each set's fill colour to its own line colour from getColor().
        // Turning it off leaves the fill colours as they were.
        List<ILineDataSet> dataSets = lineChart.getLineData().getDataSets();
        for (int i = 0; i < dataSets.size(); i++) {
            dataSets.get(i).setDrawFilled(isFill);
            if (isFill) {
                ((LineDataSet) dataSets.get(i)).setFillColor(dataSets.get(i).getColor());
            }
        }
    }

    /**
     * 所有出现数值字体大小
     *
     * @param size size
     */
    private void setAllValueTextSize(float size) {
        List<ILineDataSet> dataSets = lineChart.getLineData().getDataSets();
        for (int i = 0; i < dataSets.size(); i++) {
            ((LineDataSet) dataSets.get(i)).setValueTextSize(size);
        }
    }

    /**
     * 所有线条宽度
     *
     * @param lineWidth lineWidth
     */
    private void setAllLineWidth(float lineWidth) {
        List<ILineDataSet> dataSets = lineChart.getLineData().getDataSets();
        for (int i = 0; i < dataSets.size(); i++) {
            ((LineDataSet) dataSets.get(i)).setLineWidth(lineWidth);
        }
    }

    /**
     * 所有数值字体颜色
     *
     * @param valuecolor valuecolor
     */
    private void setAllValueTextColor(int valuecolor) {
        // valuecolor is an index into ColorUtils.getChooseColor, not a colour value. The palette
        // is looked up again for each data set.
        List<ILineDataSet> dataSets = lineChart.getLineData().getDataSets();
        for (int i = 0; i < dataSets.size(); i++) {
            ((LineDataSet) dataSets.get(i)).setValueTextColor(ColorUtils.getChooseColor(mContext)[valuecolor]);
        }
    }

    public interface OnChaperClickListener {
        public void onItemClick(int position);
    }
}
