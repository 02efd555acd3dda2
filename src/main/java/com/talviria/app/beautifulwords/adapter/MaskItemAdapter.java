/*
 * BaseAdapter for a grid of mask choices, one cell per entry of ColorUtil.maskResources, bound to
 * a CropActivity. Each cell loads its mask drawable through Picasso as a small ALPHA_8 preview,
 * and its frame shows whether the cell equals choosePos. A tap hands the index and its resource id
 * to cropActivity.setMaskResourceId, except that index 0 is passed with resource id 0.
 * setChoosePosition stores the choice both in choosePos and under the preference key "maskPos",
 * then redraws the grid.
 */
package com.talviria.app.beautifulwords.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.share.cool.PreferenceUtil;
import com.squareup.picasso.MemoryPolicy;
import com.talviria.app.beautifulimageshow.R;
import com.talviria.app.beautifulwords.CropActivity;
import com.talviria.app.beautifulwords.util.ColorUtil;
import com.talviria.app.beautifulwords.util.PicassoUtils;

public class MaskItemAdapter extends BaseAdapter {

    CropActivity cropActivity;
    int currentPos;
    private boolean isShowCheck;

    public MaskItemAdapter(CropActivity cropActivity) {
        this.cropActivity = cropActivity;
    }

    public void setShowCheck(boolean isShowCheck) {
        this.isShowCheck = isShowCheck;
    }

    public boolean isShowCheck() {
        return isShowCheck;
    }

    /**
     * Index of the framed cell. It starts at 0, so the first cell is framed until another choice
     * is set.
     */
    private int choosePos;

    /**
     * Saving under "maskPos" lets the choice be read back later, and the redraw moves the
     * highlight frame to the new cell.
     */
    public void setChoosePosition(int choosePos) {
        this.choosePos = choosePos;
        PreferenceUtil.getInstance(cropActivity).putInt("maskPos", choosePos);
        notifyDataSetChanged();
    }

    /**
     * Decodes the full-size mask for pos. pos must lie between 0 and maskResources.length - 1, or
     * the array access throws.
     */
    public Bitmap getBitmapByPos(int pos) {
        Bitmap cropMask = null;
        cropMask = BitmapFactory.decodeResource(cropActivity.getResources(),
                ColorUtil.maskResources[pos]);

        return cropMask;
    }

    public void setNotifyDataSetChanged(){
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The item count follows the mask table, so getView and getBitmapByPos share the same
        // index range.
        return ColorUtil.maskResources.length;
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
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // The view is inflated with a null parent, so the layout_ attributes on the item's
            // root are not resolved against the grid.
            convertView = LayoutInflater.from(cropActivity).inflate(R.layout.mask_gride_item,
                    null);
            holder.itemImg = (ImageView) convertView.findViewById(R.id.item_img_iv);
            holder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.rootrl);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // ALPHA_8 keeps only the alpha channel, which is enough for a mask preview and uses a
        // quarter of the memory of ARGB_8888. A failed load shows empty_icon.
        PicassoUtils.getCachePicasso(cropActivity)
                .load
                        (
                                ColorUtil.maskResources[position]
                        )
                .resize(100, 100)
                .memoryPolicy(MemoryPolicy.NO_CACHE)
        .config(Bitmap.Config.ALPHA_8)
                .error(R.drawable.empty_icon).into(holder.itemImg);
        holder.itemImg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (cropActivity != null) {
                    // Position 0 sends resource id 0 instead of maskResources[0] and also updates
                    // the stored and framed choice. Other positions only pass their index and
                    // resource id to the activity.
                    if (position == 0) {
                        cropActivity.setMaskResourceId(0, 0);
                        setChoosePosition(position);
                    } else {
                        cropActivity.setMaskResourceId(position,
                                ColorUtil.maskResources[position]);
                    }
                }
            }
        });
        // Every bind sets one of the two frames, so recycled cells never keep an old highlight.
        if (position == choosePos) {
            holder.rootLayout
                    .setBackgroundResource(R.drawable.shapeframechoose_bg);
        } else {
            holder.rootLayout
                    .setBackgroundResource(R.drawable.shapeframenormal_bg);
        }
        return convertView;
    }

    static class ViewHolder {
        ImageView itemImg;
        RelativeLayout rootLayout;
    }
}
