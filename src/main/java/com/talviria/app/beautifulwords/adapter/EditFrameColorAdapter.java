/*
 * Shows one swatch per entry in ColorUtil.colors and frames the one whose index equals
 * MainFragment.chooseEdit.colorPos. The selection lives only in that shared object, so the frame
 * moves when that field changes and the grid is redrawn.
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
import com.talviria.app.beautifulwords.util.ToolUtils;

public class EditFrameColorAdapter extends BaseAdapter {
    int currentPos;
    private Context context;
    private boolean isShowCheck;

    public EditFrameColorAdapter(Context context) {
        this.context = context;
    }

    public void setShowCheck(boolean showCheck) {
        isShowCheck = showCheck;
    }

    public boolean isShowCheck() {
        return isShowCheck;
    }

    @Override
    public int getCount() {
        return ColorUtil.colors.length;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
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
        // The swatch is set on every bind, so a recycled view always shows the color of its
        // current position.
        holder.imgLayout.setBackgroundColor(ColorUtil.colors[position]);
        // A null chooseEdit leaves every swatch unframed.
        if (MainFragment.chooseEdit != null && position == MainFragment.chooseEdit.colorPos) {
            holder.rootLayout.setBackgroundResource(R.drawable.shapeframechoose_bg);
        } else {
            // Unselected cells clear their background explicitly so a recycled view loses any old
            // frame. setBackground needs API 16, so older versions use setBackgroundDrawable.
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
