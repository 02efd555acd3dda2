/*
 * Builds the grid cells for the base text color choices on the edit page, one swatch per entry in
 * ColorUtil.baseColors. Position 0 also carries the R.string.zidingyi label. The cell whose
 * position equals MainFragment.chooseEdit.baseColorPos gets a highlight frame. That selection is
 * read only while a cell is bound, so the highlight updates only when the grid is redrawn.
 * Recycled cells reuse a ViewHolder stored in the view tag.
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

/**编辑页面，下面文字颜色描边的适配器
 */
public class BaseTextStrokeAdapter extends BaseAdapter{
    private Context context;
    private int[] frameSource;
    private boolean isShowCheck;
    int currentPos;

    public BaseTextStrokeAdapter(Context context) {
        this.context = context;
        this.frameSource = frameSource;

    }

    public void setShowCheck(boolean showCheck) {
        isShowCheck = showCheck;
    }

    public boolean isShowCheck() {
        return isShowCheck;
    }

    @Override
    public int getCount() {
        return ColorUtil.baseColors.length;
    }

    @Override
    public Object getItem(int position) {
        // The item is the position itself; the color is looked up in ColorUtil.baseColors by that
        // index.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new view is inflated only when none is recycled; later binds get the holder back from
        // the tag.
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
        // Position 0 gets a swatch too, so that cell shows both the color and the label.
        holder.imgLayout.setBackgroundColor(ColorUtil.baseColors[position]);
        if(position==0) {
            holder.textView.setText(context.getString(R.string.zidingyi));
        }else {
            // The label is cleared because a recycled cell may still hold the position-0 text.
            holder.textView.setText("");
        }
        // With no chosen edit item, every cell is drawn unhighlighted.
        if(MainFragment.chooseEdit!=null && position == MainFragment.chooseEdit.baseColorPos) {
            holder.rootLayout.setBackgroundResource(R.drawable.shapeframechoose_bg);
        }else{
            // setBackground exists only from API 16, so older versions use setBackgroundDrawable.
            // Clearing is needed so that a recycled cell does not keep an earlier highlight.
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
