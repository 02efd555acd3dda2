/*
 * Builds the grid of three-layer neon presets: each bind rebuilds the cell's preview, re-checks
 * the edited text's chosen preset to draw the selection frame, and re-attaches a click handler
 * that forwards the position to the listener set through setOnItemClickListener.
 */
package com.talviria.app.beautifulwords.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talviria.app.beautifulimageshow.R;
import com.talviria.app.beautifulwords.fragments.MainFragment;
import com.talviria.app.beautifulwords.util.ColorUtil;

/**
 * 三层霓虹描边的预设格子：第 0 格为随机，第 p 格对应 ColorUtil.thirdMiaoData[p - 1]，
 * 以该预设的内层渐变色作底、外层颜色作边框预览。选中框跟随 threeMiaoNHPos。
 */
public class ThreeNihongMiaoTextAdapter extends BaseAdapter {
    private Context context;
    private AdapterView.OnItemClickListener onItemClickListener;

    public ThreeNihongMiaoTextAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getCount() {
        // One extra leading cell for the random choice, so a table of 12 presets gives 13 cells.
        return ColorUtil.thirdMiaoData.length + 1;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with no parent; the holder caches the three child views so recycled cells
            // skip the lookups.
            convertView = LayoutInflater.from(context).inflate(R.layout.editframe_color_gride_item, null);
            holder.imgLayout = (RelativeLayout) convertView.findViewById(R.id.item_iconrl);
            holder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.rootrl);
            holder.textView = (TextView) convertView.findViewById(R.id.item_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (position == 0) {
            // Position 0 gets a flat light grey fill and a label; because cells are recycled, the
            // else branch must clear the label and replace the background every time.
            holder.imgLayout.setBackgroundColor(0xffeeeeee);
            holder.textView.setText("随机");
        } else {
            int[] d = ColorUtil.thirdMiaoData[position - 1];
            // The preview reads entries 5, 6 and 7 of the preset as a left-to-right gradient and
            // entry 14 as a 6-pixel border, so every preset row needs at least 15 entries.
            GradientDrawable preview = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{d[5], d[6], d[7]});
            preview.setStroke(6, d[14]);
            holder.imgLayout.setBackground(preview);
            holder.textView.setText("");
        }
        // With no text being edited no cell is framed; otherwise the frame goes on the cell whose
        // position equals threeMiaoNHPos, with 0 matching the random cell.
        if (MainFragment.chooseEdit != null && position == MainFragment.chooseEdit.textParameters.threeMiaoNHPos) {
            holder.rootLayout.setBackgroundResource(R.drawable.shapeframechoose_bg);
        } else {
            holder.rootLayout.setBackground(null);
        }
        final View cell = convertView;
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The listener gets a null AdapterView and the position as both position and
                    // id, so it must not rely on its first argument.
                    onItemClickListener.onItemClick(null, cell, position, position);
                }
            }
        });
        return convertView;
    }

    static class ViewHolder {
        RelativeLayout imgLayout;
        RelativeLayout rootLayout;
        TextView textView;
    }
}
