/*
 * Shows ColorUtil.text3DColors as a grid of plain colour tiles and frames the tile currently
 * chosen for the text being edited. One class serves two pickers: isBase, fixed at construction,
 * decides whether the highlight follows oneColor3DBaseChoosePos or oneColor3DChoosePos in
 * MainFragment.chooseEdit.textParameters. Selection is read from that shared object on every bind,
 * so the adapter holds no selection of its own and needs notifyDataSetChanged after the chosen
 * position changes.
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

public class TextOneColor3DAdapter extends BaseAdapter {
    private Context context;

    public TextOneColor3DAdapter(Context context, boolean isBase) {
        this.context = context;
        this.isBase = isBase;
    }

    private boolean isShowCheck;

    public void setShowCheck(boolean isShowCheck) {
        this.isShowCheck = isShowCheck;
    }

    public boolean isShowCheck() {
        return isShowCheck;
    }

    /**
     * Chooses which of the two chosen-position fields getView compares against; it is set only by
     * the constructor.
     */
    private boolean isBase;

    @Override
    public int getCount() {
        return ColorUtil.text3DColors.length;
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
        View view = convertView;
        ViewHolder holder;
        // Children are looked up once per inflated view and kept in a ViewHolder on the view's
        // tag.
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

        holder.imgLayout.setBackgroundColor(ColorUtil.text3DColors[position]);

        // The label is cleared because these tiles show colour only and the view may be recycled
        // from a cell that had text.
        holder.textView.setText("");
        // With no text being edited, every tile is drawn without a frame.
        if (MainFragment.chooseEdit != null
                && (isBase ? position == MainFragment.chooseEdit.textParameters.oneColor3DBaseChoosePos : position == MainFragment.chooseEdit.textParameters.oneColor3DChoosePos)) {
            holder.rootLayout.setBackgroundResource(R.drawable.shapeframechoose_bg);
        } else {
            // setBackground exists only from API level 16, so older releases clear the frame
            // through setBackgroundDrawable. The background is cleared, not left alone, because a
            // recycled view may still carry the frame from its earlier position.
            if (ToolUtils.getAndroidSDKVersion() > 15) {
                holder.rootLayout.setBackground(null);
            } else {
                holder.rootLayout.setBackgroundDrawable(null);
            }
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
