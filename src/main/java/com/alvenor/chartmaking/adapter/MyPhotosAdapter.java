/*
 * Shows a list of Photo items as thumbnails in a RecyclerView, loading each image through the
 * shared Setting.imageEngine. Binding reads each photo's selected flag and its number from Result
 * to style the selector badge. Tapping a thumbnail reports both the raw position and a position
 * shifted back for an ad slot and for a camera slot that is not bottom-right. Tapping the selector
 * area toggles selection through Result and tells the listener. Selection state lives both in each
 * Photo's selected field and in the static Result, so the code changes the two together.
 */
package com.alvenor.chartmaking.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.huantansheng.easyphotos.result.Result;
import com.huantansheng.easyphotos.setting.Setting;
import com.huantansheng.easyphotos.ui.widget.PressedImageView;
import com.alvenor.chartmaking.utils.GlideEngine;
import com.talviria.app.beautifulimageshow.R;

import java.util.ArrayList;

public class MyPhotosAdapter extends RecyclerView.Adapter  {

    /**
     * The constructor stores the caller's list reference, so changes the caller makes to it appear
     * after change() is called.
     */
    private ArrayList<Photo> dataList;// 全部的数据
    private LayoutInflater mInflater;
    private OnClickListener listener;

    private boolean clearAd = false;

    /**
     * getItemViewType returns this for every position.
     */
    private static final int TYPE_ALBUM_ITEMS = 0x02;

    private int singlePosition;

    public MyPhotosAdapter(Context context, ArrayList<Photo> photoList, OnClickListener listener) {
        this.dataList = photoList;
        this.listener = listener;

        mInflater = LayoutInflater.from(context);
        // The engine is filled in only when no other code has set one, so an engine chosen
        // elsewhere is kept; binding calls it without a null check.
        if (Setting.imageEngine == null) {
            Setting.imageEngine = GlideEngine.getInstance();
        }

    }

    /**
     * Full refresh, for use after the caller edits the shared list or the selection.
     */
    public void change() {
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type is built as a PhotoViewHolder.
        return new PhotoViewHolder(mInflater.inflate(R.layout.item_rv_photos_easy_photos, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

            final Photo item = dataList.get(position);
        // A null entry returns early, so the holder keeps whatever views and click listeners it
        // had from its last bind.
        if (item == null) {
            return;
        }

            final PhotoViewHolder photoHolder = (PhotoViewHolder) holder;
            updateSelector(photoHolder.tvSelector, item.selected, item, position);

            String path = item.path;
            final Uri uri = item.uri;
            String type = item.type;
            long duration = item.duration;

            Setting.imageEngine.loadPhoto(photoHolder.ivPhoto.getContext(), uri, photoHolder.ivPhoto);

            photoHolder.tvType.setVisibility(View.GONE);
            photoHolder.vSelector.setVisibility(View.VISIBLE);
            // The badge ends up invisible on every bind, whatever updateSelector set.
            photoHolder.tvSelector.setVisibility(View.INVISIBLE);

            photoHolder.ivPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Example: with an ad slot and a top-left camera, position 5 gives pp = 5 - 1
                    // - 1 = 3.
                    int pp = position;
                    if (Setting.hasPhotosAd()) {
                        pp--;
                    }
                    if (Setting.isShowCamera && !Setting.isBottomRightCamera()) {
                        pp -= 1;
                    }
                    listener.onPhotoClick(position, pp);
                }
            });

            photoHolder.vSelector.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is flipped before Result is asked, and flipped back if Result
                    // rejects the photo.
                    item.selected = !item.selected;

                    if (item.selected) {
                        Integer status = Result.addPhoto(item);
                        // Any non-zero status counts as a rejection and goes to
                        // onSelectorOutOfMax.
                        if (status != 0) {
                            listener.onSelectorOutOfMax(status);
                            //不符合规则，则不允许选择
                            item.selected = false;
                            return;
                        }
                        ((PhotoViewHolder) holder).tvSelector.setBackgroundResource(R.drawable.bg_select_true_easy_photos);
                        ((PhotoViewHolder) holder).tvSelector.setText(String.valueOf(Result.count()));
                    } else {
                        Result.removePhoto(item);
                        // A full refresh makes every visible item rebind and reread its number
                        // from Result, not only this one.
                        notifyDataSetChanged();
                    }
                    // This is not reached after a rejected add, because that branch returns first.
                    listener.onSelectorChanged();

                }
            });

    }

    /**
     * A selected photo whose number from Result is "0" gets the same look as an unselected one.
     */
    private void updateSelector(TextView tvSelector, boolean selected, Photo photo, int pos) {
        if (selected) {
            String selectorNumber = Result.getSelectorNumber(photo);
            if (selectorNumber.equals("0")) {
                tvSelector.setBackgroundResource(R.drawable.bg_select_false_easy_photos);
                tvSelector.setText(null);
                tvSelector.setVisibility(View.INVISIBLE);
            } else {
                tvSelector.setVisibility(View.INVISIBLE);
                tvSelector.setText(selectorNumber);
                tvSelector.setBackgroundResource(R.drawable.bg_select_true_easy_photos);
            }
        } else {
            tvSelector.setVisibility(View.INVISIBLE);
            tvSelector.setBackgroundResource(R.drawable.bg_select_false_easy_photos);
            tvSelector.setText(null);
        }
    }


    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_ALBUM_ITEMS;
    }


    public class PhotoViewHolder extends RecyclerView.ViewHolder {
        final PressedImageView ivPhoto;
        final TextView tvSelector, tvType;
        final View vSelector;

        PhotoViewHolder(View itemView) {
            super(itemView);
            ivPhoto = itemView.findViewById(R.id.iv_photo);
            tvSelector = itemView.findViewById(R.id.tv_selector);
            vSelector = itemView.findViewById(R.id.v_selector);
            tvType = itemView.findViewById(R.id.tv_type);
        }
    }


    private class CameraViewHolder extends RecyclerView.ViewHolder {
        final FrameLayout flCamera;

        CameraViewHolder(View itemView) {
            super(itemView);
            flCamera = itemView.findViewById(R.id.fl_camera);
        }
    }

    //单击时间监听
    public interface OnClickListener {
        /**
         * p is the raw adapter position, and position is the value adjusted for the ad and camera
         * slots.
         */
        void onPhotoClick(int p, int position);
        void onSelectorChanged();
        void onSelectorOutOfMax(Integer status);
        void onCameraClick();
    }
}
