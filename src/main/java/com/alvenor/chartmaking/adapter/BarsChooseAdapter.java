/*
 * Shows a fixed list of five chart types, each row pairing an icon from barImgs with the label
 * from barName at the same index. Each row's background comes from ColorUtils.getBGChooseColor,
 * shifted by three places. Tapping a row passes its index to the listener given to the
 * constructor, and the caller decides which chart to build from that index.
 */
package com.alvenor.chartmaking.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvenor.chartmaking.utils.ColorUtils;
import com.talviria.app.beautifulimageshow.R;

/**
 * 图表类型选择
 */
public class BarsChooseAdapter extends RecyclerView.Adapter<BarsChooseAdapter.GridViewHolder> {
    private Context mContext;
    private OnChaperClickListener onItemClickListener;
    private int choosePos = -1;


    /**
     * barImgs and barName are parallel arrays read with the same index. getItemCount counts only
     * barImgs, so barName needs at least as many entries or binding goes out of bounds.
     */
    private int[] barImgs = {
            R.mipmap.chart_icon
            , R.mipmap.bar_icon
            , R.mipmap.horbar_icon
            , R.mipmap.pie_icon
            , R.mipmap.radar_icon
    };

    private String[] barName = {
            "折线图"
            , "竖向柱形图"
            , "横向柱形图"
            , "饼状图"
            , "雷达多边形图"
    };


    public BarsChooseAdapter(Context c, OnChaperClickListener listener) {
        this.mContext = c;
        onItemClickListener = listener;

    }

    @Override
    public GridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the layout_ attributes on the item's root view are
        // not applied against the RecyclerView.
        View view = View.inflate(mContext, R.layout.bartypes_item_layout, null);
        return new GridViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GridViewHolder holder, int position) {
        holder.setData(position);
    }

    @Override
    public int getItemCount() {
        return barImgs.length;
    }

    public class GridViewHolder extends RecyclerView.ViewHolder {
        private ImageView barImg;
        private TextView itemName;
        private RelativeLayout rootLayout;

        public GridViewHolder(View itemView) {
            super(itemView);
            barImg = (ImageView) itemView.findViewById(R.id.bar_img_iv);
            itemName = (TextView) itemView.findViewById(R.id.itemname_tv);
            rootLayout = (RelativeLayout) itemView.findViewById(R.id.root_rl);
        }

        public void setData(final int position) {
            System.out.println("数据----"+position);
            barImg.setImageResource(barImgs[position]);
            itemName.setText(barName[position]);
            // The palette index is the row plus three, so row 0 uses colour 3 and the last row (4)
            // uses colour 7. The array returned therefore needs at least eight entries.
            rootLayout.setBackgroundColor(ColorUtils.getBGChooseColor(mContext)[position+3]);
            // The listener is set again on every bind so a recycled row reports its new position
            // rather than the one it had before.
            rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(onItemClickListener!=null){
                        onItemClickListener.onItemClick(position);
                    }
                }
            });
        }
    }

    public interface OnChaperClickListener {
        public void onItemClick(int position);
    }
}
