/*
 * Builds a settings list that restyles a radar chart's datasets live. Row 0 is a master row whose
 * edits go to all datasets, mostly through the setAll helpers. Row n edits dataset n-1. Each bind
 * wires color pickers (ColorChooseAdapter), seek bars and a radio group whose callbacks change the
 * chart's RadarDataSet objects and then call invalidate to redraw. One flag,
 * isShowCircleColorLayout, is shared by every row; it is updated after the circle-radius bar is
 * released, and notifyDataSetChanged rebinds the rows so they show or hide the circle color
 * controls.
 */
package com.alvenor.chartmaking.radarchart;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarDataSet;
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.alvenor.chartmaking.adapter.ColorChooseAdapter;
import com.alvenor.chartmaking.my.MyRadarChart;
import com.alvenor.chartmaking.utils.ColorUtils;
import com.xw.repo.BubbleSeekBar;
import com.talviria.app.beautifulimageshow.R;

import java.util.List;

/**
 * Row count is tied to the chart's dataset list, so the list must be rebuilt or notified whenever
 * datasets are added or removed.
 */
public class LineDataAdapter extends RecyclerView.Adapter<LineDataAdapter.GridViewHolder> {
    private Context mContext;
    private int choosePos = -1;
    private OnChaperClickListener onItemClickListener;
    private MyRadarChart lineChart;//原始图表
    private RecyclerView targetRecyclerV;
    /**
     * Starts false, so circle color pickers stay hidden until a release of the radius bar finds a
     * radius of at least 0.3.
     */
    private boolean isShowCircleColorLayout;

    /**
     * targetRecyclerV is the list this adapter feeds; the radio callback asks it whether a layout
     * pass is running before notifying.
     */
    public LineDataAdapter(Context mContext, RecyclerView targetRecyclerV, MyRadarChart lineChart, OnChaperClickListener onChaperClickListener) {
        this.mContext = mContext;
        this.onItemClickListener = onChaperClickListener;
        this.targetRecyclerV = targetRecyclerV;
        this.lineChart = lineChart;
    }

    @Override
    public LineDataAdapter.GridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so layout_* attributes on the item's root element are not
        // applied.
        View view = View.inflate(mContext, R.layout.radardata_item_layout, null);
        return new LineDataAdapter.GridViewHolder(view);
    }

    @Override
    public void onBindViewHolder(LineDataAdapter.GridViewHolder holder, int position) {
        // All row state and listeners are rebuilt on every bind, so recycled holders never keep
        // callbacks for an older position.
        holder.setData(position);
    }

    @Override
    public int getItemCount() {
        // One extra row is added for the master control. Example: 3 datasets give 4 rows, with
        // rows 1 to 3 mapping to datasets 0 to 2. A null chart or an empty dataset list gives only
        // the master row.
        if (lineChart == null || ((RadarData) lineChart.getData()).getDataSets().size() <= 0) {
            return 1;
        } else {
            return ((RadarData) lineChart.getData()).getDataSets().size() + 1;
        }
    }

    public interface OnChaperClickListener {
        void onItemClick(int position);
    }

    /**
     * Holds the controls of one row; setData decides which of them are visible and what each one
     * edits.
     */
    public class GridViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView lineColorRec, drawFullColorRec, valueTextColorRec, circleColorRec, circleUpColorRec;
        private BubbleSeekBar lineWidthBSB, fillAplaBSB, valueTextSizeBSB, circleradiusBSB;
        private TextView itemName;
        private RelativeLayout drawFullColorRL, circleRadiusLayout;
        private RadioGroup drawFullColorRG;
        private LinearLayout circleColorLayout;

        public GridViewHolder(View itemView) {
            super(itemView);
            lineColorRec = (RecyclerView) itemView.findViewById(R.id.itemlinecolor_ry);
            lineWidthBSB = (BubbleSeekBar) itemView.findViewById(R.id.xiantiaokuan_rsb);
            drawFullColorRec = (RecyclerView) itemView.findViewById(R.id.drawfullcolor_color_ry);
            drawFullColorRG = (RadioGroup) itemView.findViewById(R.id.fullcolor_rg);
            valueTextColorRec = (RecyclerView) itemView.findViewById(R.id.linedata_color_ry);
            itemName = (TextView) itemView.findViewById(R.id.itemname_tv);
            drawFullColorRL = (RelativeLayout) itemView.findViewById(R.id.drawfullcolor_rl);
            fillAplaBSB = (BubbleSeekBar) itemView.findViewById(R.id.fillapla_bsb);
            valueTextSizeBSB = (BubbleSeekBar) itemView.findViewById(R.id.linedata_textsize_rsb);
            circleradiusBSB = (BubbleSeekBar) itemView.findViewById(R.id.circleradius_bsb);
            circleColorLayout = (LinearLayout) itemView.findViewById(R.id.circlecolor_root_ll);
            circleColorRec = (RecyclerView) itemView.findViewById(R.id.circlecolor_ry);
            circleUpColorRec = (RecyclerView) itemView.findViewById(R.id.circleupcolor_tv_ry);
            circleRadiusLayout = (RelativeLayout) itemView.findViewById(R.id.circleradius_rl);
        }

        /**
         * position is captured as final by every listener below, and it is how each callback
         * decides between editing one dataset and calling a setAll helper.
         */
        public void setData(final int position) {
            System.out.println("数据----" + position);
            final RadarDataSet lineDataSet;
            // The master row gets a fresh dataset that is not attached to the chart. Its library
            // defaults seed the value-size and fill-alpha bars, and row-0 callbacks that write
            // straight to lineDataSet change only this unattached copy.
            if (position == 0) {//第一个为所有LineDataSet总控制
                lineDataSet = new RadarDataSet(null, "");
                itemName.setText("所有线条");
                // Hidden on row 0 because the line-color callback indexes the legend with position
                // - 1, which would be -1 there.
                lineColorRec.setVisibility(View.INVISIBLE);
                drawFullColorRL.setVisibility(View.GONE);
                circleRadiusLayout.setVisibility(View.VISIBLE);
            } else {
                lineDataSet = (RadarDataSet) ((RadarData) lineChart.getData()).getDataSets().get(position - 1);
                itemName.setText(lineDataSet.getLabel());
                lineColorRec.setVisibility(View.VISIBLE);
                circleRadiusLayout.setVisibility(View.GONE);
                // The old listener is removed before check(), so this programmatic check cannot
                // fire a callback left from an earlier bind, which would change a dataset and
                // trigger another notify.
                drawFullColorRG.setOnCheckedChangeListener(null);
                // The dataset's fill flag decides both whether the fill-color row is shown and
                // which radio button starts checked.
                if (lineDataSet.isDrawFilledEnabled()) {
                    drawFullColorRL.setVisibility(View.VISIBLE);
                    drawFullColorRG.check(R.id.fullcolor_rb);
                } else {
                    drawFullColorRL.setVisibility(View.GONE);
                    drawFullColorRG.check(R.id.nocolor_rb);
                }
            }

            // The flag is adapter-wide, so every row shows or hides its circle color controls
            // together.
            if (isShowCircleColorLayout) {
                circleColorLayout.setVisibility(View.VISIBLE);
            } else {
                circleColorLayout.setVisibility(View.GONE);
            }

            // Recolors the line and also the legend entry at position - 1, so the legend swatch
            // keeps matching. This relies on legend entries being in the same order as the
            // datasets.
            final ColorChooseAdapter itemColorChooseAdapter = new ColorChooseAdapter(mContext, ColorUtils.getChooseColor(mContext), new ColorChooseAdapter.OnChaperClickListener() {
                @Override
                public void onItemClick(final int position2) {
                    // The palette is fetched again on each click and indexed by the tapped swatch
                    // position.
                    lineDataSet.setColor(ColorUtils.getChooseColor(mContext)[position2]);
                    lineChart.getLegend().getEntries()[position - 1].formColor = ColorUtils.getChooseColor(mContext)[position2];

                    lineChart.invalidate();
                }
            });
            LinearLayoutManager mLinearManager = new LinearLayoutManager(mContext);
            mLinearManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            lineColorRec.setLayoutManager(mLinearManager);
            lineColorRec.setAdapter(itemColorChooseAdapter);

            final ColorChooseAdapter itemTextColorChooseAdapter = new ColorChooseAdapter(mContext, ColorUtils.getChooseColor(mContext), new ColorChooseAdapter.OnChaperClickListener() {
                @Override
                public void onItemClick(final int position2) {
                    // The master row applies the picked value-text color to every dataset.
                    if (position == 0) {
                        setAllValueTextColor(position2);
                    } else {
                        lineDataSet.setValueTextColor(ColorUtils.getChooseColor(mContext)[position2]);
                    }

                    lineChart.invalidate();
                }
            });
            LinearLayoutManager mLinearManager3 = new LinearLayoutManager(mContext);
            mLinearManager3.setOrientation(LinearLayoutManager.HORIZONTAL);
            valueTextColorRec.setLayoutManager(mLinearManager3);
            valueTextColorRec.setAdapter(itemTextColorChooseAdapter);

            // The getters return pixels, so they are converted to dp to match the value the
            // listener passes back to the setter. The master row always starts at 15 px shown in
            // dp, because it has no real width of its own.
            lineWidthBSB.setProgress(Utils.convertPixelsToDp(position == 0 ? 15 : lineDataSet.getLineWidth()));//初始化粗细，第一个为总控制，默认为15
            lineWidthBSB.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
                @Override
                public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                    // Only user drags write back; the setProgress calls made during binding are
                    // ignored here.
                    if (fromUser) {
                        if (position == 0) {
                            setAllLineWidth(progressFloat);
                        } else {
                            lineDataSet.setLineWidth(progressFloat);
                        }
                        lineChart.invalidate();
                    }
                }

                @Override
                public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

                }

                @Override
                public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {

                }
            });

            // On row 0 this reads the placeholder dataset, so the bar starts at the library's
            // default value text size.
            valueTextSizeBSB.setProgress(Utils.convertPixelsToDp(lineDataSet.getValueTextSize()));//初始化值字体大小
            valueTextSizeBSB.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
                @Override
                public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                    if (fromUser) {
                        if (position == 0) {
                            setAllValueTextSize(progressFloat);
                        } else {
                            lineDataSet.setValueTextSize(progressFloat);
                        }
                        lineChart.invalidate();
                    }
                }

                @Override
                public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

                }

                @Override
                public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {

                }
            });


            // Set after the initial check() above, so binding does not fire it. Rows 1 and up
            // change only their own dataset.
            drawFullColorRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    switch (checkedId) {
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

                    // Rebinding the rows makes the fill-color row appear or disappear to match the
                    // new fill state. RecyclerView throws if notified while it is computing a
                    // layout, so the call is skipped in that case.
                    if (!targetRecyclerV.isComputingLayout()) {
                        notifyDataSetChanged();
                    }

                    lineChart.invalidate();
                }
            });

            // Fill color picker; it writes only to this row's lineDataSet.
            final ColorChooseAdapter drawFullColorChooseAdapter = new ColorChooseAdapter(mContext, ColorUtils.getChooseColor(mContext), new ColorChooseAdapter.OnChaperClickListener() {
                @Override
                public void onItemClick(final int position2) {
                    lineDataSet.setFillColor(ColorUtils.getChooseColor(mContext)[position2]);

                    lineChart.invalidate();
                }
            });
            LinearLayoutManager mLinearManage2 = new LinearLayoutManager(mContext);
            mLinearManage2.setOrientation(LinearLayoutManager.HORIZONTAL);
            drawFullColorRec.setLayoutManager(mLinearManage2);
            drawFullColorRec.setAdapter(drawFullColorChooseAdapter);

            // Fill alpha is an integer, so the listener below passes the integer progress rather
            // than the float.
            fillAplaBSB.setProgress(lineDataSet.getFillAlpha());
            fillAplaBSB.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
                @Override
                public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                    if (fromUser) {
                        if (position == 0) {
                            setAllFillApla(progress);
                        } else {
                            lineDataSet.setFillAlpha(progress);
                        }
                        lineChart.invalidate();
                    }
                }

                @Override
                public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

                }

                @Override
                public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {

                }
            });

            // The circle radius is read from the chart itself, so every row's radius bar shows the
            // same chart-wide value, even though only row 0 makes this bar visible.
            circleradiusBSB.setProgress(Utils.convertPixelsToDp(lineChart.getValueCircleRadius()));//初始化圆半径，如果为0就不显示下边
            // Returns false so the seek bar still receives and handles the touch. On release,
            // after 500 ms, the chart's radius is compared with 0.3. Example: a release at 0.2
            // hides the circle color controls on all rows, and a release at 2 shows them.
            // notifyDataSetChanged runs only when the flag actually flips.
            circleradiusBSB.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (lineChart.getValueCircleRadius() < 0.3f) {
                                    if (isShowCircleColorLayout) {
                                        isShowCircleColorLayout = false;
                                        notifyDataSetChanged();
                                    }
                                } else {
                                    if (!isShowCircleColorLayout) {
                                        isShowCircleColorLayout = true;
                                        notifyDataSetChanged();
                                    }
                                }
                            }
                        }, 500);
                    }
                    return false;
                }
            });
            circleradiusBSB.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
                @Override
                public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                    if (fromUser) {
                        // Changes the radius for the whole chart rather than for one dataset,
                        // which is why there is no branch on position.
                        lineChart.setCircleRadius(progressFloat);
                        lineChart.invalidate();
                    }
                }

                @Override
                public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

                }

                @Override
                public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {

                }
            });

            // The two circle pickers differ only in the boolean passed to setValuePosCircleColor:
            // false for this one and true for the "up" picker below.
            final ColorChooseAdapter circleColorChooseAdapter = new ColorChooseAdapter(mContext, ColorUtils.getChooseColor(mContext), new ColorChooseAdapter.OnChaperClickListener() {
                @Override
                public void onItemClick(final int position2) {
                    if (position == 0) {
                        setAllCircleColors(ColorUtils.getChooseColor(mContext)[position2], false);
                    } else {
                        // The chart is addressed by dataset index, which is the row position minus
                        // the master row.
                        lineChart.setValuePosCircleColor(ColorUtils.getChooseColor(mContext)[position2], position - 1, false);
                    }

                    lineChart.invalidate();
                }
            });
            LinearLayoutManager mLinearManage3 = new LinearLayoutManager(mContext);
            mLinearManage3.setOrientation(LinearLayoutManager.HORIZONTAL);
            circleColorRec.setLayoutManager(mLinearManage3);
            circleColorRec.setAdapter(circleColorChooseAdapter);

            final ColorChooseAdapter circleColorChooseAdapter2 = new ColorChooseAdapter(mContext, ColorUtils.getChooseColor(mContext), new ColorChooseAdapter.OnChaperClickListener() {
                @Override
                public void onItemClick(final int position2) {
                    if (position == 0) {
                        // Same as the first circle picker, but with isUpBorder set to true.
                        setAllCircleColors(ColorUtils.getChooseColor(mContext)[position2], true);
                    } else {
                        lineChart.setValuePosCircleColor(ColorUtils.getChooseColor(mContext)[position2], position - 1, true);
                    }

                    lineChart.invalidate();
                }
            });
            LinearLayoutManager mLinearManage4 = new LinearLayoutManager(mContext);
            mLinearManage4.setOrientation(LinearLayoutManager.HORIZONTAL);
            circleUpColorRec.setLayoutManager(mLinearManage4);
            circleUpColorRec.setAdapter(circleColorChooseAdapter2);
        }
    }

    /**
     * Covers the fixed index range 0 through 9, whatever the actual number of datasets.
     */
    private void setAllCircleColors(int color, boolean isUpBorder) {
        for (int i = 0; i < 10; i++) {
            lineChart.setValuePosCircleColor(color, i, isUpBorder);
        }
    }

    /**
     * Applies one fill alpha to every dataset in the chart's current list.
     */
    private void setAllFillApla(int progress) {
        List<IRadarDataSet> lineDataSet2 = ((RadarData) lineChart.getData()).getDataSets();
        for (int i = 0; i < lineDataSet2.size(); i++) {
            ((RadarDataSet) lineDataSet2.get(i)).setFillAlpha(progress);
        }
    }

    /**
     * Turns filling on or off for every dataset. When it is turned on, each fill color is copied
     * from that dataset's line color. Example: a dataset drawn in blue is filled in blue, and any
     * earlier fill color it had is replaced.
     */
    private void setAllDrawFullColor(boolean isDraw) {
        List<IRadarDataSet> lineDataSet2 = ((RadarData) lineChart.getData()).getDataSets();
        for (int i = 0; i < lineDataSet2.size(); i++) {
            lineDataSet2.get(i).setDrawFilled(isDraw);
            if (isDraw) {
                ((RadarDataSet) lineDataSet2.get(i)).setFillColor(lineDataSet2.get(i).getColor());
            }
        }
    }

    /**
     * Sets the same value text size on every dataset; the size is in the same dp units the seek
     * bar shows.
     */
    private void setAllValueTextSize(float progress) {
        List<IRadarDataSet> lineDataSet2 = ((RadarData) lineChart.getData()).getDataSets();
        for (int i = 0; i < lineDataSet2.size(); i++) {
            ((RadarDataSet) lineDataSet2.get(i)).setValueTextSize(progress);
        }
    }

    /**
     * Sets the same line width on every dataset, using the seek bar's dp value.
     */
    private void setAllLineWidth(float progress) {
        List<IRadarDataSet> lineDataSet2 = ((RadarData) lineChart.getData()).getDataSets();
        for (int i = 0; i < lineDataSet2.size(); i++) {
            ((RadarDataSet) lineDataSet2.get(i)).setLineWidth(progress);
        }
    }


    /**
     * position is an index into the chooser palette, not a row; every dataset gets that palette
     * color for its value text.
     */
    private void setAllValueTextColor(int position) {
        List<IRadarDataSet> lineDataSet2 = ((RadarData) lineChart.getData()).getDataSets();
        for (int i = 0; i < lineDataSet2.size(); i++) {
            ((RadarDataSet) lineDataSet2.get(i)).setValueTextColor(ColorUtils.getChooseColor(mContext)[position]);
        }
    }
}
