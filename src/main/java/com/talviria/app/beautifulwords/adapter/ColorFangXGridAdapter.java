/*
 * Lists eight fixed gradient directions and writes the chosen one into the shared colorChooseObj.
 * biliData holds the labels and results holds the matching GradientDrawable orientations at the
 * same indexes. Tapping a different row stores its orientation, asks the host activity to redraw
 * its preview and moves the highlight. currentChoosePos starts at 0, so the first row is
 * highlighted until setCurrentChoosePos sets another row.
 */
package com.talviria.app.beautifulwords.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvenor.chartmaking.utils.PixelUtil;
import com.talviria.app.beautifulimageshow.R;
import com.talviria.app.beautifulwords.ColorBgActivity;
import com.talviria.app.beautifulwords.obj.ColorChooseObj;

//列表渐变颜色的适配器

/**
 * 方向设置的展示字段固定，所以直接路都写死了，以下自己修改自己改
 */
public class ColorFangXGridAdapter extends RecyclerView.Adapter<ColorFangXGridAdapter.GridViewHolder> {
    private Context mContext;
    ColorChooseObj colorChooseObj;
    ColorBgActivity colorBgActivity;
    /**
     * Must stay index-aligned with results: label i is applied as orientation i. For example,
     * position 3, "右下➞左上", maps to BR_TL.
     */
    private String[] biliData = new String[]{"上➞下", "右上➞左下", "右➞左", "右下➞左上", "下➞上", "左下➞右上", "左➞右", "左上➞右下"};
    private GradientDrawable.Orientation[] results = new GradientDrawable.Orientation[]{GradientDrawable.Orientation.TOP_BOTTOM, GradientDrawable.Orientation.TR_BL, GradientDrawable.Orientation.RIGHT_LEFT, GradientDrawable.Orientation.BR_TL, GradientDrawable.Orientation.BOTTOM_TOP, GradientDrawable.Orientation.BL_TR, GradientDrawable.Orientation.LEFT_RIGHT, GradientDrawable.Orientation.TL_BR};

    /**
     * Index of the highlighted row; it is 0 by default, matching TOP_BOTTOM.
     */
    private int currentChoosePos;

    public ColorFangXGridAdapter(Context context, ColorChooseObj colorChooseObj, ColorBgActivity activity) {
        this.mContext = context;
        this.colorBgActivity = activity;
        this.colorChooseObj = colorChooseObj;
    }


    @Override public ColorFangXGridAdapter.GridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = View.inflate(mContext, R.layout.bgbili_item, null);
        return new ColorFangXGridAdapter.GridViewHolder(view);

    }

    @Override public void onBindViewHolder(final ColorFangXGridAdapter.GridViewHolder holder, final int position) {
        holder.setData(biliData[position]);
        if (position == currentChoosePos) {
            holder.mTextView.setBackgroundResource(R.drawable.bgbili_shape_choose);
        } else {
            holder.mTextView.setBackgroundResource(R.drawable.bgbili_shape_normal);
        }
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the row that is already chosen skips the orientation write and the
                // preview refresh, but the grid is still rebound.
                if (position != currentChoosePos) {
                    currentChoosePos = position;
                    colorChooseObj.orientation = results[position];
                    if (colorBgActivity != null) {
                        colorBgActivity.setPreViewColor(null, colorChooseObj);
                    }
                    // This highlights the tapped row at once; the rebind that follows clears the
                    // highlight on the previously chosen row.
                    holder.mTextView.setBackgroundResource(R.drawable.bgbili_shape_choose);
                }
                notifyDataSetChanged();
            }
        });

    }

    @Override
    public int getItemCount() {
        // biliData is fixed, so this always gives 8.
        if (biliData.length > 0) {
            return biliData.length;
        }
        return 0;
    }

    public class GridViewHolder extends RecyclerView.ViewHolder {
        private final TextView mTextView;
        private final RelativeLayout rootLayout;

        public GridViewHolder(View view) {
            super(view);
            mTextView = (TextView) view.findViewById(R.id.fontname_tv);
            mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

            // Each label is 180dp wide, converted to pixels for the current screen density.
            mTextView.setWidth(PixelUtil.dp2PixelINT(180, mContext));
            rootLayout = (RelativeLayout) view.findViewById(R.id.root_rl);
        }

        public void setData(String text) {
            mTextView.setText(text);

        }
    }

    /**
     * Moves only the highlight, for instance to match an orientation loaded elsewhere. It neither
     * writes colorChooseObj.orientation nor refreshes the preview.
     */
    public void setCurrentChoosePos(int currentChoosePos) {
        this.currentChoosePos = currentChoosePos;
        notifyDataSetChanged();
    }
}
