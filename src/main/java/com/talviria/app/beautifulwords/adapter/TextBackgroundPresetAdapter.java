/*
 * Fills a preset picker for text backgrounds with two fixed entries followed by one entry per
 * element of ColorUtil.textBackgroundPresetModes. Each cell is a card holding a
 * TextSurfacePreviewView and a label, cached in a Holder so that recycled cards skip the
 * findViewById lookups. Which card looks selected is read from the shared MainFragment.chooseEdit
 * every time a cell is bound. Callers must therefore call notifyDataSetChanged after changing
 * textBackgroundPresetPos.
 */
package com.talviria.app.beautifulwords.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talviria.app.beautifulimageshow.R;
import com.talviria.app.beautifulwords.fragments.MainFragment;
import com.talviria.app.beautifulwords.util.ColorUtil;
import com.talviria.app.beautifulwords.widgt.TextSurfacePreviewView;

public class TextBackgroundPresetAdapter extends BaseAdapter {

    private static class Holder {
        TextSurfacePreviewView preview;
        TextView label;
    }

    private final Context context;
    /**
     * Indexed directly by list position, so it needs an entry for every position up to getCount()
     * - 1. Its 11 entries cover at most 9 preset modes.
     */
    private final String[] labels = { "透明", "自由编辑", "奶油", "薄荷", "樱粉", "雾蓝", "深海", "晨曦", "青柠", "晚霞", "香芋" };

    public TextBackgroundPresetAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // The extra 2 are the fixed entries at positions 0 and 1, which come before the preset
        // arrays.
        return ColorUtil.textBackgroundPresetModes.length + 2;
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
        View cardView = convertView;
        Holder holder;
        if (cardView == null) {
            cardView = LayoutInflater.from(context).inflate(R.layout.text_surface_preset_item, parent, false);
            holder = new Holder();
            holder.preview = (TextSurfacePreviewView) cardView.findViewById(R.id.surface_preview);
            holder.label = (TextView) cardView.findViewById(R.id.surface_label);
            cardView.setTag(holder);
        } else {
            holder = (Holder) cardView.getTag();
        }

        // The label and the preview are both set on every bind because the card may be recycled
        // from another position.
        holder.label.setText(labels[position]);
        if (position == 0) {
            holder.preview.setPreview(false, 0, 0x00FFFFFF, 0x00FFFFFF, 0, 0, 14, 2, false);
        } else if (position == 1) {
            holder.preview.setPreview(false, 1, 0xFFFFFFFF, 0xFFFFFFFF, 0, 0, 14, 3, true);
        } else {
            // Positions from 2 on are shifted into the parallel ColorUtil preset arrays, and each
            // of those arrays must be at least as long as textBackgroundPresetModes. The index % 4
            // argument cycles through 0 to 3; for example, position 7 gives index 5 and passes 1.
            int index = position - 2;
            holder.preview.setPreview(false,
                    ColorUtil.textBackgroundPresetModes[index],
                    ColorUtil.textBackgroundPresetStartColors[index],
                    ColorUtil.textBackgroundPresetEndColors[index],
                    index % 4,
                    ColorUtil.textBackgroundPresetTextures[index],
                    ColorUtil.textBackgroundPresetRadii[index],
                    3,
                    false);
        }

        // Selection compares the full list position, including the two fixed entries, so a stored
        // value of 1 selects the second fixed card. Nothing is selected while no text is being
        // edited.
        boolean selected = MainFragment.chooseEdit != null && MainFragment.chooseEdit.textBackgroundPresetPos == position;
        cardView.setSelected(selected);
        // The card background is swapped on both branches so that a recycled selected card does
        // not keep its highlight.
        cardView.setBackgroundResource(selected
                ? R.drawable.ui_selected_card_bg
                : R.drawable.ui_card_bg);
        return cardView;
    }
}
