/*
 * Binds a RecyclerView of ThumbnailItem entries and tracks one selected index that can be toggled
 * off. Each thumbnail comes from its drawable id through Picasso when the id is positive, or from
 * its in-memory bitmap otherwise. A click reports the new selection to the ThumbnailCallback, with
 * -1 meaning none, then redraws every item so the selected card and check layout move to the
 * clicked position.
 */
package com.talviria.app.beautifulwords.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.MemoryPolicy;
import com.talviria.app.beautifulimageshow.R;
import com.talviria.app.beautifulwords.beautyimg.ThumbnailCallback;
import com.talviria.app.beautifulwords.beautyimg.ThumbnailItem;
import com.talviria.app.beautifulwords.util.PicassoUtils;

import java.util.List;

public class ItemBgKuangAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private ThumbnailCallback thumbnailCallback;
    private List<ThumbnailItem> dataSet;
    /**
     * Selected adapter position, or -1 when nothing is selected; both setChoosedPostion and clicks
     * write it.
     */
    private int lastPosition = -1;
    private static final String TAG = "THUMBNAILS_ADAPTER";

    public ItemBgKuangAdapter(Context context, List<ThumbnailItem> dataSet, ThumbnailCallback thumbnailCallback) {
        // dataSet must be non-null here, since its size is read before it is stored.
        Log.v(TAG, "Thumbnails Adapter has " + dataSet.size() + " items");
        this.dataSet = dataSet;
        this.thumbnailCallback = thumbnailCallback;
        this.context = context;
    }

    /**
     * Sets the selection without calling the callback and redraws all items; pass -1 to clear it.
     */
    public void setChoosedPostion(int position) {
        lastPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Log.v(TAG, "On Create View Holder Called");

        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_itembgkuang_item, viewGroup, false);

        return new ThumbnailsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ThumbnailItem item = dataSet.get(position);
        Log.v(TAG, "On Bind View Called");
        ThumbnailsViewHolder thumbnailsViewHolder = (ThumbnailsViewHolder) holder;
        // A positive resourceId takes priority over image. NO_CACHE skips Picasso's memory cache
        // lookup, and a failed load shows empty_icon.
        if (item.resourceId > 0) {
            PicassoUtils.getCachePicasso(context)
                    .load(item.resourceId)
                    .memoryPolicy(MemoryPolicy.NO_CACHE)
                    .error(R.drawable.empty_icon)//设置加载错误，图片显示
                    .into(thumbnailsViewHolder.thumbnail);
        } else if (item.image != null) {
            thumbnailsViewHolder.thumbnail.setImageBitmap(item.image);
        }
        thumbnailsViewHolder.thumbnail.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // Both states are set on every bind so a recycled holder never keeps the highlight of a
        // previous item.
        if (position == lastPosition) {
            thumbnailsViewHolder.rootLayout.setBackgroundResource(R.drawable.ui_selected_card_bg);
            thumbnailsViewHolder.chooseLayout.setVisibility(View.VISIBLE);
        } else {
            thumbnailsViewHolder.rootLayout.setBackgroundResource(R.drawable.ui_card_bg);
            thumbnailsViewHolder.chooseLayout.setVisibility(View.INVISIBLE);
        }
        // position is captured when the item is bound; notifyDataSetChanged after each click
        // rebinds all items, which refreshes these listeners.
        thumbnailsViewHolder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A second click on the selected item clears the selection
                if (lastPosition != position) {
                    // The callback runs before lastPosition changes, so while it executes
                    // lastPosition still holds the previous selection.
                    thumbnailCallback.onThumbnailClick(position);
                    lastPosition = position;
                } else {
                    thumbnailCallback.onThumbnailClick(-1);
                    lastPosition = -1;
                }
                notifyDataSetChanged();
            }
        });


    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }

    private void setAnimation(View viewToAnimate, int position) {

    }

    /**
     * Holds the image plus two layouts: the card whose background marks selection, and the overlay
     * shown only on the selected item.
     */
    public static class ThumbnailsViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumbnail;
        public RelativeLayout rootLayout;
        public RelativeLayout chooseLayout;

        public ThumbnailsViewHolder(View itemView) {
            super(itemView);
            thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
            rootLayout = (RelativeLayout) itemView.findViewById(R.id.root_rl);
            chooseLayout = (RelativeLayout) itemView.findViewById(R.id.choosed_rl);

        }
    }

}
