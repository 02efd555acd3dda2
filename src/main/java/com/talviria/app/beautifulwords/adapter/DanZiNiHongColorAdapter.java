/*
 * Fills a color swatch grid for the text selected in MainFragment.chooseEdit. colorPosition picks
 * both the palette and which slot of the text's shader colorPosition array holds the chosen
 * swatch. Values below 2 use ColorUtil.highlightColor and higher values use highlightTranColor;
 * getCount and getView pick the same array, so positions stay in range. Position 0 carries the
 * "custom" label.
 */
package com.talviria.app.beautifulwords.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talviria.app.beautifulimageshow.R;
import com.talviria.app.beautifulwords.fragments.MainFragment;
import com.talviria.app.beautifulwords.util.ColorUtil;
import com.talviria.app.beautifulwords.util.DataUtil;
import com.talviria.app.beautifulwords.util.ToolUtils;

public class DanZiNiHongColorAdapter extends BaseAdapter {

    /**
     * Declared with package access; no code shown here reads or writes it.
     */
    int currentPos;

    private Context context;
    private boolean isShowCheck;
    private int colorPosition;

    public DanZiNiHongColorAdapter(Context context, int colorPosition) {
        this.context = context;
        this.colorPosition = colorPosition;
    }

    public void setShowCheck(boolean showCheck) {
        isShowCheck = showCheck;
    }

    public boolean isShowCheck() {
        return isShowCheck;
    }

    @Override
    public int getCount() {
        // colorPosition 0 or 1 counts highlightColor entries, and 2 or more counts
        // highlightTranColor entries, the same arrays getView indexes.
        return colorPosition < 2 ? ColorUtil.highlightColor.length : ColorUtil.highlightTranColor.length;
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
            convertView = LayoutInflater.from(context).inflate(R.layout.editframe_color_gride_item, null);
            holder.imgLayout = (RelativeLayout) convertView.findViewById(R.id.item_iconrl);
            holder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.rootrl);
            holder.textView = (TextView) convertView.findViewById(R.id.item_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (colorPosition < 2) {
            holder.imgLayout.setBackgroundColor(ColorUtil.highlightColor[position]);
        } else {
            holder.imgLayout.setBackgroundColor(ColorUtil.highlightTranColor[position]);
        }
        // Text is cleared on other positions because a recycled row may have been position 0.
        if (position == 0) {
            holder.textView.setText(context.getString(R.string.zidingyi));
        } else {
            holder.textView.setText("");
        }

        // A swatch is framed when its position equals the stored index in slot colorPosition. For
        // example, with colorPosition 1 and a stored array {4, 7}, swatch 7 is framed. No swatch
        // is framed when nothing is selected.
        if (MainFragment.chooseEdit != null && position == DataUtil.getShaderLinearParam(MainFragment.chooseEdit).colorPosition[colorPosition]) {
            holder.rootLayout.setBackgroundResource(R.drawable.shapeframechoose_bg);
        } else {
            // Clears any frame left on a recycled row. setBackground is used above API 15 and
            // setBackgroundDrawable on older versions.
            if (ToolUtils.getAndroidSDKVersion() > 15) {
                holder.rootLayout.setBackground(null);
            } else {
                holder.rootLayout.setBackgroundDrawable(null);
            }

        }
        return convertView;
    }

    static class ViewHolder {
        RelativeLayout imgLayout;
        RelativeLayout rootLayout;
        TextView textView;
    }
}
