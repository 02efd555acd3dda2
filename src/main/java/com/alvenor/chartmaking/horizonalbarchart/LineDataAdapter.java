/*
 * Lists style controls for a BarChart in a RecyclerView: row 0 acts on every data set, and each
 * later row acts on the data set at index position-1. Each bind builds two colour palettes and two
 * BubbleSeekBars for the row. Their listeners write straight into the chart's data sets and then
 * invalidate the chart, so changes show at once. Row 0 reads its starting values from a new empty
 * BarDataSet and sends its edits through the setAll helpers.
 */
package com.alvenor.chartmaking.horizonalbarchart;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.alvenor.chartmaking.adapter.ColorChooseAdapter;
import com.alvenor.chartmaking.utils.ColorUtils;
import com.xw.repo.BubbleSeekBar;
import com.talviria.app.beautifulimageshow.R;

import java.util.ArrayList;
import java.util.List;

public class LineDataAdapter extends RecyclerView.Adapter<LineDataAdapter.GridViewHolder> {
    private Context mContext;
    private BarChart barChart;
    private int choosePos = -1;
    private LineDataAdapter.OnChaperClickListener onItemClickListener;


    public LineDataAdapter(Context mContext, BarChart barChart, LineDataAdapter.OnChaperClickListener onItemClickListener) {
        this.mContext = mContext;
        this.onItemClickListener = onItemClickListener;
        this.barChart = barChart;
    }

    @NonNull
    @Override
    public GridViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = View.inflate(mContext, R.layout.barchart_set_item_layout, null);

        return new GridViewHolder(inflate);
    }


    @Override
    public void onBindViewHolder(@NonNull GridViewHolder holder, int position) {
        holder.setData(position);
    }


    @Override
    public int getItemCount() {
        // One extra row comes before the data sets for the all-sets controls, so two data sets
        // give three rows; with no chart or no data sets only that row is shown.
        if (barChart != null && barChart.getBarData().getDataSets().size() > 0) {
            return barChart.getBarData().getDataSets().size() + 1;
        } else {
            return 1;
        }
    }


    public class GridViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView lineColorRec, valueTextColorRec;
        private BubbleSeekBar lineWidthBSB, valueTextSizeBSB;
        private TextView itemName;

        public GridViewHolder(@NonNull View itemView) {
            super(itemView);
            lineColorRec = itemView.findViewById(R.id.itemlinecolor_ry);
            lineWidthBSB = itemView.findViewById(R.id.xiantiaokuan_rsb);
            valueTextColorRec = itemView.findViewById(R.id.linedata_color_ry);
            itemName = itemView.findViewById(R.id.itemname_tv);
            valueTextSizeBSB = itemView.findViewById(R.id.linedata_textsize_rsb);

        }

        /**
         * Runs on every bind, so the palettes and seek-bar listeners are rebuilt each time and
         * capture this position and its data set.
         */
        public void setData(final int position) {
            System.out.println("数据----" + position);
            final BarDataSet barDataSet;
            // Row 0 has no single data set, so a new empty BarDataSet is created only to read
            // default values from; edits made on this row go through the setAll helpers and never
            // touch it.
            if (position == 0) {
                ArrayList<BarEntry> yVals = new ArrayList<>();
                barDataSet = new BarDataSet(yVals, "");
                itemName.setText("所有线条");
                // The bar-colour palette is hidden on row 0, so only data-set rows can pick a bar
                // colour.
                lineColorRec.setVisibility(View.INVISIBLE);
            } else {
                // Row n maps to data set n-1; the cast requires every set in the chart to be a
                // BarDataSet.
                barDataSet = (BarDataSet) barChart.getBarData().getDataSets().get(position - 1);
                itemName.setText(barDataSet.getLabel());
                lineColorRec.setVisibility(View.VISIBLE);
            }

            // A tap on palette entry pos reads the same index of ColorUtils.getChooseColor and
            // applies that colour to the set and to legend entry position-1, so the legend swatch
            // matches only while legend entries follow data-set order.
            ColorChooseAdapter colorChooseAdapter = new ColorChooseAdapter(mContext, ColorUtils.getChooseColor(mContext), new ColorChooseAdapter.OnChaperClickListener() {
                @Override
                public void onItemClick(int pos) {
                    barDataSet.setColor(ColorUtils.getChooseColor(mContext)[pos]);
                    barChart.getLegend().getEntries()[position - 1].formColor=ColorUtils.getChooseColor(mContext)[pos];
                    barChart.invalidate();
                }
            });
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            lineColorRec.setLayoutManager(linearLayoutManager);
            lineColorRec.setAdapter(colorChooseAdapter);

            ///////////////////////值的颜色//////////////////////////////
            ColorChooseAdapter valuetextcolorBSB = new ColorChooseAdapter(mContext, ColorUtils.getChooseColor(mContext),
                    new ColorChooseAdapter.OnChaperClickListener() {
                        @Override
                        public void onItemClick(int pos) {
                            // Row 0 recolours the values of every set; any other row recolours
                            // only its own set.
                            if (position == 0) {
                                setAllValueTextColor(pos);
                            } else {
                                barDataSet.setValueTextColor(ColorUtils.getChooseColor(mContext)[pos]);
                            }
                            barChart.invalidate();
                        }
                    });

            LinearLayoutManager lineargltextcolor = new LinearLayoutManager(mContext);
            lineargltextcolor.setOrientation(LinearLayoutManager.HORIZONTAL);
            valueTextColorRec.setLayoutManager(lineargltextcolor);
            valueTextColorRec.setAdapter(valuetextcolorBSB);


            //////////////////////线宽///////////////////////////
            lineWidthBSB.setProgress(position == 0 ? Utils.convertPixelsToDp(15) : barDataSet.getBarBorderWidth());
            // Row 0 starts at 15 px converted to dp, and other rows start at the set's current
            // border width. Only changes flagged fromUser are written to the chart.
            lineWidthBSB.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
                @Override
                public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                    if (fromUser) {
                        if (position == 0) {
                            setAllLineWidth(progressFloat);
                        } else {
                            barDataSet.setBarBorderWidth(progressFloat);
                        }
                        barChart.invalidate();
                    }

                }

                @Override
                public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

                }

                @Override
                public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {

                }
            });

            ////////////////////////////////值的大小///////////////////////////////

            valueTextSizeBSB.setProgress(Utils.convertPixelsToDp(barDataSet.getValueTextSize()));
            // getValueTextSize reports pixels while setValueTextSize takes dp, so the starting
            // value is converted back to dp; on row 0 this reads the library default from the
            // empty set.
            valueTextSizeBSB.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
                @Override
                public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                    if (fromUser) {
                        if (position == 0) {
                            setAllValueTextSize(progressFloat);
                        } else {
                            barDataSet.setValueTextSize(progressFloat);
                        }
                        barChart.invalidate();
                    }

                }

                @Override
                public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

                }

                @Override
                public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {

                }
            });

        }
    }

    /**
     * 设置所有值的大小
     */
    private void setAllValueTextSize(float width) {
        // Applies the size to each set in the chart at the time of the call; sets added later keep
        // their own size.
        List<IBarDataSet> dataSets = barChart.getBarData().getDataSets();
        for (int i = 0; i < dataSets.size(); i++) {
            dataSets.get(i).setValueTextSize(width);
        }

    }

    /**
     * 设置所有线宽
     */
    private void setAllLineWidth(float width) {
        // Each set is cast to BarDataSet to call setBarBorderWidth, so the chart must hold only
        // bar sets.
        List<IBarDataSet> dataSets = barChart.getBarData().getDataSets();
        for (int i = 0; i < dataSets.size(); i++) {
            ((BarDataSet) dataSets.get(i)).setBarBorderWidth(width);
        }

    }

    /**
     * 设置所有值的颜色
     */
    private void setAllValueTextColor(int pos) {
        // pos must be a valid index into the ColorUtils.getChooseColor array, which is read once
        // for each set.
        List<IBarDataSet> dataSets = barChart.getBarData().getDataSets();
        for (int i = 0; i < dataSets.size(); i++) {
            dataSets.get(i).setValueTextColor(ColorUtils.getChooseColor(mContext)[pos]);
        }

    }

    public interface OnChaperClickListener {
        void onItemClick(int pos);

    }
}
