/*
 * RecyclerView adapter that shows a list of ThumbnailItem previews and highlights at most one of
 * them, tracked in lastPosition. Each bound row takes its image from a drawable resource id when
 * that id is positive, and from a ready bitmap otherwise. It then picks the selected or normal
 * card background by comparing its position with lastPosition. Tapping a thumbnail toggles the
 * selection, reports the new index or -1 to the ThumbnailCallback, and rebinds every row.
 * setChoosedPostion sets the selection from outside in the same way but does not call back.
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
import com.talviria.app.beautifulwords.util.Bimp;
import com.talviria.app.beautifulwords.util.PicassoUtils;

import java.util.List;

public class ItemMaskAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<ThumbnailItem> dataSet;
    private ThumbnailCallback thumbnailCallback;

    private static final String TAG = "THUMBNAILS_ADAPTER";
    /**
     * Index of the highlighted row. -1 means no selection; it matches no adapter position, so
     * every row draws unselected.
     */
    private int lastPosition = -1;


    public ItemMaskAdapter(final Context context, final List<ThumbnailItem> dataSet, final ThumbnailCallback thumbnailCallback) {
        Log.v(TAG, "Thumbnails Adapter has " + dataSet.size() + " items");
        this.dataSet = dataSet;
        this.thumbnailCallback = thumbnailCallback;
        this.context = context;
    }

    /**
     * Moves the highlight and redraws all rows. Unlike a tap, this does not notify
     * thumbnailCallback.
     */
    public void setChoosedPostion(int lastPosition) {
        this.lastPosition = lastPosition;
        notifyDataSetChanged();
    }

    /**
     * rootLayout carries the card background, and chooseLayout is the selection marker, visible
     * only on the chosen row.
     */
    public static class ThumbnailsViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public RelativeLayout rootLayout,chooseLayout;

        public ThumbnailsViewHolder(final View itemView) {
            super(itemView);
            thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
            rootLayout = itemView.findViewById(R.id.root_rl);
            chooseLayout = itemView.findViewById(R.id.choosed_rl);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        Log.v(TAG, "On Create View Holder Called");

        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        final View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_itemmask_item, parent, false);
        RecyclerView.ViewHolder holder = new ThumbnailsViewHolder(layoutView);

        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        ThumbnailItem thumbnailItem = dataSet.get(position);
        Log.v(TAG, "On Bind View Called");

        ThumbnailsViewHolder thumbnailsViewHolder = (ThumbnailsViewHolder) holder;

        // A resourceId above zero takes precedence over image. If neither is set, the ImageView
        // keeps whatever a recycled row last showed.
        if (thumbnailItem.resourceId > 0) {
            PicassoUtils.getCachePicasso(context)
                    .load
                            (thumbnailItem.resourceId)
                    .resize(100, 100)
                    .memoryPolicy(MemoryPolicy.NO_CACHE)
                    .error(R.drawable.empty_icon).into(thumbnailsViewHolder.thumbnail);
            thumbnailsViewHolder.thumbnail.setImageBitmap(Bimp.getLittleResourceImgById(context, thumbnailItem.resourceId, 3));
        } else if (thumbnailItem.image != null) {
            thumbnailsViewHolder.thumbnail.setImageBitmap(thumbnailItem.image);
        }
        thumbnailsViewHolder.thumbnail.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // Both branches set the background and the marker visibility, so a recycled row never
        // keeps a stale highlight.
        if (position == lastPosition) {
            thumbnailsViewHolder.rootLayout.setBackgroundResource(R.drawable.ui_selected_card_bg);
            thumbnailsViewHolder.chooseLayout.setVisibility(View.VISIBLE);
        } else {
            thumbnailsViewHolder.rootLayout.setBackgroundResource(R.drawable.ui_card_bg);
            thumbnailsViewHolder.chooseLayout.setVisibility(View.INVISIBLE);

        }

        // position is the value captured at bind time. Example: with lastPosition 2, tapping row 5
        // reports 5 and sets lastPosition to 5; tapping row 5 again reports -1 and clears the
        // selection.
        thumbnailsViewHolder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking the selected item again clears the selection
                if(lastPosition!=position) {
                    thumbnailCallback.onThumbnailClick(position);
                    lastPosition = position;
                } else {
                    thumbnailCallback.onThumbnailClick(-1);
                    lastPosition =  -1;
                }
                // A full refresh is needed so that both the previously highlighted row and the
                // newly chosen one are redrawn.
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
}
