/*
 * Drives a texture picker for the stroke of the edited text, following the same cell layout as the
 * plain texture picker but reading the custom image from ScreenShot.getTextureMiaoPath. Cell 0
 * starts image choice through chooseLocalImg(true), and every other cell previews a texture inside
 * an SEditText. A tap on such a cell applies the texture to, or removes it from,
 * MainFragment.chooseEdit, keeping textureMiaoChoosePos and the isTextureMiao flag in step. The
 * flag isCustomTextureHave decides whether cells 1 to 4 show scaled copies of the custom file, and
 * setNotifyDataSetChanged re-reads that flag from disk before redrawing.
 */
package com.talviria.app.beautifulwords.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.share.cool.ScreenShot;
import com.talviria.app.beautifulimageshow.R;
import com.talviria.app.beautifulwords.fragments.ColorFragment;
import com.talviria.app.beautifulwords.fragments.MainFragment;
import com.talviria.app.beautifulwords.util.Bimp;
import com.talviria.app.beautifulwords.util.ColorUtil;
import com.talviria.app.beautifulwords.util.SEditText;

import java.io.File;

public class TextTextureMiaoAdapter extends BaseAdapter {
    private Context context;

    /**
     * size is the number of built-in textures; the custom-texture flag passed here holds until
     * setNotifyDataSetChanged is next called.
     */
    public TextTextureMiaoAdapter(Context context, ColorFragment colorFragment, int size, boolean isCustomTextureHave) {
        this.context = context;
        totalSize = size;
        this.isCustomTextureHave = isCustomTextureHave;
        this.colorFragment = colorFragment;
    }

    private ColorFragment colorFragment;
    private boolean isShowCheck;

    public void setShowCheck(boolean isShowCheck) {
        this.isShowCheck = isShowCheck;
    }

    public boolean isShowCheck() {
        return isShowCheck;
    }

    /**
     * Uses the same mapping as getView. With a custom file, pos 2 gives that file at scale 1 - 1 *
     * 0.2 = 0.8 and pos 6 gives textureList[1]; without one, pos 6 gives textureList[5]. Only
     * positions from 1 on are passed in by the click handler.
     */
    public Bitmap getBitmapByPos(int pos) {
        if (isCustomTextureHave) {
            if (pos < 5) {
                return Bimp.zoomImg(BitmapFactory.decodeFile(ScreenShot.getTextureMiaoPath(context)), (1 - (pos - 1) * 0.2f));
            } else {
                return BitmapFactory.decodeResource(context.getResources(), ColorUtil.textureList[pos - 5]);
            }
        } else {
            return BitmapFactory.decodeResource(context.getResources(), ColorUtil.textureList[pos - 1]);
        }
    }

    private int totalSize;
    private boolean isCustomTextureHave;

    /**
     * Must be called after the custom stroke image changes, since getCount, getView and
     * getBitmapByPos all branch on the flag it sets.
     */
    public void setNotifyDataSetChanged() {
        File file = new File(ScreenShot.getTextureMiaoPath(context));
        // Files of 50 bytes or less are treated as if no custom texture existed.
        if (file.exists() && file.length() > 50) {
            isCustomTextureHave = true;
        } else {
            isCustomTextureHave = false;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // For example, size 10 gives 15 cells with a custom file and 11 without.
        return isCustomTextureHave ? totalSize + 5 : totalSize + 1;
    }

    @Override
    public Object getItem(int arg0) {
        return arg0;
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.texture_gride_item, null);
            holder.imgLayout = (RelativeLayout) view.findViewById(R.id.item_iconrl);
            holder.rootLayout = (RelativeLayout) view.findViewById(R.id.rootrl);
            holder.textView = (SEditText) view.findViewById(R.id.item_tv);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        if (position == 0) {
            holder.textView.setText("自选图片");
        } else {
            holder.textView.setText("纹理描边");
        }

        // Previews use the same offset rules as getBitmapByPos, so a cell always shows the bitmap
        // that a tap on it would apply.
        if (isCustomTextureHave) {
            if (position != 0) {
                if (position < 5) {
                    holder.textView.setTexture(Bimp.zoomImg(BitmapFactory.decodeFile(ScreenShot.getTextureMiaoPath(context)), (1 - (position - 1) * 0.2f)), position);
                } else {
                    holder.textView.setTexture(BitmapFactory.decodeResource(context.getResources(), ColorUtil.textureList[position - 5]), position);
                }
            }

        } else {
            if (position != 0) {
                holder.textView.setTexture(BitmapFactory.decodeResource(context.getResources(), ColorUtil.textureList[position - 1]), position);
            }
        }
        // Rebound on each getView because the listener captures position and the view may be
        // recycled.
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position == 0) {
                    if (colorFragment != null) {
                        colorFragment.chooseLocalImg(true);
                    }
                } else {
                    // A second tap on the chosen cell clears the stroke texture. It resets the
                    // position to -1, lowers isTextureMiao and refreshes colorFragment.adapter so
                    // the other grid redraws against the change.
                    if (MainFragment.chooseEdit.textParameters.textureMiaoChoosePos == position) {
                        MainFragment.chooseEdit.textParameters.textureMiaoChoosePos = -1;
                        MainFragment.chooseEdit.textParameters.isTextureMiao = false;
                        MainFragment.chooseEdit.removeMiaoTexture();
                        if (colorFragment != null && colorFragment.adapter != null) {
                            colorFragment.adapter.notifyDataSetChanged();
                        }
                    } else {
                        // Choosing a new cell sets the texture first and then raises
                        // isTextureMiao, and refreshes colorFragment.adapter as the removal branch
                        // does.
                        MainFragment.chooseEdit.setAllSpanFalse();
                        MainFragment.chooseEdit.setMiaoTexture(getBitmapByPos(position), position);
                        MainFragment.chooseEdit.textParameters.isTextureMiao = true;
                        if (colorFragment != null && colorFragment.adapter != null) {
                            colorFragment.adapter.notifyDataSetChanged();
                        }
                    }
                }
                // Redraws this grid so that the frame follows textureMiaoChoosePos.
                notifyDataSetChanged();
            }
        });

        // The frame is read from textureMiaoChoosePos rather than textureChoosePos, so this grid
        // and the plain texture grid track separate choices.
        if (MainFragment.chooseEdit != null && position == MainFragment.chooseEdit.textParameters.textureMiaoChoosePos) {
            holder.rootLayout.setBackgroundResource(R.drawable.shapeframechoose_bg);
        } else {
            holder.rootLayout.setBackgroundResource(R.drawable.shapeframenormal_bg);
        }

        return view;
    }

    int currentPos;

    static class ViewHolder {
        RelativeLayout imgLayout;
        RelativeLayout rootLayout;
        SEditText textView;
    }
}
