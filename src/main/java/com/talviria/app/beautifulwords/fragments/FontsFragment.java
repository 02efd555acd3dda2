/*
 * Shows a grid of fonts that restyle the shared edit text in MainFragment, and lets the user
 * import, pin, unpin and delete their own font files. refreshItem rebuilds the one fontList that
 * the adapter, click handlers and dialogs all index by position: pinned custom fonts first, then
 * the built-in fonts, then ordinary custom fonts, then an optional add-font tile at the end. While
 * the grid scrolls, a flag stops getView from loading typefaces; it is turned back on when the
 * grid goes idle. Imported files come back from the system document picker through
 * onActivityResult and are copied into the Fonts folder, and they appear at the next refreshItem,
 * such as the one onResume runs.
 */
package com.talviria.app.beautifulwords.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Parcelable;
import android.provider.OpenableColumns;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.permissions.permission.PermissionLists;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.DialogPlusBuilder;
import com.orhanobut.dialogplus.OnDismissListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.share.cool.PreferenceUtil;
import com.share.cool.ScreenShot;
import com.talviria.app.beautifulimageshow.R;
import com.talviria.app.beautifulwords.adapter.RecyclerViewGridAdapter;
import com.talviria.app.beautifulwords.my.MyPermissionUtil;
import com.talviria.app.beautifulwords.obj.FontItemObj;
import com.talviria.app.beautifulwords.obj.FontTypeObj;
import com.talviria.app.beautifulwords.util.DialogUtils;
import com.talviria.app.beautifulwords.util.FileUtils;
import com.talviria.app.beautifulwords.util.ImagePickerUtil;
import com.talviria.app.beautifulwords.util.OnlyFileComparator;
import com.talviria.app.beautifulwords.util.ToolUtils;
import com.talviria.app.beautifulwords.widgt.CoolDialogView;
import com.talviria.app.internetfont.DownloadTask;
import com.talviria.app.internetfont.MyFinestWebView;
import com.talviria.app.internetfont.MyWebViewListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class FontsFragment extends BaseFragment {
    /**
     * Grid bound to MyAdapter; its checked item and selectedFontPos together decide which cell is
     * drawn as selected.
     */
    private GridView fontsGride;
    /**
     * Single list shared by the adapter, click handlers and dialogs; every grid position is an
     * index into it, so code that removes or inserts entries must notify the adapter afterwards.
     */
    private ArrayList<FontItemObj> fontList;
    /**
     * Custom fonts whose customFontName is in this list are not marked VIP by refreshItem; entries
     * must match customFontName as getCustomerFonts builds it, parentheses included.
     */
    private List<String> freeItems; // 免费字体
    private MyAdapter adapter;
    DownloadTask.OnDownloadListener onDownloadListener;
    // 系统内置字体
    private String fonts[] = {"", "xingkai.ttf", "qianming.ttf", "jianzhi.ttf", "jindd.ttf", "tesong.ttf", "zhongjian.ttf", "zedong.ttf"};
    /**
     * Lists longer than this get the scroll listener that pauses typeface loading; shorter lists
     * always load typefaces.
     */
    private final int MAX_AUTO_REFRUSHCUSTOMFONT_SIZE = 8; // 自动刷新自定义字体数量

    /**
     * Upper bound on how many entries getCustomerFonts returns for one folder.
     */
    private final int MOST_CUSTOMER_FONT_SIZE = 5000;
    private final int MOST_TOPCUSTOMER_FONT_SIZE = 5000;
    /**
     * False during touch scrolling or flinging; getView then skips setting typefaces and skips
     * posting removal of missing or broken font files.
     */
    private boolean isCanUpdateCustomerFonts = true;
    /**
     * Position of the last item click, recorded on every click.
     */
    private int currentClickPos = -1;
    /**
     * Grid position of the font applied to the editor, or -1 when none; getView highlights this
     * cell.
     */
    private int selectedFontPos = -1;

    /* *
     * 选择字体界面
     *
     * */
    public FontsFragment() {

    }

    public static FontsFragment newInstance() {
        FontsFragment fragment = new FontsFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fonts_fragment, null);

        fontsGride = (GridView) view.findViewById(R.id.fonts_gv);

        // Must run before the adapter is created, because it creates fontList, which getCount
        // reads.
        setInitView();
        adapter = new MyAdapter(getActivity());
        fontsGride.setAdapter(adapter);
        // Restores the checked cell for the default font that setInitView located; a -1 (font not
        // found) is skipped by the range check.
        if (selectedFontPos >= 0 && selectedFontPos < fontList.size()) {
            fontsGride.setItemChecked(selectedFontPos, true);
        }
        return view;
    }


    /**
     * Installs the scroll gate only when the list has more than 8 entries; otherwise typeface
     * loading is simply allowed.
     */
    private void isNeedListener() {
        if (fontList.size() > MAX_AUTO_REFRUSHCUSTOMFONT_SIZE) {
            fontsGride.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    switch (scrollState) {
                        // 是当屏幕停止滚动时
                        case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                            // Once scrolling stops, loading is allowed again and the notify
                            // redraws visible cells with their real typefaces.
                            isCanUpdateCustomerFonts = true;
                            adapter.notifyDataSetChanged();
                            break;
                        // 是当用户由于之前划动屏幕并抬起手指，屏幕产生惯性滑动时
                        case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                            // Flinging and touch scrolling both pause typeface loading so getView
                            // stays cheap while cells move.
                            isCanUpdateCustomerFonts = false;
                            break;
                        // 滚动时
                        case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                            isCanUpdateCustomerFonts = false;
                            break;
                    }

                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                }
            });
        } else {
            isCanUpdateCustomerFonts = true;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // 刷新
        int pos = PreferenceUtil.getInstance(getMyActivity()).getInt("goodAppFontPos", -1);
        if (pos > -1) {
            if (fontList != null && pos < fontList.size())
                fontList.get(pos).isVip = false;
        }
        // adapter is null until onCreateView has run, so the list is only rebuilt once the grid
        // exists.
        if (adapter != null)
            refreshItem(true);
    }

    /**
     * Rebuilds fontList from disk and the fonts array. Example with 2 pinned files, 3 ordinary
     * files and the ad switch on: positions 0-1 pinned, 2-9 the eight built-ins (position 2 is the
     * empty-name default), 10-12 ordinary, 13 the add tile, 14 entries in all.
     */
    public void refreshItem(boolean isnotifyDataSetChanged) {
        if (fontList != null) {
            // Emptied in place and refilled with new items, so flags set on old items, such as
            // isVip, do not carry over.
            fontList.clear();
        }
        List<FontItemObj> fontTopItems = null;
        // 是否修改成的VIP版本
        if (ToolUtils.isUnlockVip(getMyActivity())) {
            // 自定义字体
            fontTopItems = getCustomerFonts(true);
            fontList.addAll(fontTopItems);
            for (int index = 0; index < fonts.length; index++) {
                FontItemObj item = new FontItemObj();
                item.fontName = fonts[index];
                if (index > 0) {
                    // Built-ins after index 0 look up drawables ttf1 to ttf7 by name; index 0
                    // keeps resourceId 0 and an empty name, which marks the system default font.
                    item.resourceId = getResources().getIdentifier("ttf" + index, "drawable", getActivity().getPackageName());
                }
                fontList.add(item);
            }

            List<FontItemObj> items = getCustomerFonts(false);
            fontList.addAll(items);
        } else {
            // 自定义字体
            fontTopItems = getCustomerFonts(true);
            // Locked users: each custom font not in freeItems is marked VIP, while the built-in
            // fonts stay free.
            for (int index = 0; index < fontTopItems.size(); index++) {
                // 免费的字体放行
                if (!(freeItems != null && freeItems.contains(fontTopItems.get(index).customFontName)))
                    fontTopItems.get(index).isVip = true;
            }
            fontList.addAll(fontTopItems);
            for (int index = 0; index < fonts.length; index++) {
                FontItemObj item = new FontItemObj();
                item.fontName = fonts[index];
                if (index > 0) {
                    item.resourceId = getResources().getIdentifier("ttf" + index, "drawable", getActivity().getPackageName());
                }
                fontList.add(item);
            }

            List<FontItemObj> items = getCustomerFonts(false);
            for (int index = 0; index < items.size(); index++) {
                // 免费的字体放行
                if (!(freeItems != null && freeItems.contains(items.get(index).customFontName)))
                    items.get(index).isVip = true;
            }
            fontList.addAll(items);
        }

        // The add-font tile always goes last; the click and long-click handlers recognise it as
        // the last position while this switch is on.
        if (ToolUtils.basicAdSwitcher()) {
            FontItemObj item = new FontItemObj();
            item.resourceId = R.drawable.add_font;
            fontList.add(item);
        }
        // The new list size decides whether the scroll gate applies.
        isNeedListener();
        // setInitView passes false because the adapter does not exist yet at that point.
        if (isnotifyDataSetChanged) {
            System.out.println("刷新字体数据");
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Adapter over fontList; getItem and getItemId both return the position itself, not the font
     * item.
     */
    class MyAdapter extends BaseAdapter {
        MyAdapter(Context context) {
        }

        @Override
        public int getCount() {
            return fontList.size();
        }

        @Override
        public Object getItem(int position) {
            return position;

        }

        @Override
        public long getItemId(int position) {
            return position;

        }

        /**
         * Caption under the preview: custom fonts show their file name without parentheses or
         * extension (falling back to a generic local-font label when that is empty), the system
         * default shows a system-font label, and every other item shows nothing.
         */
        private String getFontLabel(FontItemObj fontItem, int position) {
            if (fontItem.isCustomer) {
                String label = null;
                if (fontItem.customFile != null) {
                    label = getFontDisplayName(fontItem.customFile.getName());
                } else {
                    label = getFontDisplayName(fontItem.customFontName);
                }
                return ToolUtils.isNullOrEmpty(label) ? "本地字体" : label;
            }

            if (isSystemFontItem(fontItem)) {
                return "系统字体";
            }

            return "";
        }

        /**
         * Strips wrapping parentheses, then the last extension. "(Brush.ttf)" becomes "Brush.ttf",
         * then "Brush"; "(.ttf)" becomes ".ttf" and stays whole, because a dot at index 0 is not
         * treated as an extension. Null or empty input is returned unchanged.
         */
        private String getFontDisplayName(String fontName) {
            if (ToolUtils.isNullOrEmpty(fontName))
                return fontName;

            if (fontName.startsWith("(") && fontName.endsWith(")")) {
                fontName = fontName.substring(1, fontName.length() - 1);
            }

            int dotIndex = fontName.lastIndexOf('.');
            if (dotIndex > 0) {
                return fontName.substring(0, dotIndex);
            }
            return fontName;
        }

        /**
         * Only the fonts[0] entry matches: not custom, no drawable and an empty name.
         */
        private boolean isSystemFontItem(FontItemObj fontItem) {
            return !fontItem.isCustomer
                    && fontItem.resourceId == 0
                    && ToolUtils.isNullOrEmpty(fontItem.fontName);
        }

        /**
         * The add tile is identified by all four conditions together, so a built-in or custom font
         * at the last position never matches.
         */
        private boolean isAddFontItem(FontItemObj fontItem, int position) {
            return ToolUtils.basicAdSwitcher()
                    && position == fontList.size() - 1
                    && !fontItem.isCustomer
                    && fontItem.resourceId == R.drawable.add_font;
        }

        /**
         * Uses setBackground from API 16 and the older setBackgroundDrawable below that.
         */
        @SuppressWarnings("deprecation")
        private void clearPreviewBackground(TextView fontName) {
            if (ToolUtils.isMoreSDKVersion(16)) {
                fontName.setBackground(null);
            } else {
                fontName.setBackgroundDrawable(null);
            }
        }

        /**
         * Sets both the selected and activated states on the cell and its root layout, so a state
         * drawable keyed on either one shows the highlight.
         */
        private void bindSelectedState(View convertView, MyViewHolder holder, boolean selected) {
            convertView.setSelected(selected);
            convertView.setActivated(selected);
            holder.rootLayout.setSelected(selected);
            holder.rootLayout.setActivated(selected);
        }

        private String getPreviewText(FontItemObj fontItem, boolean isAddFontItem) {
            if (isAddFontItem) {
                return "添加字体";
            }
            return getResources().getString(R.string.meituwenzi);
        }

        /**
         * Removes an entry whose file is gone. The removal is posted to run after the current bind
         * instead of changing fontList during getView; if the item was already removed, remove
         * returns false and no extra notify happens, so repeated posts for one item are harmless.
         */
        private void removeMissingFontWhenIdle(FontItemObj fontItem) {
            if (isCanUpdateCustomerFonts && fontsGride != null) {
                fontsGride.post(new Runnable() {
                    @Override
                    public void run() {
                        if (fontList != null && fontList.remove(fontItem) && adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        }

        /**
         * Posts deletion of a font file that failed to load, but only while the grid is idle.
         */
        private void badFontWhenIdle(FontItemObj fontItem) {
            if (isCanUpdateCustomerFonts && fontsGride != null) {
                fontsGride.post(new Runnable() {
                    @Override
                    public void run() {
                        badFont(fontItem);
                    }
                });
            }
        }

        /**
         * Recycles cells through the view holder stored in the tag, then resets every field it
         * sets, so a reused cell keeps nothing from its last position.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MyViewHolder holder;
            if (convertView == null) {
                holder = new MyViewHolder();
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.new_fonts_item, null);
                holder.fontName = (TextView) convertView.findViewById(R.id.fontname_tv);
                holder.vipImg = (ImageView) convertView.findViewById(R.id.vip_iv);
                holder.fontLittleName = (TextView) convertView.findViewById(R.id.fontname_l_tv);
                holder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.root_rl);
                convertView.setTag(holder);
            } else {
                holder = (MyViewHolder) convertView.getTag();
            }

            // Positions past the end of the list (possible right after entries are removed) get a
            // neutral, unselected cell instead of an index error.
            if (position > fontList.size() - 1) {
                bindSelectedState(convertView, holder, false);
                holder.fontName.setVisibility(View.VISIBLE);
                holder.fontName.setText(getResources().getString(R.string.meituwenzi));
                holder.fontName.setTextColor(getResources().getColor(R.color.ui_text));
                holder.fontName.setTypeface(Typeface.DEFAULT);
                clearPreviewBackground(holder.fontName);

                holder.fontLittleName.setVisibility(View.GONE);
                holder.fontLittleName.setText("");
                holder.vipImg.setVisibility(View.INVISIBLE);
                return convertView;
            }

            final FontItemObj fontItem = fontList.get(position);
            final boolean isCurrentAddFontItem = isAddFontItem(fontItem, position);
            // A cell is drawn as selected if it is the stored selection or the grid reports it as
            // checked.
            bindSelectedState(convertView, holder, position == selectedFontPos || fontsGride.isItemChecked(position));
            holder.fontName.setVisibility(View.VISIBLE);
            holder.fontName.setText(getPreviewText(fontItem, isCurrentAddFontItem));
            holder.fontName.setTextColor(getResources().getColor(fontItem.isCustomer ? R.color.ui_accent_dark : R.color.ui_text));
            clearPreviewBackground(holder.fontName);

            String label = getFontLabel(fontItem, position);
            // The double negation leaves the test as "label is empty". INVISIBLE hides the caption
            // but keeps its space, so cells stay aligned.
            if (!!ToolUtils.isNullOrEmpty(label)) {
                holder.fontLittleName.setVisibility(View.INVISIBLE);
                holder.fontLittleName.setText("");
            } else {
                holder.fontLittleName.setVisibility(View.VISIBLE);
                holder.fontLittleName.setText(label);
                holder.fontLittleName.setTextColor(getResources().getColor(R.color.ui_muted));
                holder.fontLittleName.setTypeface(Typeface.DEFAULT);
            }

            if (fontItem.isVip) {
                holder.vipImg.setVisibility(View.VISIBLE);
            } else {
                holder.vipImg.setVisibility(View.INVISIBLE);
            }

            // Non-custom items are the system default (resourceId 0), the add tile, or an asset
            // font. Typefaces are applied only while idle, so during a scroll a recycled cell may
            // keep its previous typeface until the idle notify redraws it.
            if (!fontItem.isCustomer) {
                if (fontItem.resourceId == 0) {
                    if (isCanUpdateCustomerFonts)
                        holder.fontName.setTypeface(Typeface.DEFAULT);
                } else if (isCurrentAddFontItem) {
                    holder.fontName.setText("添加字体");
                    holder.fontName.setTextColor(getResources().getColor(R.color.edit_bg_default_color));
                    holder.fontName.setTypeface(Typeface.DEFAULT);
                } else if (isCanUpdateCustomerFonts) {
                    ToolUtils.setTypeface(getActivity(), holder.fontName, fontItem.fontName);
                }
            } else {
                // A custom font is loaded from its file only if the file still exists. Any
                // exception while loading is treated as a broken font and leads to deletion; a
                // missing file leads to removing the entry.
                if (fontItem.customFile != null && fontItem.customFile.exists()) {
                    if (isCanUpdateCustomerFonts) {
                        try {
                            ToolUtils.setCustomTextTypeFace(getContext(), holder.fontName, fontItem.customFile.getAbsolutePath(), false, false);
                        } catch (Exception e) {
                            // 字体损坏
                            badFontWhenIdle(fontItem);
                        }
                    }
                } else {
                    // 注销字体
                    removeMissingFontWhenIdle(fontItem);
                }
            }
            return convertView;
        }
    }


    /**
     * Cached child views of one grid cell, stored in the cell's tag.
     */
    static class MyViewHolder {
        TextView fontName;
        TextView fontLittleName;
        ImageView vipImg;
        RelativeLayout rootLayout;
    }

    /**
     * Creates and fills fontList without a notify, applies fonts[1] to the editor, and records its
     * position. With 2 pinned custom fonts, fonts[1] sits at position 3 (2 pinned plus index 1).
     */
    private void setInitView() {
        fontList = new ArrayList<>();
        refreshItem(false);
        ToolUtils.setTypeface(getActivity(), MainFragment.chooseEdit, fonts[1]);
        selectedFontPos = findFontPosition(fonts[1]);

        // Branches by item kind. The last non-custom item while the switch is on starts the import
        // flow. A VIP item applies its font only for unlocked users; otherwise it opens the pay
        // screen or the rating dialog, depending on isGoodByUsed. Custom VIP items open the pay
        // screen for locked users.
        fontsGride.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                currentClickPos = position;
                // Fonts flagged as English are only applied directly when the editor text has no
                // Chinese characters; otherwise showFontError asks first.
                if (!fontList.get(position).isCustomer) {
                    if (position == fontList.size() - 1 && ToolUtils.basicAdSwitcher()) {
                        checkPermission();
                    } else {
                        if (fontList.get(position).isVip) {
                            if (ToolUtils.isUnlockVip(getMyActivity())) {
                                // 判断英文字体
                                if (fontList.get(position).isEngLishFont) {
                                    // 1、检测是否带有中文字符
                                    if (ToolUtils.isContainChinese(MainFragment.chooseEdit.getText().toString())) {
                                        // 弹出提示框
                                        showFontError(position);
                                    } else {
                                        ToolUtils.setTypeface(getActivity(), MainFragment.chooseEdit, fontList.get(position).fontName);
                                        setSelectedFontPos(position);
                                    }
                                } else {
                                    ToolUtils.setTypeface(getActivity(), MainFragment.chooseEdit, fonts[position]);
                                    setSelectedFontPos(position);
                                    // 保存字体
                                    PreferenceUtil.getInstance(getActivity()).putString("text_Font", fontList.get(position).fontName);
                                }

                            } else {
                                if (ToolUtils.isGoodByUsed(getActivity())) {
                                    ToolUtils.showPayActivity(getMyActivity());
                                } else {
                                    // 给好评 或者 观看视屏
                                    ToolUtils.showGoodAppDialog(getMyActivity(), true, position);
                                }

                            }
                        } else {
                            // 判断英文字体
                            if (fontList.get(position).isEngLishFont) {
                                // 1、检测是否带有中文字符
                                if (ToolUtils.isContainChinese(MainFragment.chooseEdit.getText().toString())) {
                                    // 弹出提示框
                                    showFontError(position);
                                } else {
                                    // 设置字体
                                    ToolUtils.setTypeface(getActivity(), MainFragment.chooseEdit, fontList.get(position).fontName);
                                    setSelectedFontPos(position);
                                }
                            } else {
                                // Built-in fonts that are not English-only are also saved under
                                // text_Font; custom fonts are applied without being saved.
                                ToolUtils.setTypeface(getActivity(), MainFragment.chooseEdit, fontList.get(position).fontName);
                                setSelectedFontPos(position);
                                // 保存字体
                                PreferenceUtil.getInstance(getActivity()).putString("text_Font", fontList.get(position).fontName);
                            }
                        }
                    }
                } else {
                    // Custom fonts use the FontItemObj overload, which receives the whole item and
                    // so has the file, not just a name.
                    if (!fontList.get(position).isVip) {
                        // 判断英文字体
                        if (fontList.get(position).isEngLishFont) {
                            // 1、检测是否带有中文字符
                            if (ToolUtils.isContainChinese(MainFragment.chooseEdit.getText().toString())) {
                                // 弹出提示框
                                showFontError(position);
                            } else {
                                // 设置自定义字体
                                ToolUtils.setTypeface(getActivity(), MainFragment.chooseEdit, fontList.get(position));
                                setSelectedFontPos(position);
                            }
                        } else {
                            // 设置自定义字体
                            ToolUtils.setTypeface(getActivity(), MainFragment.chooseEdit, fontList.get(position));
                            setSelectedFontPos(position);
                        }
                    } else {
                        if (!ToolUtils.isUnlockVip(getContext()))
                            ToolUtils.showPayActivity(getMyActivity());
                    }
                }
            }
        });

        // Only custom fonts open the pin and delete options. Returning true consumes the long
        // press, so onItemClick does not fire after it.
        fontsGride.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == fontList.size() - 1 && ToolUtils.basicAdSwitcher())
                    ToolUtils.showToast(getContext(), "请长按添加的自定义字体来操作 ╮(๑•́ ₃•̀๑)╭");
                else {
                    if (fontList.get(position).isCustomer) {
                        showFontOptionDialog(fontList.get(position).isTopFont, fontList.get(position));
                    } else {
                        ToolUtils.showToast(getContext(), "只有添加的字体可删除或置顶 ╮(๑•́ ₃•̀๑)╭");
                    }
                }
                return true;
            }
        });
    }

    /**
     * Returns the first non-custom entry whose name equals fontName exactly, or -1 when the list
     * is null, the name is empty or nothing matches; custom fonts are never matched.
     */
    private int findFontPosition(String fontName) {
        if (fontList == null || ToolUtils.isNullOrEmpty(fontName))
            return -1;

        for (int index = 0; index < fontList.size(); index++) {
            FontItemObj item = fontList.get(index);
            if (!item.isCustomer && fontName.equals(item.fontName)) {
                return index;
            }
        }
        return -1;
    }

    /**
     * Stores the position, checks the grid cell when it is in range, and redraws so the highlight
     * moves.
     */
    private void setSelectedFontPos(int position) {
        selectedFontPos = position;
        if (fontsGride != null && position >= 0 && position < fontList.size()) {
            fontsGride.setItemChecked(position, true);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Opens an in-app web view with JavaScript on; download starts are passed to the listener the
     * view supplies. A null or empty URL does nothing.
     */
    public void showWebUrl(String webUrl) {
        if (ToolUtils.isNullOrEmpty(webUrl))
            return;
        MyFinestWebView.Builder builder = new MyFinestWebView.Builder(getMyActivity());
        builder.webViewJavaScriptEnabled(true);

        builder.addWebViewListener(new MyWebViewListener() {
            @Override
            public void onProgressChanged(int newProgress) {
                super.onProgressChanged(newProgress);
            }

            @Override
            public void onPageStarted(String url) {
                super.onPageStarted(url);
            }

            @Override
            public void onPageFinished(String url) {
                super.onPageFinished(url);
            }

            @Override
            public void onDownloadStart(final String url, DownloadTask.OnDownloadListener listener, final String mineType, final String disposition, String mimetype, long contentLength) {
                super.onDownloadStart(url, listener, mineType, disposition, mimetype, contentLength);
                if (listener != null)
                    listener.onDownloadStart(url, listener, mineType, disposition, mimetype, contentLength);
            }
        });
        builder.show(webUrl);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Reads one folder of user fonts: the dot-prefixed .TopFonts folder for pinned fonts, or Fonts
     * for ordinary ones, creating it if needed. It returns an empty list when external storage is
     * not mounted or listing fails. Results are sorted with OnlyFileComparator and cut to the
     * first 5000 by subList.
     */
    private List<FontItemObj> getCustomerFonts(boolean isTopFonts) {
        ArrayList<FontItemObj> fontList = new ArrayList<FontItemObj>();
        String currentState = Environment.getExternalStorageState();
        if (currentState.equals(Environment.MEDIA_MOUNTED)) {
            File Fontfile = null;
            if (isTopFonts) {
                Fontfile = FileUtils.getFilesDir(getContext(), Environment.DIRECTORY_DOWNLOADS, ".TopFonts");
            } else {
                Fontfile = FileUtils.getFilesDir(getContext(), Environment.DIRECTORY_DOWNLOADS, "Fonts");
            }
            if (!Fontfile.exists()) {
                Fontfile.mkdirs();
            }
            // listFiles returns null when the path is not a directory or cannot be read; that case
            // returns the empty list.
            File[] fontsFiles = Fontfile.listFiles();
            if (fontsFiles == null)
                return fontList;

            for (int index = fontsFiles.length - 1; index > -1; index--) {

                // Matches on the lowercased path ending in "ttf"; otf files are added only on SDK
                // levels above 20. A name cannot end in both, so each file adds at most one item.
                if (fontsFiles[index].getAbsolutePath().toLowerCase(Locale.CHINA).endsWith("ttf")) {
                    FontItemObj item = new FontItemObj();
                    item.customFile = fontsFiles[index];
                    // Files whose size, as measured by getFileOrFilesSize with unit argument 2, is
                    // below 299 are flagged as English fonts and get no customFontName; larger
                    // files get their file name wrapped in parentheses.
                    if (FileUtils.getFileOrFilesSize(fontsFiles[index].getAbsolutePath(), 2) < 299) {
                        item.isEngLishFont = true;
                    } else {
                        item.customFontName = "(" + FileUtils.getFileName(fontsFiles[index].getAbsolutePath()) + ")";
                    }
                    item.isCustomer = true;
                    item.isTopFont = isTopFonts;
                    fontList.add(item);
                }
                // android 5.0以上才支持otf字体
                if (ToolUtils.isMoreSDKVersion(20)) {
                    if (fontsFiles[index].getAbsolutePath().toLowerCase(Locale.CHINA).endsWith("otf")) {
                        FontItemObj item = new FontItemObj();
                        item.customFile = fontsFiles[index];
                        if (FileUtils.getFileOrFilesSize(fontsFiles[index].getAbsolutePath(), 2) < 299) {
                            item.isEngLishFont = true;
                        } else {
                            item.customFontName = "(" + FileUtils.getFileName(fontsFiles[index].getAbsolutePath()) + ")";
                        }
                        item.isCustomer = true;
                        item.isTopFont = isTopFonts;
                        fontList.add(item);
                    }
                }
            }
            Collections.sort(fontList, new OnlyFileComparator());
            if (fontList.size() > MOST_CUSTOMER_FONT_SIZE) {
                return fontList.subList(0, MOST_CUSTOMER_FONT_SIZE);
            }
        }
        return fontList;
    }

    /**
     * Goes straight to the import dialog when the manage-storage permission is held; otherwise it
     * requests the write permission with a rationale and opens the dialog from the grant callback.
     */
    private void checkPermission() {
        if (ToolUtils.isHavePermission(getMyActivity(), PermissionLists.getManageExternalStoragePermission())) {
            showAddFont();
        } else {
            MyPermissionUtil.requestPermissionsInActivity(getMyActivity(),
                    new String[]{ToolUtils.writePermission()},
                    getString(R.string.permission_import_font_rationale),
                    new Runnable() {
                        @Override
                        public void run() {
                            showAddFont();
                        }
                    });
        }
    }

    /**
     * Bottom sheet for adding fonts: a 3-column grid of category entries, text that dismisses, a
     * title that dismisses and opens a font web page, and two buttons that both open the
     * multi-select picker.
     */
    private void showAddFont() {
        // 下载字体教程
        final DialogPlusBuilder holderBuilder = DialogPlus.newDialog(getActivity())
                .setContentHolder(new ViewHolder(R.layout.fontchoose_dialog_layout))
                .setGravity(Gravity.BOTTOM)
                .setOnDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss(DialogPlus dialog) {
                    }
                });
        // The two arrays are paired by index; the loop runs over the Chinese list, so the second
        // array must be at least as long.
        String fontTypeList[] = new String[]{"钢笔", "毛笔", "行书", "草书", "行楷", "篆体", "黑体", "宋体", "楷体", "书法", "手写", "古印", "空心", "卡通", "海报"};
        String fontTypeEnList[] = new String[]{"gangbi", "maobi", "xingshu", "caoshu", "xingkai", "zhuanti", "heiti", "songti", "kaiti", "shufa2", "shouxie2", "guyin", "kongxin", "katong2", "haibao"};
        ArrayList<FontTypeObj> items = new ArrayList<>();
        for (int index = 0; index < fontTypeList.length; index++) {
            FontTypeObj item = new FontTypeObj();
            item.fontType = fontTypeList[index];
            item.fontUrl = fontTypeEnList[index];
            items.add(item);
        }

        final DialogPlus dialogPlus = holderBuilder.create();
        dialogPlus.show();
        View holderView = holderBuilder.getHolder().getInflatedView();

        RecyclerView mRecyclerView = (RecyclerView) holderView.findViewById(R.id.fontlist_ry);
        TextView shuoming_tv = (TextView) holderView.findViewById(R.id.shuoming_tv);
        TextView guanbi_tv = (TextView) holderView.findViewById(R.id.guanbi_tv);
        TextView title_tv = (TextView) holderView.findViewById(R.id.title_tv);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // The grid adapter receives this fragment and the dialog, so its items can act on both.
        mRecyclerView.setAdapter(new RecyclerViewGridAdapter(this, getContext(), items, dialogPlus));
        shuoming_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogPlus != null)
                    dialogPlus.dismiss();
            }
        });
        guanbi_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogPlus != null)
                    dialogPlus.dismiss();
            }
        });
        title_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogPlus != null)
                    dialogPlus.dismiss();
                showWebUrl("http://www.fonts.net.cn/");
            }
        });

        Button button1 = (Button) holderView.findViewById(R.id.button1);
        Button button2 = (Button) holderView.findViewById(R.id.button2);

        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogPlus != null)
                    dialogPlus.dismiss();
                chooseFont(true);
            }
        });

        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogPlus != null)
                    dialogPlus.dismiss();
                chooseFont(true);
            }
        });

    }


    /**
     * 100 is the request code for picking one font and 101 for picking several; chooseFont chooses
     * between them, and onActivityResult branches on them.
     */
    private static final int REQUEST_CODE_SELECT_FONT = 100;
    private static final int REQUEST_CODE_SELECT_FONTS = 101;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores cancelled picks and results without data. Persistable read access to the
        // returned URIs is taken first, so they stay readable later.
        if (resultCode == Activity.RESULT_OK && data != null) {
            ImagePickerUtil.takePersistableUriPermission(getMyActivity(), data);
            if (requestCode == REQUEST_CODE_SELECT_FONTS) {
                // 多字体返回
                Parcelable[] parcels = data.getParcelableArrayExtra(Intent.EXTRA_STREAM);
                System.out.println("onActivityResult  EXTRA_STREAM  android.intent.extra.STREAM  parcels  " + parcels + " data  " + data.getData() + "  getClipData   " + data.getClipData());
                if (parcels != null) {
                    Uri[] uris = new Uri[parcels.length];
                    for (int index = 0; index < parcels.length; index++) {
                        // Entries that are not Uri instances are left null in the array.
                        if (parcels[index] instanceof Uri) {
                            uris[index] = (Uri) parcels[index];
                        }
                    }
                    for (Uri uri : uris) {
                        saveFontToInternalStorage(uri);
                    }
                } else {
                    // 获取所有返回的 Uri
                    if (data.getClipData() != null) {
                        List<Uri> uris = new ArrayList<>();
                        for (int index = 0; index < data.getClipData().getItemCount(); index++) {
                            uris.add(data.getClipData().getItemAt(index).getUri());
                        }
                        for (Uri uri : uris) {
                            saveFontToInternalStorage(uri);
                        }
                    } else if (data.getData() != null) {
                        Uri uri = data.getData();
                        System.out.println("返回的url   " + uri);
                        saveFontToInternalStorage(uri); // 保存字体
                    }

                }

            } else if (requestCode == REQUEST_CODE_SELECT_FONT) {
                // 处理单个字体的返回
                Uri uri = data.getData();
                System.out.println("返回的url   " + uri);
                saveFontToInternalStorage(uri); // 保存字体
            }

        }
    }

    /**
     * Acts only when the file exists and is actually deleted: the media index is rescanned and the
     * entry is dropped. If deletion fails, the entry stays.
     */
    private void badFont(FontItemObj fontItemObj) {
        if (fontItemObj != null && fontItemObj.customFile != null && fontItemObj.customFile.exists() && fontItemObj.customFile.delete()) {
            ScreenShot.scanFile(getMyActivity(), fontItemObj.customFile);
            fontList.remove(fontItemObj);
            if (adapter != null)
                adapter.notifyDataSetChanged();
        }
    }

    /**
     * isTopFont is the current state: true moves the file from .TopFonts to Fonts (unpin), false
     * moves it the other way (pin). The move runs on a worker thread and a result code of 0 means
     * success; list changes happen on the UI thread.
     */
    private void TopOrNotFont(final boolean isTopFont, final FontItemObj fontItemObj) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String topPath = FileUtils.getFilesPath(getContext(), Environment.DIRECTORY_DOWNLOADS, isTopFont ? "Fonts" : ".TopFonts", fontItemObj.customFile.getName());
                int code = FileUtils.CuttingSdcardFile(getMyActivity(), fontItemObj.customFile.getAbsolutePath(), topPath);
                if (code == 0) {
                    getMyActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            fontList.remove(fontItemObj);
                            // Points the item at its file in the new folder; the name is read
                            // before reassignment, and the move keeps the same name.
                            fontItemObj.customFile = FileUtils.getFileForFile(getContext(), Environment.DIRECTORY_DOWNLOADS, isTopFont ? "Fonts" : ".TopFonts", fontItemObj.customFile.getName());
                            if (isTopFont) {
                                // 取消置顶
                                fontItemObj.isTopFont = false;
                            } else {
                                // 置顶
                                fontItemObj.isTopFont = true;
                            }
                            // Pinned fonts go to index 0; unpinned ones go just before the current
                            // last entry. With 14 entries and the tile at 13, removal leaves the
                            // tile at 12, inserting at 12 puts the font there, and the tile
                            // returns to 13.
                            fontList.add(isTopFont ? fontList.size() - 1 : 0, fontItemObj); // 置顶时添加到首位
                            ToolUtils.showToast(getMyActivity(), isTopFont ? "取消置顶成功" : "该字体已置顶");
                            adapter.notifyDataSetChanged();
                        }
                    });

                } else {
                    getMyActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToolUtils.showToast(getMyActivity(), isTopFont ? "取消置顶失败" : "该字体置顶失败");
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Rescans media only when the file was deleted, but drops the entry from the list either way.
     */
    private void deleteCustomFont(FontItemObj fontItemObj) {
        if (fontItemObj.customFile != null && fontItemObj.customFile.delete())
            ScreenShot.scanFile(getMyActivity(), fontItemObj.customFile);
        fontList.remove(fontItemObj);
        adapter.notifyDataSetChanged();
    }

    /**
     * Three options: pin or unpin depending on the current state, delete, and cancel. Delete opens
     * a confirmation 800 ms later on the main looper, with wording for pinned or unpinned fonts.
     */
    private void showFontOptionDialog(final boolean isTopFont, final FontItemObj fontItemObj) {
        CoolDialogView coolDialogView = new CoolDialogView();
        coolDialogView.addNormalButton(getResources().getString(isTopFont ? R.string.canceltopfont : R.string.topthefont), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TopOrNotFont(isTopFont, fontItemObj);
            }
        }, 2);
        coolDialogView.addNormalButton(getResources().getString(R.string.deletefont), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Handler handler = new Handler(getActivity().getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtils.showGuDingTiXin(getMyActivity(),
                                Gravity.BOTTOM,
                                getString(R.string.ok),
                                getString(R.string.cancel),
                                getString(isTopFont ? R.string.deletetopcustomerfonttx : R.string.deletecustomerfonttx),
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        deleteCustomFont(fontItemObj);
                                    }
                                });
                    }
                }, 800);
            }
        }, 3);
        coolDialogView.addNormalButton(getResources().getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }, 5);
        coolDialogView.show(getActivity());
    }

    // 字体检错提示
    private void showFontError(final int pos) {
        final DialogPlusBuilder holderBuilder = DialogPlus.newDialog(getActivity())
                .setContentHolder(new ViewHolder(R.layout.checkbg_dialog_layout))
                .setGravity(Gravity.CENTER)
                .setOnDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss(DialogPlus dialog) {
                    }
                });

        final DialogPlus dialogPlus = holderBuilder.create();
        dialogPlus.show();
        View holderView = holderBuilder.getHolder().getInflatedView();

        Button shipei_btn = (Button) holderView.findViewById(R.id.shipei_btn);
        shipei_btn.setText(getResources().getString(R.string.stilluse));
        Button zhijie_btn = (Button) holderView.findViewById(R.id.zhijie_btn);
        zhijie_btn.setText(getResources().getString(R.string.cancel));
        TextView text_tv = (TextView) holderView.findViewById(R.id.text_tv);
        text_tv.setText(getResources().getString(R.string.englishfonttixin));
        text_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogPlus.dismiss();
            }
        });

        shipei_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogPlus.dismiss();
                if (fontList.get(pos).isCustomer) {
                    // 设置自定义字体
                    ToolUtils.setTypeface(getActivity(), MainFragment.chooseEdit, fontList.get(pos));
                } else {
                    ToolUtils.setTypeface(getActivity(), MainFragment.chooseEdit, fonts[pos]);
                }
                setSelectedFontPos(pos);
            }
        });

        zhijie_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogPlus.dismiss();
            }
        });
    }

    private void chooseFont(boolean isMulti) {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("font/*"); // 文件类型
        // security
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
        if (isMulti)
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true); // 允许多选
        startActivityForResult(intent, isMulti ? REQUEST_CODE_SELECT_FONTS : REQUEST_CODE_SELECT_FONT);
    }

    /**
     * Copies one picked font into the ordinary Fonts folder in 1 KB chunks. If a file with that
     * name exists, the copy is named "<millis>_<name>" so the existing file is not overwritten. A
     * null stream returns with nothing written.
     */
    private void saveFontToInternalStorage(Uri uri) {
        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        File targetFile = null;
        try {
            inputStream = getContext().getContentResolver().openInputStream(uri);
            if (inputStream == null) {
                return;
            }
            File internalDir = FileUtils.getFilesDir(getContext(), Environment.DIRECTORY_DOWNLOADS, "Fonts");
            String fileName = getFileNameFromUri(uri);
            if (fileName != null) {
                targetFile = new File(internalDir, fileName);
                if (targetFile.exists()) {
                    targetFile = new File(internalDir, System.currentTimeMillis() + "_" + fileName);
                }

                outputStream = new FileOutputStream(targetFile);
                byte[] buffer = new byte[1024];
                int length;
                while ((length = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, length);
                }
            }
        } catch (IOException e) {
            // On a read or write error, the partial output file is closed and deleted, and the
            // user sees a failure toast.
            e.printStackTrace();
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException ignored) {
                }
                outputStream = null;
                targetFile.delete();
            }
            ToolUtils.showToast(getContext(), "字体导入失败");
        } finally {
            // Both streams are closed here on every path; the error path nulls outputStream so it
            // is not closed twice.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Reads the provider's display name through a cursor that is always closed.
     */
    private String getFileNameFromUri(Uri uri) {
        String displayName = null;
        Cursor cursor = getMyActivity().getContentResolver().query(uri, null, null, null, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (columnIndex != -1) {
                    displayName = cursor.getString(columnIndex);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (displayName != null) {
            // Keeps only the last path segment, so a display name such as a/b/Brush.ttf becomes
            // Brush.ttf and the copy lands directly in the Fonts folder; an empty result, "." and
            // ".." are rejected.
            displayName = new File(displayName).getName();
            if (displayName.isEmpty() || ".".equals(displayName) || "..".equals(displayName)) {
                displayName = null;
            }
        }
        // Never returns null: without a usable display name the current milliseconds plus ".ttf"
        // become the file name.
        return displayName == null ? System.currentTimeMillis() + ".ttf" : displayName;
    }
}
