/*
 * Fills the shadow colour grid with one cell per entry of ColorUtil.colors, painting each cell in
 * its colour, labelling only the first, and framing the cell whose position matches the edited
 * text's yinYColorPos.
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

/**
 * 阴影颜色的格子，颜色来自 ColorUtil.colors；第一格是自定义颜色，选中框跟随 yinYColorPos。
 */
public class YinYinTextStrokeAdapter extends BaseAdapter {
    private Context context;

    public YinYinTextStrokeAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // The cell count follows the colour table directly; there is no extra leading cell,
        // because the first colour entry is itself the custom cell.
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
        // Colour, label and frame are all set on every bind, so a recycled cell never keeps the
        // previous position's look.
        holder.imgLayout.setBackgroundColor(ColorUtil.colors[position]);
        holder.textView.setText(position == 0 ? context.getString(R.string.zidingyi) : "");
        // If no text is being edited no cell is framed; unselected cells get no background at all.
        if (MainFragment.chooseEdit != null && position == MainFragment.chooseEdit.yinYColorPos) {
            holder.rootLayout.setBackgroundResource(R.drawable.shapeframechoose_bg);
        } else {
            holder.rootLayout.setBackground(null);
        }
        return convertView;
    }

    static class ViewHolder {
        RelativeLayout imgLayout;
        RelativeLayout rootLayout;
        TextView textView;
    }
}
