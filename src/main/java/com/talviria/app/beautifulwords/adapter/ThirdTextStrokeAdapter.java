/*
 * Lists ColorUtil.thirdColors as colour tiles and frames the tile whose position equals
 * thirdColorPos on the shared MainFragment.chooseEdit. Cell 0 also carries the zidingyi string
 * resource as its label, while every other cell's label is blank. Selection lives on the edited
 * text, so a change to thirdColorPos only shows after notifyDataSetChanged.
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

public class ThirdTextStrokeAdapter extends BaseAdapter {
    private Context context;
    private int[] frameSource;

    public ThirdTextStrokeAdapter(Context context) {
        this.context = context;
        this.frameSource = frameSource;
    }

    private boolean isShowCheck;

    public void setShowCheck(boolean isShowCheck) {
        this.isShowCheck = isShowCheck;
    }

    public boolean isShowCheck() {
        return isShowCheck;
    }


    @Override
    public int getCount() {
        return ColorUtil.thirdColors.length;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder holder;
        // Children are looked up once per inflated view and cached in a ViewHolder on its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.editframe_color_gride_item, null);
            holder.imgLayout = (RelativeLayout) view.findViewById(R.id.item_iconrl);
            holder.rootLayout = (RelativeLayout) view.findViewById(R.id.rootrl);
            holder.textView = (TextView) view.findViewById(R.id.item_tv);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The tile colour is set on every bind, so a recycled view never keeps its old colour.
        holder.imgLayout.setBackgroundColor(ColorUtil.thirdColors[position]);
        // With no text being edited, no tile is framed.
        if (MainFragment.chooseEdit != null && position == MainFragment.chooseEdit.thirdColorPos) {
            holder.rootLayout.setBackgroundResource(R.drawable.shapeframechoose_bg);
        } else {
            // setBackground exists only from API level 16, so older releases clear the frame
            // through setBackgroundDrawable. Clearing it matters because a recycled view may still
            // show the frame from its earlier cell.
            if (ToolUtils.getAndroidSDKVersion() > 15) {
                holder.rootLayout.setBackground(null);
            } else {
                holder.rootLayout.setBackgroundDrawable(null);
            }
        }

        // The blank branch is needed because a view recycled from cell 0 would otherwise keep that
        // label.
        if (position == 0) {
            holder.textView.setText(context.getString(R.string.zidingyi));
        } else {
            holder.textView.setText("");
        }

        return view;
    }

    int currentPos;

    static class ViewHolder {
        RelativeLayout imgLayout;
        RelativeLayout rootLayout;
        TextView textView;
    }
}
