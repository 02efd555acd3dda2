/*
 * Supplies the side menu rows from two parallel arrays, one string and one system icon per row,
 * inflating a row only when no recycled view is given and tinting each icon with the title-bar
 * colour.
 */
package com.talviria.app.beautifulwords.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talviria.app.beautifulimageshow.R;
import com.talviria.app.beautifulwords.SlideMainActivity;

/**
 * 侧滑菜单的行。行号就是 SlideMainActivity.setMenuItemEvent 的 case，两边顺序必须一致。
 */
public class MenuListAdapter extends BaseAdapter {
    /**
     * TEXTS and ICONS are read by the same index and getCount uses TEXTS only, so ICONS needs at
     * least as many entries; adding a row means adding to both arrays and to the matching case.
     */
    private static final int[] TEXTS = {R.string.menu_last_pic, R.string.menu_my_pics, R.string.menu_help,
            R.string.menu_reset, R.string.menu_img_edit, R.string.menu_cool_text, R.string.menu_share,
            R.string.menu_settings};
    private static final int[] ICONS = {android.R.drawable.ic_menu_recent_history, android.R.drawable.ic_menu_gallery,
            android.R.drawable.ic_menu_help, android.R.drawable.ic_menu_delete, android.R.drawable.ic_menu_crop,
            android.R.drawable.ic_menu_edit, android.R.drawable.ic_menu_share, android.R.drawable.ic_menu_preferences};
    private final SlideMainActivity activity;

    public MenuListAdapter(SlideMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return TEXTS.length;
    }

    @Override
    public Object getItem(int position) {
        // Item and id are both just the row index; there is no separate model object per row.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating against parent without attaching keeps the row's layout parameters; a
            // recycled view is reused as is, and its icon, tint and text are all overwritten
            // below.
            convertView = LayoutInflater.from(activity).inflate(R.layout.menu_list_item, parent, false);
        }
        ImageView icon = (ImageView) convertView.findViewById(R.id.menu_icon_iv);
        icon.setImageResource(ICONS[position]);
        // 系统图标是浅色的，染成标题栏的颜色
        icon.setColorFilter(activity.getResources().getColor(R.color.title_bg));
        ((TextView) convertView.findViewById(R.id.menu_text_tv)).setText(TEXTS[position]);
        return convertView;
    }
}
