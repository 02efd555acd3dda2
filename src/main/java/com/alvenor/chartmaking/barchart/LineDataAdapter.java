/*
 * Builds the settings rows for a stacked bar chart. Row 0 edits settings that apply to every data
 * set, and each following row stands for one stack segment of the first data set. Each control
 * writes straight into the chart's BarData or a data set, then invalidates the chart so the change
 * is drawn. Row count and labels are read from the chart at bind time, so the owner must refresh
 * the adapter whenever the chart's data changes.
 */
package com.alvenor.chartmaking.barchart;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
    private OnChaperClickListener onItemClickListener;

    private int choosePos = -1;
    private BarChart barChart;

    /**
     * The chart may be null; getItemCount then lists only the shared row 0.
     */
    public LineDataAdapter(Context context, BarChart barChart, OnChaperClickListener onItemClickListener) {
        mContext = context;
        this.onItemClickListener = onItemClickListener;
        this.barChart = barChart;
    }




    @Override
    public GridViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The view is inflated with no parent, so the inflater does not apply the layout params
        // from the XML root.
        View view = View.inflate(mContext, R.layout.onebarchart_set_item_layout,null);
        GridViewHolder gridViewHolder = new GridViewHolder(view);
        return gridViewHolder;
    }

    @Override
    public void onBindViewHolder(GridViewHolder gridViewHolder, int position) {
        gridViewHolder.setData(position);

    }


    @Override
    public int getItemCount() {
        // The shared row always exists. If the first data set has a stack size of 3, the list has
        // 4 rows: row 0 for all bars, and rows 1 to 3 for segments 0 to 2. Only the first data
        // set's stack size is read.
        if (barChart == null || barChart.getBarData().getDataSets().size() <= 0){
            return 1;
        }
        BarDataSet barDataSet = (BarDataSet) barChart.getBarData().getDataSets().get(0);
        return barDataSet.getStackSize() + 1;
    }

    public interface OnChaperClickListener {

        void onItemClick(int pos);
    }

    public class GridViewHolder extends RecyclerView.ViewHolder {

        private RecyclerView lineColorRec,valueTextColorRec;
        private BubbleSeekBar lineWidthBSB,barWidthBSB,valueTextSizeBSB;
        private TextView itemName;

        private RelativeLayout barWidthLayout,linecolorLayout,lineWidthLayout,barTextSizeLayout,valueTextcolorLayout,barValueLocalLayout;

        private RadioGroup barValue_localRG;



        public GridViewHolder(View itemView) {
            super(itemView);
            lineColorRec = itemView.findViewById(R.id.itemlinecolor_ry);
            lineWidthBSB = itemView.findViewById(R.id.xiantiaokuan_rsb);
            valueTextColorRec = itemView.findViewById(R.id.linedata_color_ry);
            itemName = itemView.findViewById(R.id.itemname_tv);

            barWidthLayout = itemView.findViewById(R.id.bar_width_rl);
            barWidthBSB = itemView.findViewById(R.id.bar_width_rsb);
            valueTextSizeBSB = itemView.findViewById(R.id.linedata_textsize_rsb);
            barTextSizeLayout = itemView.findViewById(R.id.bartextsize_rl);
            valueTextcolorLayout = itemView.findViewById(R.id.valuetextcolor_rl);
            lineWidthLayout = itemView.findViewById(R.id.itemline_width_rl);
            linecolorLayout = itemView.findViewById(R.id.itemlinecolor_rl);
            barValueLocalLayout = itemView.findViewById(R.id.barloacl_rl);
            barValue_localRG = itemView.findViewById(R.id.valuetext_local_rg);


        }

        /**
         * Holders are recycled across positions, so each bind replaces every listener. The
         * position captured in these listeners decides which chart objects they edit.
         */
        public void setData(int position) {
            System.out.println("数据----" + position);
            BarDataSet barDataSet;
            // Row 0 uses a new, empty data set that is not attached to the chart. It only supplies
            // defaults, such as the starting value text size, while the real edits go through the
            // setAll helpers.
            if (position == 0) {
                List<BarEntry> yValues = new ArrayList<>();
                barDataSet = new BarDataSet(yValues, "");
                itemName.setText("所有柱形");
                linecolorLayout.setVisibility(View.GONE);
                barWidthLayout.setVisibility(View.VISIBLE);

                barTextSizeLayout.setVisibility(View.VISIBLE);
                valueTextcolorLayout.setVisibility(View.VISIBLE);

                lineWidthLayout.setVisibility(View.VISIBLE);
                barValueLocalLayout.setVisibility(View.VISIBLE);

            } else {
                // Row n maps to stack index n - 1 of the first data set, both for its label and
                // for its slot in the color list.
                barDataSet = (BarDataSet) barChart.getBarData().getDataSets().get(0);
                itemName.setText(barDataSet.getStackLabels()[position - 1]);
                linecolorLayout.setVisibility(View.VISIBLE);
                barWidthLayout.setVisibility(View.GONE);

                barTextSizeLayout.setVisibility(View.GONE);
                valueTextcolorLayout.setVisibility(View.GONE);

                lineWidthLayout.setVisibility(View.GONE);
                barValueLocalLayout.setVisibility(View.GONE);

            }


            // Bar width is a BarData setting shared by all data sets, so only row 0 writes it; the
            // other rows hide this control.
            barWidthBSB.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
                @Override
                public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
                    // The boolean is the slider's from-user flag, so the setProgress call during
                    // binding does not write back to the chart.
                    if (b){
                        if (position == 0){
                            barChart.getBarData().setBarWidth(v);
                        }
                        barChart.invalidate();
                    }
                }

                @Override
                public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int i, float v) {

                }

                @Override
                public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {

                }
            });

            // This copy is effectively final, so the anonymous listeners can capture the data set
            // chosen above.
            BarDataSet finalBarDataSet1 = barDataSet;
            ColorChooseAdapter lineColorAdapter = new ColorChooseAdapter(mContext, ColorUtils.getChooseColor(mContext), new ColorChooseAdapter.OnChaperClickListener() {
                @Override
                public void onItemClick(int pos) {
                    // Replaces the entry at the segment's index in the data set's color list; for
                    // row 2, index 1 gets the picked color. This control is visible only on rows 1
                    // and up.
                    finalBarDataSet1.getColors().set(position -1,ColorUtils.getChooseColor(mContext)[pos]);
                    // Notifying first lets the chart rebuild derived state, such as the legend
                    // colors, before the redraw.
                    barChart.notifyDataSetChanged();
                    barChart.invalidate();
                }
            });
            LinearLayoutManager lineColor_linearLayoutManager = new LinearLayoutManager(mContext);
            lineColor_linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            lineColorRec.setLayoutManager(lineColor_linearLayoutManager);
            lineColorRec.setAdapter(lineColorAdapter);


            ColorChooseAdapter valueTextColorAdapter = new ColorChooseAdapter(mContext, ColorUtils.getChooseColor(mContext), new ColorChooseAdapter.OnChaperClickListener() {
                @Override
                public void onItemClick(int pos) {
                    // Only row 0 shows this control, and a pick there recolors the value text of
                    // every data set.
                    if (position == 0){
                        setAllValueTextColor(pos);
                    }
                    barChart.invalidate();
                }
            });
            LinearLayoutManager valueTextColor_linearLayoutManager = new LinearLayoutManager(mContext);
            valueTextColor_linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            valueTextColorRec.setLayoutManager(valueTextColor_linearLayoutManager);
            valueTextColorRec.setAdapter(valueTextColorAdapter);

            lineWidthBSB.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
                @Override
                public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
                    if (b){
                        // Row 0 sets the border width on every data set; any other row sets it on
                        // the first data set only.
                        if (position == 0){
                            setAllLineWidth(v);
                        }else {
                            finalBarDataSet1.setBarBorderWidth(v);
                        }
                        barChart.invalidate();
                    }
                }

                @Override
                public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int i, float v) {

                }

                @Override
                public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {

                }
            });
            // Each choice turns value drawing on or off for all data sets. The two visible choices
            // also decide whether values sit above or inside the bars, which is a chart-wide
            // setting.
            barValue_localRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int index) {
                    // Any other checked id matches no case, so the chart is only redrawn.
                    switch (index){
                        case R.id.hidden_rb://隐藏
                            setAllShowValues(false);
                            break;
                        case R.id.bartop_rb://柱形上方
                            setAllShowValues(true);
                            barChart.setDrawValueAboveBar(true);
                            break;
                        case R.id.barin_rb://柱形内部
                            setAllShowValues(true);
                            barChart.setDrawValueAboveBar(false);
                            break;
                    }
                    barChart.invalidate();
                }
            });
            BarDataSet finalBarDataSet = barDataSet;
            // Data sets keep value text size in pixels while the slider works in dp, so the stored
            // size is converted to dp for display. On row 0 this is the empty data set's default
            // size. setAllValueTextSize passes the slider's dp value to setValueTextSize, which
            // converts it to pixels again.
            valueTextSizeBSB.setProgress(Utils.convertPixelsToDp(finalBarDataSet.getValueTextSize()));
            valueTextSizeBSB.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
                @Override
                public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
                    if (b){
                        if (position == 0){
                            setAllValueTextSize(v);
                        }
                        barChart.invalidate();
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
     * Applies to every data set in the chart's BarData, not only the first; if there are no data
     * sets, nothing changes.
     */
    private void setAllValueTextSize(float valueTextSize){
        List<IBarDataSet> barDataSetList = barChart.getBarData().getDataSets();
        for (int i = 0 ; i < barDataSetList.size() ; i++){
            barDataSetList.get(i).setValueTextSize(valueTextSize);
        }
    }

    private void setAllShowValues(boolean isShow){
        List<IBarDataSet> barDataSetList = barChart.getBarData().getDataSets();
        for (int i = 0 ; i < barDataSetList.size() ; i++){
            barDataSetList.get(i).setDrawValues(isShow);
        }
    }

    /**
     * The cast assumes every data set in the chart is a BarDataSet; any other IBarDataSet type
     * would throw ClassCastException.
     */
    private void setAllLineWidth(float lineWidth){
        List<IBarDataSet> barDataSetList = barChart.getBarData().getDataSets();
        for (int i = 0 ; i < barDataSetList.size() ; i++){
            ((BarDataSet)barDataSetList.get(i)).setBarBorderWidth(lineWidth);
        }
    }

    /**
     * pos indexes the same ColorUtils.getChooseColor palette that the ColorChooseAdapter was built
     * with, so it must stay within that array's length.
     */
    private void setAllValueTextColor(int pos){
        List<IBarDataSet> barDataSetList = barChart.getBarData().getDataSets();
        for (int i = 0 ; i < barDataSetList.size() ; i++){
            barDataSetList.get(i).setValueTextColor(ColorUtils.getChooseColor(mContext)[pos]);
        }
    }


}
