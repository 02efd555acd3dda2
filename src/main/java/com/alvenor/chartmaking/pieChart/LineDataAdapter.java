/*
 * Turns a PieChart's single data set into editable rows: row 0 holds the settings for the whole
 * chart and each later row maps to one slice, entry position-1. Each bind wires fresh color
 * pickers, seek bars and a radio group whose listeners write straight into the chart's PieDataSet
 * or the chart itself and then invalidate it so it redraws. The adapter keeps no copy of the data;
 * the row count and slice labels are read from the chart on each call, so the owner must call
 * notifyDataSetChanged after changing entries.
 */
package com.alvenor.chartmaking.pieChart;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.alvenor.chartmaking.adapter.ColorChooseAdapter;
import com.alvenor.chartmaking.utils.ColorUtils;
import com.xw.repo.BubbleSeekBar;
import com.talviria.app.beautifulimageshow.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 线条设置显示的页面
 */
public class LineDataAdapter extends RecyclerView.Adapter<LineDataAdapter.GridViewHolder> {

    private Context mContext;
    private OnChaperClickListener onItemClickListener;
    private int choosePos=-1;
    private PieChart barChart;


    public LineDataAdapter(Context mContext, PieChart barChart,OnChaperClickListener onItemClickListener) {
        this.mContext = mContext;
        this.onItemClickListener = onItemClickListener;
        this.barChart=barChart;
    }

    @Override
    public GridViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view=View.inflate(mContext, R.layout.piechart_set_item_layout,null);
        return new GridViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GridViewHolder gridViewHolder, int position) {
        gridViewHolder.setData(position);
    }

    @Override
    public int getItemCount() {
        // One extra row is added for the whole-chart settings, e.g. 4 entries give 5 rows; with no
        // chart or no entries only that first row is counted.
        if (barChart!=null&&barChart.getData().getDataSet().getEntryCount()>0){
            return barChart.getData().getDataSet().getEntryCount()+1;
        }
        return 1;
    }


    /**
     * Holds the views of one row; since setData replaces every listener and picker adapter on each
     * bind, a recycled holder always acts on its newest position.
     */
    public class GridViewHolder extends RecyclerView.ViewHolder {
        //文字的颜色
        private RecyclerView valueTextColorRec;
        //线条颜色
        private RecyclerView lineColorRec;
        //条形的名字
        private TextView itemName;
        //数据值大小
        private BubbleSeekBar valueTextSizeBSB;
        //数据显示的位置
        private RelativeLayout pieValueLocalLayout;
        //线条颜色的容器
        private RelativeLayout linecolorLayout;
        //条形文字大小
        private RelativeLayout barTextSizeLayout;
        //条形文字颜色
        private RelativeLayout valueTextcolorLayout;
        //选择显示的位置
        private RadioGroup labelLocalRG;
        //条形标签颜色设置区域
        private RelativeLayout labelTextColorLayout;
        //条形标签大小设置区域
        private RelativeLayout labelTextSizeLayout;
        //标签颜色
        private RecyclerView labelTextColorRec;
        //标签大小
        private BubbleSeekBar labelTextSizeBSB;

        /**
         * Views are looked up once per holder and reused on every rebind.
         */
        public GridViewHolder(View itemView) {
            super(itemView);
            lineColorRec=itemView.findViewById(R.id.itemlinecolor_ry);
            valueTextColorRec=itemView.findViewById(R.id.linedata_color_ry);
            itemName=itemView.findViewById(R.id.itemname_tv);
            valueTextSizeBSB =itemView.findViewById(R.id.linedata_textsize_rsb);
            barTextSizeLayout=itemView.findViewById(R.id.bartextsize_rl);
            valueTextcolorLayout=itemView.findViewById(R.id.valuetextcolor_rl);
            labelLocalRG=itemView.findViewById(R.id.label_local_rg);
            linecolorLayout=itemView.findViewById(R.id.itemlinecolor_rl);
            pieValueLocalLayout=itemView.findViewById(R.id.labellocal_rl);
            labelTextColorLayout=itemView.findViewById(R.id.labeltextcolor_rl);
            labelTextSizeLayout=itemView.findViewById(R.id.labeltextsize_rl);
            labelTextColorRec=itemView.findViewById(R.id.labeltextcolor_ry);
            labelTextSizeBSB=itemView.findViewById(R.id.labeltextsize_rsb);
        }

        public void setData(final int position) {
            System.out.println("数据----"+position);
            // The cast to PieDataSet gives access to setXValuePosition and setYValuePosition,
            // which the radio group needs.
            final PieDataSet pieDataSet= (PieDataSet) ((PieData)barChart.getData()).getDataSet();

            // Row 0 shows only the chart-wide sections and hides the single-slice color picker;
            // slice rows show the reverse.
            if (position==0){
                List<Integer> allColors=new ArrayList<>();
                itemName.setText("所有柱形");

                linecolorLayout.setVisibility(View.GONE);//隐藏单独设置
                barTextSizeLayout.setVisibility(View.VISIBLE);
                valueTextcolorLayout.setVisibility(View.VISIBLE);
                labelTextColorLayout.setVisibility(View.VISIBLE);
                labelTextSizeLayout.setVisibility(View.VISIBLE);
                pieValueLocalLayout.setVisibility(View.VISIBLE);
            }else {
                // Row n shows the label of entry n-1, e.g. row 3 shows entry 2.
                itemName.setText(pieDataSet.getEntryForIndex(position-1).getLabel());

                linecolorLayout.setVisibility(View.VISIBLE);
                barTextSizeLayout.setVisibility(View.GONE);
                valueTextcolorLayout.setVisibility(View.GONE);//隐藏掉所有整体设置的选择项目
                pieValueLocalLayout.setVisibility(View.GONE);
                labelTextColorLayout.setVisibility(View.GONE);
                labelTextSizeLayout.setVisibility(View.GONE);
            }

            ColorChooseAdapter colorChoose =new ColorChooseAdapter(mContext, ColorUtils.getChooseColor(mContext), new ColorChooseAdapter.OnChaperClickListener() {
                @Override
                public void onItemClick(int pos) {
                    // The color list can be shorter than the entry count; e.g. with 3 colors, row
                    // 5 maps to index 4, 4 < 3 is false, so nothing is set, yet the chart is still
                    // redrawn.
                    if ((position-1)<pieDataSet.getColors().size()){
                        pieDataSet.getColors().set(position-1,ColorUtils.getChooseColor(mContext)[pos]);
                    }
                    // notifyDataSetChanged comes before invalidate so the chart recalculates from
                    // the edited color list before drawing.
                    barChart.notifyDataSetChanged();
                    barChart.invalidate();
                }
            });

            LinearLayoutManager linearLayoutManager=new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            lineColorRec.setLayoutManager(linearLayoutManager);
            lineColorRec.setAdapter(colorChoose);

            //设置文字颜色
            ColorChooseAdapter textColorChoose =new ColorChooseAdapter(mContext, ColorUtils.getChooseColor(mContext), new ColorChooseAdapter.OnChaperClickListener() {
                @Override
                public void onItemClick(int pos) {
                    // Row 0 applies the color to the value text of every data set; a slice row
                    // replaces one entry of the value color list, guarded by the same size check
                    // as the slice colors.
                    if (position==0){
                        setAllValueTextColor(pos);
                    }else {
                        if ((position-1)<pieDataSet.getValueColors().size()){
                            pieDataSet.getValueColors().set(position-1,ColorUtils.getChooseColor(mContext)[pos]);
                        }
                    }

                    barChart.invalidate();
                }
            });

            // A new LayoutManager is needed for each RecyclerView, as one LayoutManager cannot be
            // attached to two lists.
            linearLayoutManager=new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            valueTextColorRec.setLayoutManager(linearLayoutManager);
            valueTextColorRec.setAdapter(textColorChoose);

            //线条标签的颜色设置
            ColorChooseAdapter labelTextColorAdapter =new ColorChooseAdapter(mContext, ColorUtils.getChooseColor(mContext), new ColorChooseAdapter.OnChaperClickListener() {
                @Override
                public void onItemClick(int pos) {
                     // The entry label color is set on the chart, so it applies to the labels of
                     // all slices at once.
                     barChart.setEntryLabelColor(ColorUtils.getChooseColor(mContext)[pos]);
                    barChart.invalidate();
                }
            });
            linearLayoutManager=new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            labelTextColorRec.setLayoutManager(linearLayoutManager);
            labelTextColorRec.setAdapter(labelTextColorAdapter);

            labelTextSizeBSB.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
                @Override
                public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
                    // The size is applied only when b is true, so calls with b false do not change
                    // the chart.
                    if (b) {
                        barChart.setEntryLabelTextSize(v);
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

            // The data set stores its value text size in pixels, so it is converted back to dp to
            // seed the bar; this runs before the new listener is attached.
            valueTextSizeBSB.setProgress(Utils.convertPixelsToDp(pieDataSet.getValueTextSize()));
            valueTextSizeBSB.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
                @Override
                public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
                    if (b){
                        // Slice rows change nothing here, but the chart is still invalidated; the
                        // size section is hidden on those rows anyway.
                        if (position==0){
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

            labelLocalRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // Both the X (label) and Y (value) positions move together, inside or outside
                    // the slice; any other checked id leaves them unchanged but still redraws.
                    switch (checkedId){
                        case R.id.pieout_rb:
                            pieDataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
                            pieDataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
                            break;
                        case R.id.piein_rb:
                            pieDataSet.setXValuePosition(PieDataSet.ValuePosition.INSIDE_SLICE);
                            pieDataSet.setYValuePosition(PieDataSet.ValuePosition.INSIDE_SLICE);
                            break;
                    }
                    barChart.invalidate();
                }
            });
        }


    }

    /**
     * Applies the size to every data set of the PieData, not only the one shown in the rows;
     * setValueTextSize takes dp, matching the seek bar value.
     */
    private void setAllValueTextSize(float v){
        List<IPieDataSet> pieDataSetList=((PieData)barChart.getData()).getDataSets();
        //柱形数据
        for (int i=0;i<pieDataSetList.size();i++){
            IPieDataSet set=pieDataSetList.get(i);
            set.setValueTextSize(v);
        }
    }


    /**
     * 设置所有数据值文字的颜色
     * @param pos
     */
    private void setAllValueTextColor(int pos) {
        // The palette from ColorUtils is fetched on each call and indexed by the picker position,
        // and the same color goes to every data set.
        List<IPieDataSet> pieDataSetList=((PieData)barChart.getData()).getDataSets();
        for (int i=0;i<pieDataSetList.size();i++){
            IPieDataSet set=pieDataSetList.get(i);
            set.setValueTextColor(ColorUtils.getChooseColor(mContext)[pos]);
        }
    }

    /**
     * 条目点击回调
     */
    public interface OnChaperClickListener{
        /**
         * Receives the position of the clicked row; ChartLineSettingFragment passes an empty
         * implementation.
         */
        void onItemClick(int pos);
    }

}
