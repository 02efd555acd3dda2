/*
 * Shows a row of round colour swatches from the int array it is given and keeps at most one of
 * them checked. A tap reports the swatch index to the listener, records it in choosePos and
 * rebinds every row, so the checked mark moves to the tapped swatch. The selection lives only in
 * this adapter instance.
 */
package com.alvenor.chartmaking.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alvenor.chartmaking.widget.CircleColorButton;
import com.talviria.app.beautifulimageshow.R;

/**
 * 颜色选择
 */
public class ColorChooseAdapter extends RecyclerView.Adapter<ColorChooseAdapter.GridViewHolder> {
    private Context mContext;
    private OnChaperClickListener onItemClickListener;
    /**
     * Index of the checked swatch in colors; the starting value -1 matches no row, so nothing is
     * checked at first.
     */
    private int choosePos = -1;
    int[] colors;

    public ColorChooseAdapter(Context c, int[] color, OnChaperClickListener listener) {
        this.mContext = c;
        onItemClickListener = listener;
        colors = color;
    }

    @Override
    public GridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.circlecolor_item, null);
        return new GridViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GridViewHolder holder, final int position) {
        // The checked state is set in both branches so a recycled holder never keeps the mark from
        // the row it showed before.
        holder.setData(colors[position]);
        if (choosePos == position) {
            holder.circleColorButton.setChecked(true);
        } else {
            holder.circleColorButton.setChecked(false);
        }

        holder.circleColorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
                // Storing the index and then calling notifyDataSetChanged rebinds all rows, which
                // unchecks the old swatch and checks the new one.
                choosePos = position;
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null or empty colour array yields zero rows instead of failing on colors.length.
        if(colors!=null&&colors.length>0){
            return colors.length;
        }else{
            return 0;
        }
    }

    public class GridViewHolder extends RecyclerView.ViewHolder {
        private final CircleColorButton circleColorButton;

        public GridViewHolder(View itemView) {
            super(itemView);
            circleColorButton = (CircleColorButton) itemView.findViewById(R.id.iv_color);
        }

        public void setData(int color) {
            circleColorButton.setColor(color);
        }
    }

    public interface OnChaperClickListener {
        public void onItemClick(int position);
    }
}
