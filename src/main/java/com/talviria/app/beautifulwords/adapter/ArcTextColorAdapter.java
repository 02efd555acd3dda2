/*
 * Builds the grid cells for the arc-text color choices on the edit page, one cell per entry in
 * ColorUtil.arccolors. Each cell shows a color swatch. The cell whose position equals the chosen
 * edit item's stored position gets a highlight frame. When the adapter is built for the stroke
 * color, position 0 shows a transparent pattern labelled "透明色" instead of a swatch. The selection
 * is read from MainFragment.chooseEdit only while a cell is bound, so the highlight moves only
 * when the grid is redrawn.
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

/**编辑页面，下面文字颜色弧形字颜色的适配器
 */
public class ArcTextColorAdapter extends BaseAdapter{
    private Context context;
    private boolean isShowCheck;
    int currentPos;
    /**
     * Decides two things: whether the highlight compares against arcStrokeColorPos or arcColorPos,
     * and whether position 0 is drawn as transparent.
     */
    boolean isArcStrokeColor;

    public ArcTextColorAdapter(Context context,boolean isArcStrokeColor) {
        this.context = context;
        this.isArcStrokeColor=isArcStrokeColor;

    }

    public void setShowCheck(boolean showCheck) {
        isShowCheck = showCheck;
    }

    public boolean isShowCheck() {
        return isShowCheck;
    }

    @Override
    public int getCount() {
        return ColorUtil.arccolors.length;
    }

    @Override
    public Object getItem(int position) {
        // The item is the position itself; callers look the color up in ColorUtil.arccolors by
        // that index.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new view is inflated only when there is no recycled one; the holder kept in the tag
        // saves repeated findViewById calls.
        if (convertView == null) {
            //获得ViewHolder对象
            holder = new ViewHolder();
            //导入布局并赋值给convertview
            convertView = LayoutInflater.from(context).inflate(R.layout.editframe_color_gride_item, null);
            holder.imgLayout=(RelativeLayout) convertView.findViewById(R.id.item_iconrl);
            holder.rootLayout=(RelativeLayout) convertView.findViewById(R.id.rootrl);
            holder.textView=(TextView)convertView.findViewById(R.id.item_tv);
            convertView.setTag(holder);
        } else {
            //获得ViewHolder
            holder = (ViewHolder) convertView.getTag();
        }
        if(isArcStrokeColor && position==0) {
            holder.imgLayout.setBackgroundResource(R.drawable.transparent_l);
            holder.textView.setText("透明色");
        }else {
            holder.imgLayout.setBackgroundColor(ColorUtil.arccolors[position]);
            // The label is cleared because a recycled cell may still carry the "透明色" text from
            // position 0.
            holder.textView.setText("");
        }
        // With no chosen edit item, no cell is highlighted.
        if(MainFragment.chooseEdit!=null && position == (isArcStrokeColor?MainFragment.chooseEdit.arcStrokeColorPos:MainFragment.chooseEdit.arcColorPos)) {
            holder.rootLayout.setBackgroundResource(R.drawable.shapeframechoose_bg);
        }else{
            // setBackground exists only from API 16; older versions use setBackgroundDrawable.
            // Clearing the background matters because a recycled cell may still show the highlight
            // from another position.
            if(ToolUtils.getAndroidSDKVersion()>15) {
                holder.rootLayout.setBackground(null);
            }else {
                holder.rootLayout.setBackgroundDrawable(null);
            }
        }
        return convertView;
    }





    static class ViewHolder {
        RelativeLayout imgLayout,rootLayout;
        TextView textView;


    }


}
