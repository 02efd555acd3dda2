/*
 * Shows a fixed number of text-style preview tiles. Each tile is an SEditText drawn by
 * Text3DUtils.setDouYinShapeText with its position as the style. A tap applies that style to
 * MainFragment.chooseEdit: in single-character mode (isDanzi) to its current one-text object,
 * otherwise to the whole text. notifyDataSetChanged after every tap redraws all tiles, so the
 * frame follows the stored choice.
 */
package com.talviria.app.beautifulwords.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.talviria.app.beautifulimageshow.R;
import com.talviria.app.beautifulwords.fragments.MainFragment;
import com.talviria.app.beautifulwords.util.SEditText;
import com.talviria.app.beautifulwords.util.Text3DUtils;

public class DouYinStyleTextAdapter extends BaseAdapter {

    int currentPos;

    private Context context;
    private int totalSize;
    private boolean isDanzi;
    private boolean isShowCheck;

    public DouYinStyleTextAdapter(Context context, int totalSize, boolean isDanzi) {
        this.context = context;
        this.totalSize = totalSize;
        this.isDanzi = isDanzi;
    }

    public void setShowCheck(boolean showCheck) {
        isShowCheck = showCheck;
    }

    public boolean isShowCheck() {
        return isShowCheck;
    }

    @Override
    public int getCount() {
        // The tile count is fixed by the caller at construction, and each position doubles as the
        // style index.
        return totalSize;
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
        ViewHolder holder = null;

        if (convertView == null) {

            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.douyin_gride_item, null);
            holder.imgLayout = (RelativeLayout) convertView.findViewById(R.id.item_iconrl);
            holder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.rootrl);
            holder.textView = (SEditText) convertView.findViewById(R.id.item_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (isDanzi) {
            // Single-character mode previews every style on one sample character; otherwise the
            // tile keeps the text it already has.
            holder.textView.setText("美");
        }
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isDanzi) {
                    // Tapping the current style while isDouYinChoose is set turns it off: the
                    // position resets to -1, the flag clears, and the 3D shape text is applied
                    // again. The same position without the flag, or any other position, applies
                    // the style through setOneTextDouYin.
                    if (MainFragment.chooseEdit.getCurrentOneTextObj().douYinStyleChoosePos == position) {
                        if (MainFragment.chooseEdit.getCurrentOneTextObj().isDouYinChoose) {
                            MainFragment.chooseEdit.getCurrentOneTextObj().douYinStyleChoosePos = -1;
                            MainFragment.chooseEdit.getCurrentOneTextObj().isDouYinChoose = false;
                            Text3DUtils.setDanZiText3DShapeText(context, MainFragment.chooseEdit);
                        } else {
                            MainFragment.chooseEdit.setOneTextDouYin(position);
                        }
                    } else {
                        MainFragment.chooseEdit.setOneTextDouYin(position);
                    }
                } else {
                    // Whole-text mode has no toggle-off: the style is applied and its position
                    // stored, so tapping the same tile again just reapplies it.
                    Text3DUtils.setDouYinShapeText(context, MainFragment.chooseEdit, position, -1);
                    MainFragment.chooseEdit.textParameters.douYinStyleChoosePos = position;
                }
                notifyDataSetChanged();
            }
        });

        // Each bind redraws the preview style on the tile itself.
        Text3DUtils.setDouYinShapeText(context, holder.textView, position, -1);
        // The frame follows the choice for the active mode: the one-text object's position in
        // single-character mode, otherwise textParameters'. A stored -1 matches no tile, and no
        // tile is framed while nothing is selected.
        if (MainFragment.chooseEdit != null && position == (isDanzi ? MainFragment.chooseEdit.getCurrentOneTextObj().douYinStyleChoosePos : MainFragment.chooseEdit.textParameters.douYinStyleChoosePos)) {
            holder.rootLayout.setBackgroundResource(R.drawable.shapeframechoose_bg);
        } else {
            holder.rootLayout.setBackgroundResource(R.drawable.shapeframenormal_bg);
        }
        return convertView;
    }

    static class ViewHolder {
        RelativeLayout imgLayout;
        RelativeLayout rootLayout;
        SEditText textView;
    }
}
