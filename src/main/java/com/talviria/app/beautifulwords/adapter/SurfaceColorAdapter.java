/*
 * Supplies a set of round colour swatches taken from ColorUtil.surfaceEditorColors, one cell per
 * array entry, and marks one of them as selected. The constructor turns a colour value into an
 * index once. After that, the selection is tracked only by position and is changed through
 * setSelectedPosition, which redraws every visible swatch. Each getView call builds a fresh oval
 * drawable, so a recycled view picks up the colour and selection state of its new position.
 */
package com.talviria.app.beautifulwords.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.alvenor.chartmaking.utils.PixelUtil;
import com.talviria.app.beautifulwords.util.ColorUtil;

public class SurfaceColorAdapter extends BaseAdapter {

    private final Context context;
    /**
     * An index into surfaceEditorColors, not a colour value; a value outside the array leaves
     * every swatch drawn as unselected.
     */
    private int selectedPosition;

    public SurfaceColorAdapter(Context context, int selectedColor) {
        this.context = context;
        this.selectedPosition = findPosition(selectedColor);
    }

    /**
     * Linear search where the first matching entry wins if a colour repeats. A colour that is not
     * in the array falls back to index 0, so the first swatch then shows as selected.
     */
    private int findPosition(int selectedColor) {
        for (int i = 0; i < ColorUtil.surfaceEditorColors.length; i++) {
            if (ColorUtil.surfaceEditorColors[i] == selectedColor) {
                return i;
            }
        }
        return 0;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return ColorUtil.surfaceEditorColors.length;
    }

    @Override
    public Object getItem(int position) {
        return ColorUtil.surfaceEditorColors[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View content = convertView;
        // Only newly created views get layout params, sized through PixelUtil.dp2PixelINT(40) on
        // both sides; recycled views keep the params they already have.
        if (content == null) {
            content = new View(context);
            content.setLayoutParams(new AbsListView.LayoutParams(
                    PixelUtil.dp2PixelINT(40, context),
                    PixelUtil.dp2PixelINT(40, context)
            ));
        }

        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.OVAL);
        background.setColor(ColorUtil.surfaceEditorColors[position]);
        // The selected swatch gets a stroke width of 3 and its own stroke colour, while every
        // other swatch gets width 1; both widths go through dp2PixelINT.
        background.setStroke(
                PixelUtil.dp2PixelINT(position == selectedPosition ? 3 : 1, context),
                position == selectedPosition ? 0xFF19B7C8 : 0xFFDCEDEA
        );
        content.setBackground(background);

        int padding = PixelUtil.dp2PixelINT(5, context);
        content.setPadding(padding, padding, padding, padding);
        return content;
    }
}
