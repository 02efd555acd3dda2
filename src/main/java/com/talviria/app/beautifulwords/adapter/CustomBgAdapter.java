/*
 * Feeds a GridView of background choices laid out in three consecutive ranges: six option cells,
 * then imgSize drawable backgrounds, then one plain cell per entry in colors. getView works out
 * which range a position falls in, resets the recycled cell's state and loads icons or thumbnails
 * through a Picasso instance under one shared tag. The adapter also listens to the grid's
 * scrolling and pauses that tag during touch drags. setBgMoHued and setDoubleBg change the labels
 * of the blur and duplicate-background cells and redraw the grid.
 */
package com.talviria.app.beautifulwords.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.MemoryPolicy;
import com.talviria.app.beautifulimageshow.R;
import com.talviria.app.beautifulwords.util.PicassoUtils;
import com.talviria.app.beautifulwords.util.RecyclerImageView;
import com.talviria.app.beautifulwords.util.ToolUtils;

@SuppressLint("InflateParams")
public class CustomBgAdapter extends BaseAdapter implements AbsListView.OnScrollListener {
    Context context;
    int[] colors;
    int imgSize;
    /**
     * Number of leading option cells; every range boundary and the drawable numbering below are
     * offset by it.
     */
    private int ZiDingYiSize = 6;
    private boolean isUnlockVip;
    private boolean isPayed;
    protected boolean isBgMoHued;
    protected boolean isDoubleBg;

    public CustomBgAdapter(Context mcontext, int[] colors, int imgSize, GridView mGridView, boolean isUnlockVip) {
        this.context = mcontext;
        this.colors = colors;
        this.imgSize = imgSize;
        this.isUnlockVip = isUnlockVip;
        gridView = mGridView;
        // Paid state is read once here: any result other than 3 counts as paid, and it only
        // decides which error placeholder thumbnails use.
        isPayed = ToolUtils.isPayedisNeedTime(mcontext, false) != 3;
        // Registering the adapter itself as scroll listener lets it pause image loading while the
        // grid is dragged.
        mGridView.setOnScrollListener(this);
    }

    @Override
    public int getCount() {
        // Total cells = options + images + colours, e.g. 6 options, imgSize 60 and 10 colours give
        // 76 cells.
        return colors.length + imgSize + ZiDingYiSize;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setBgMoHued(boolean isBgMoHued) {
        this.isBgMoHued = isBgMoHued;
        notifyDataSetChanged();
    }

    public void setDoubleBg(boolean isDoubleBg) {
        this.isDoubleBg = isDoubleBg;
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MyViewHolder viewHolder;
        // Views are looked up once per inflated cell and reused through the view tag afterwards.
        if (convertView == null) {
            viewHolder = new MyViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.customerbg_item, null);
            viewHolder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.root_rl);
            viewHolder.customImg = (RecyclerImageView) convertView.findViewById(R.id.img_iv);
            viewHolder.imgTypeText = (TextView) convertView.findViewById(R.id.type_tv);
            viewHolder.chooseType = (TextView) convertView.findViewById(R.id.choose_type_tv);
            // The label's original colours are kept so a recycled cell can drop the red set for an
            // active blur or duplicate cell.
            viewHolder.chooseTypeColors = viewHolder.chooseType.getTextColors();
            viewHolder.fontName = (TextView) convertView.findViewById(R.id.fontname_tv);
            viewHolder.vipImg = (ImageView) convertView.findViewById(R.id.vip_iv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (MyViewHolder) convertView.getTag();
        }

        // Without VIP unlocked, only position 4 shows the VIP badge; once unlocked, the badge
        // visibility is left as the layout or an earlier bind set it.
        if (!isUnlockVip) {
            if (position == 4)
                viewHolder.vipImg.setVisibility(View.VISIBLE);
            else
                viewHolder.vipImg.setVisibility(View.INVISIBLE);
        }

        // Texts and label colour are reset first because a recycled view may still carry another
        // position's values.
        viewHolder.fontName.setText("");
        viewHolder.imgTypeText.setText("");
        viewHolder.chooseType.setTextColor(viewHolder.chooseTypeColors);

        // The image range is positions ZiDingYiSize through imgSize + ZiDingYiSize - 1; with
        // imgSize 60 that is 6 to 65.
        if (position > ZiDingYiSize - 1 && position < imgSize + ZiDingYiSize) {
            viewHolder.customImg.setVisibility(View.VISIBLE);
            viewHolder.chooseType.setVisibility(View.INVISIBLE);
            viewHolder.rootLayout.setBackgroundColor(Color.parseColor("#ffffff"));
            viewHolder.customImg.setTag(getResourceUri(position));
            // The first 50 images (positions 6 to 55) are loaded as 200x200 half-screen
            // thumbnails, later ones as 200x360 full-screen thumbnails.
            if (position < ZiDingYiSize + 50) {
                setImageView(getResourceUri(position), viewHolder.customImg, true);
                viewHolder.imgTypeText.setText(context.getResources().getString(R.string.halfscreen));
            } else {
                setImageView(getResourceUri(position), viewHolder.customImg, false);
                viewHolder.imgTypeText.setText(context.getResources().getString(R.string.fullscreenchicun));
            }
        } else if (position < ZiDingYiSize) {// 功能选项
            viewHolder.customImg.setVisibility(View.VISIBLE);
            viewHolder.rootLayout.setBackgroundColor(Color.parseColor("#F5FFFA"));
            if (position == 1) { // 从相册选择
                viewHolder.chooseType.setVisibility(View.VISIBLE);
                viewHolder.chooseType.setText(context.getResources().getString(R.string.frompic));
                setImageView(String.valueOf(R.drawable.photo), viewHolder.customImg, true);
            } else if (position == 2) {
                viewHolder.chooseType.setVisibility(View.VISIBLE);
                viewHolder.chooseType.setText(context.getResources().getString(R.string.lvjinbg));
                setImageView(String.valueOf(R.drawable.lvjin_bg), viewHolder.customImg, true);
            } else if (position == 5) { // 背景模糊
                // While blur is on, the label switches to the removal text in red; the reset above
                // restores the colour once it is turned off.
                if (isBgMoHued) {
                    viewHolder.chooseType.setText(context.getResources().getString(R.string.removelongedit));
                    viewHolder.chooseType.setTextColor(Color.parseColor("#d0104c"));
                } else {
                    viewHolder.chooseType.setText(context.getResources().getString(R.string.bgmohu));
                }
                viewHolder.chooseType.setVisibility(View.VISIBLE);
                setImageView(String.valueOf(R.drawable.mohu_icon), viewHolder.customImg, true);
            } else if (position == 4) { // 复刻图片背景
                viewHolder.chooseType.setVisibility(View.VISIBLE);
                if (isDoubleBg) {
                    viewHolder.chooseType.setText(context.getResources().getString(R.string.removelongedit));
                    viewHolder.chooseType.setTextColor(Color.parseColor("#d0104c"));
                } else
                    viewHolder.chooseType.setText(context.getResources().getString(R.string.doublebg));
                setImageView(String.valueOf(R.drawable.doublebg_icon), viewHolder.customImg, true);
            } else if (position == 3) {// 透明背景
                viewHolder.chooseType.setVisibility(View.VISIBLE);
                viewHolder.chooseType.setText(context.getResources().getString(R.string.transparentbg));
                setImageView(String.valueOf(R.drawable.trans_icon), viewHolder.customImg, true);
            } else { // 自定义颜色
                viewHolder.chooseType.setVisibility(View.VISIBLE);
                viewHolder.chooseType.setText(context.getResources().getString(R.string.zidingyicolor));
                setImageView(String.valueOf(R.drawable.color), viewHolder.customImg, true);
            }
        } else {
            // 颜色背景
            viewHolder.chooseType.setVisibility(View.INVISIBLE);
            viewHolder.customImg.setVisibility(View.INVISIBLE);
            // Colour cells follow the images, so position - imgSize - ZiDingYiSize indexes colors;
            // with imgSize 60, position 66 maps to colors[0].
            viewHolder.rootLayout.setBackgroundColor(colors[position - imgSize - ZiDingYiSize]);
        }
        // Clears the image view's background on every cell, including cells where the image is
        // hidden.
        viewHolder.customImg.setBackgroundResource(android.R.color.transparent);
        return convertView;
    }

    private GridView gridView;

    private Bitmap getLittleImg(Context context, int resId) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // inSampleSize 5 decodes the bitmap at a fifth of its width and height.
        opt.inSampleSize = 5;
        opt.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(context.getResources(), getResourceId(resId), opt);
    }

    /**
     * The resource id as a decimal string, the form setImageView parses.
     */
    private String getResourceUri(int position) {
        return String.valueOf(getResourceId(position));
    }

    /**
     * One Picasso tag is shared by every load from this adapter, so a single pause or resume call
     * covers them all.
     */
    Object tag = new Object();

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Loading goes on while the grid is idle or flinging and pauses only while the finger
        // drags it.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE || scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
            PicassoUtils.getCachePicasso(context).resumeTag(tag);
        } else {
            PicassoUtils.getCachePicasso(context).pauseTag(tag);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    private int getResourceId(int nums) {
        // Image positions map to drawables named new_bg plus a number: position 6 gives new_bg1,
        // position 7 gives new_bg2. getIdentifier returns 0 when no such drawable exists.
        return context.getResources().getIdentifier("new_bg" + (nums - ZiDingYiSize + 1), "drawable", context.getPackageName());
    }

    /**
     * isHalf picks the target height, 200 or 360, at a width of 200; onlyScaleDown leaves smaller
     * sources unenlarged, and NO_CACHE skips the memory-cache lookup.
     */
    private void setImageView(String id, ImageView img, boolean isHalf) {
        // The two branches differ only in the placeholder shown when a load fails.
        if (isPayed) {
            PicassoUtils.getCachePicasso(context).load(Integer.valueOf(id).intValue())
                    .resize(200, isHalf ? 200 : 360).centerCrop().onlyScaleDown()
                    .memoryPolicy(MemoryPolicy.NO_CACHE).tag(tag)
                    .error(R.drawable.empty_icon2).into(img);
        } else {
            PicassoUtils.getCachePicasso(context).load(Integer.valueOf(id).intValue())
                    .resize(200, isHalf ? 200 : 360).centerCrop().onlyScaleDown()
                    .memoryPolicy(MemoryPolicy.NO_CACHE).tag(tag)
                    .error(R.drawable.empty_icon).into(img);
        }
    }

    /**
     * Per-cell view references, stored in the convertView tag.
     */
    static class MyViewHolder {
        RecyclerImageView customImg;
        TextView imgTypeText;
        TextView chooseType;
        ColorStateList chooseTypeColors;
        TextView fontName;
        RelativeLayout rootLayout;
        ImageView vipImg;
    }
}
