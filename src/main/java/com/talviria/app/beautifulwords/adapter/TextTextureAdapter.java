/*
 * Drives a texture picker for text: cell 0 starts image choice, and the remaining cells preview
 * textures inside an SEditText and apply or remove them on the shared MainFragment.chooseEdit. The
 * flag isCustomTextureHave picks between two layouts. With a custom texture file, cells 1 to 4
 * show that file at falling scales and cells 5 on show ColorUtil.textureList; without one, cells 1
 * on map straight to textureList. getView and getBitmapByPos share this mapping, and
 * setNotifyDataSetChanged recomputes the flag from the file on disk. Bitmaps are decoded again on
 * every bind and every tap.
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

public class TextTextureAdapter extends BaseAdapter {
    private Context context;

    /**
     * size is the number of built-in textures and is the base that getCount adds to.
     */
    public TextTextureAdapter(Context context, ColorFragment colorFragment, int size, boolean isCustomTextureHave) {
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
     * Maps a cell to its bitmap using the same rules getView uses for previews. With a custom
     * texture, pos 1 to 4 give scales of 1 - (pos - 1) * 0.2, which is 1.0, 0.8, 0.6 and 0.4, and
     * pos 7 gives textureList[2]. Without one, pos 3 gives textureList[2]. The click handler calls
     * it only for positions from 1 on.
     */
    public Bitmap getBitmapByPos(int pos) {
        if (isCustomTextureHave) {
            if (pos < 5) {
                return Bimp.zoomImg(BitmapFactory.decodeFile(ScreenShot.getTexturePath(context)), (1 - (pos - 1) * 0.2f));
            } else {
                return BitmapFactory.decodeResource(context.getResources(), ColorUtil.textureList[pos - 5]);
            }
        } else {
            return BitmapFactory.decodeResource(context.getResources(), ColorUtil.textureList[pos - 1]);
        }
    }

    private int totalSize;
    private boolean isCustomTextureHave;

    public void setNotifyDataSetChanged() {
        File file = new File(ScreenShot.getTexturePath(context));
        // A file of 50 bytes or less counts as absent, which switches back to the layout without
        // custom cells and removes four cells from the count.
        if (file.exists() && file.length() > 50) {
            isCustomTextureHave = true;
        } else {
            isCustomTextureHave = false;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Cell 0 plus either four scaled copies of the custom texture and the built-ins, or the
        // built-ins alone. With size 10 that is 15 or 11 cells.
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
        // Cell 0 never receives a texture, so it shows only its text.
        if (position == 0) {
            holder.textView.setText("自选图片");
        } else {
            holder.textView.setText("文字纹理");
        }

        if (isCustomTextureHave) {
            if (position != 0) {
                if (position < 5) {
                    holder.textView.setTexture(Bimp.zoomImg(BitmapFactory.decodeFile(ScreenShot.getTexturePath(context)), (1 - (position - 1) * 0.2f)), position);
                } else {
                    holder.textView.setTexture(BitmapFactory.decodeResource(context.getResources(), ColorUtil.textureList[position - 5]), position);
                }
            }

        } else {
            if (position != 0) {
                holder.textView.setTexture(BitmapFactory.decodeResource(context.getResources(), ColorUtil.textureList[position - 1]), position);
            }
        }
        // A new listener is set on every bind because it captures position, and a recycled view
        // may have belonged to another cell.
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position == 0) {
                    if (colorFragment != null) {
                        colorFragment.chooseLocalImg(false);
                    }
                } else {
                    // Tapping the texture that is already chosen turns it off by storing -1, which
                    // no cell position matches on the next bind.
                    if (MainFragment.chooseEdit.textParameters.textureChoosePos == position) {
                        MainFragment.chooseEdit.textParameters.textureChoosePos = -1;
                        MainFragment.chooseEdit.removeTexture();
                    } else {
                        // When choosing a different texture, setAllSpanFalse is called first and
                        // colorFragment.adapter is refreshed so its grid redraws against the
                        // changed edit. The texture is then applied with its cell position.
                        MainFragment.chooseEdit.setAllSpanFalse();
                        if (colorFragment != null && colorFragment.adapter != null) {
                            colorFragment.adapter.notifyDataSetChanged();
                        }

                        MainFragment.chooseEdit.setTexture(getBitmapByPos(position), position);
                    }
                }
                // Redraws this grid so the frame moves to the new choice or disappears.
                notifyDataSetChanged();
            }
        });

        // The frame always follows textureChoosePos on the edit; a null chooseEdit leaves every
        // cell unframed.
        if (MainFragment.chooseEdit != null && position == MainFragment.chooseEdit.textParameters.textureChoosePos) {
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
