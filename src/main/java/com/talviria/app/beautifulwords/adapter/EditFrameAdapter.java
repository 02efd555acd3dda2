/*
 * Supplies grid cells for either a plain color palette or a list of text frames, chosen by whether
 * the constructor gets a frame array. In frame mode the cells run in this order: a
 * transparent-frame icon, a free-edit preview, one live preview per preset from ColorUtil, then
 * one image per entry of frameSource loaded with Picasso. The highlighted cell is read from the
 * shared MainFragment.chooseEdit, using colorPos in color mode and framePos in frame mode.
 */
package com.talviria.app.beautifulwords.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.MemoryPolicy;
import com.talviria.app.beautifulimageshow.R;
import com.talviria.app.beautifulwords.fragments.MainFragment;
import com.talviria.app.beautifulwords.util.ColorUtil;
import com.talviria.app.beautifulwords.util.PicassoUtils;
import com.talviria.app.beautifulwords.widgt.TextSurfacePreviewView;

public class EditFrameAdapter extends BaseAdapter {
    private final Context context;
    private final int[] frameSource;
    private final boolean isColor;
    private boolean isShowCheck;

    private final String[] presetLabels = new String[]{"青瓷", "墨黑", "暖阳", "海风", "霓虹", "落霞", "青柠", "星河", "暮紫", "鎏金"};

    public EditFrameAdapter(Context context, int[] frameSource) {
        this.context = context;
        this.frameSource = frameSource;
        // A null array switches the adapter to color mode; in that mode frameSource is never read.
        isColor = frameSource == null;
    }

    public void setShowCheck(boolean showCheck) {
        isShowCheck = showCheck;
    }

    public boolean isShowCheck() {
        return isShowCheck;
    }

    @Override
    public int getCount() {
        // In frame mode the count is 2 fixed cells plus the presets plus the frames; with 10
        // presets and 5 frames that is 17.
        return isColor ? ColorUtil.colors.length : (2 + ColorUtil.textFramePresetModes.length + frameSource.length);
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
            convertView = LayoutInflater.from(context).inflate(R.layout.editframe_gride_item, parent, false);
            holder = new ViewHolder();
            holder.img = (ImageView) convertView.findViewById(R.id.item_icon);
            holder.preview = (TextSurfacePreviewView) convertView.findViewById(R.id.frame_preset_preview);
            holder.label = (TextView) convertView.findViewById(R.id.item_label);
            holder.imgLayout = (RelativeLayout) convertView.findViewById(R.id.item_iconrl);
            holder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.rootrl);


            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (isColor) {
            holder.img.setVisibility(View.GONE);
            holder.preview.setVisibility(View.GONE);
            holder.label.setVisibility(View.GONE);
            // Color cells hide every child and show only the swatch, drawn as the layout
            // background.
            holder.imgLayout.setBackgroundColor(ColorUtil.colors[position]);
        } else {

            // Reset before branching so a recycled cell does not keep the swatch, image or preview
            // of the position it last showed; each branch then reveals only its own views.
            holder.imgLayout.setBackground(null);
            holder.img.setImageDrawable(null);
            holder.img.setVisibility(View.GONE);
            holder.preview.setVisibility(View.GONE);
            holder.label.setVisibility(View.GONE);
            if (position == 0) {
                holder.img.setVisibility(View.VISIBLE);
                // NO_CACHE makes Picasso skip its memory cache lookup for this request.
                PicassoUtils.getCachePicasso(context)
                        .load(R.drawable.transframe_icon)
                        .memoryPolicy(MemoryPolicy.NO_CACHE)
                        .into(holder.img);

            } else if (position == 1) {
                // The free-edit cell uses fixed preview arguments, with the last argument true
                // where preset cells pass false.
                holder.preview.setVisibility(View.VISIBLE);
                holder.preview.setPreview(true, 1, 0xFF19B7C8, 0xFF19B7C8, 0, 0, 14f, 3f, true);
                holder.label.setText("自由编辑");
                holder.label.setVisibility(View.VISIBLE);
            } else if (position < 2 + ColorUtil.textFramePresetModes.length) {
                // Preset cells start at position 2. presetIndex indexes the parallel ColorUtil
                // preset arrays and presetLabels, each of which must have at least as many entries
                // as textFramePresetModes. presetIndex % 4 cycles the fifth argument through 0 to
                // 3.
                int presetIndex = position - 2;
                holder.preview.setVisibility(View.VISIBLE);
                holder.preview.setPreview(true,
                        ColorUtil.textFramePresetModes[presetIndex],
                        ColorUtil.textFramePresetStartColors[presetIndex],
                        ColorUtil.textFramePresetEndColors[presetIndex],
                        presetIndex % 4,
                        ColorUtil.textFramePresetTextures[presetIndex],
                        ColorUtil.textFramePresetRadii[presetIndex],
                        ColorUtil.textFramePresetWidths[presetIndex],
                        false);
                holder.label.setText(presetLabels[presetIndex]);
                holder.label.setVisibility(View.VISIBLE);
            } else {
                // Frame images follow the presets; with 10 presets, position 12 shows
                // frameSource[0].
                int frameIndex = position - 2 - ColorUtil.textFramePresetModes.length;
                holder.img.setVisibility(View.VISIBLE);
                PicassoUtils.getCachePicasso(context)
                        .load(frameSource[frameIndex])
                        .memoryPolicy(MemoryPolicy.NO_CACHE)
                        .error(R.drawable.empty_icon)//设置加载错误，图片显示
                        .into(holder.img);
            }
        }

        // With no chooseEdit, nothing is highlighted. Otherwise each cell is set to either the
        // plain or the selected card background, so a recycled cell never keeps a stale highlight.
        boolean isChoose = false;
        if (MainFragment.chooseEdit != null)
            isChoose = isColor ? position == MainFragment.chooseEdit.colorPos : position == MainFragment.chooseEdit.framePos;
        if (isChoose) {
            holder.rootLayout.setBackgroundResource(R.drawable.ui_selected_card_bg);
        } else {
            holder.rootLayout.setBackgroundResource(R.drawable.ui_card_bg);
        }

        return convertView;
    }

    static class ViewHolder {
        ImageView img;
        TextSurfacePreviewView preview;
        TextView label;
        RelativeLayout rootLayout;
        RelativeLayout imgLayout;
    }
}
