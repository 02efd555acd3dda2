/*
 * Shows filter thumbnails in a RecyclerView and keeps one chosen index; a tap updates that index,
 * calls the callback, then rebinds every item so only the chosen one shows the selected card and
 * overlay.
 */
package com.talviria.app.beautifulwords.beautyimg;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.talviria.app.beautifulimageshow.R;
import com.talviria.app.beautifulwords.util.Bimp;

import java.util.List;

/**
 * 滤镜缩略图的横向列表，最多选中一项（choosedPosition，-1 为没有）。
 * 点未选的项回调 onThumbnailClick(position)；再点已选的项取消：onThumbnailClick(-1)，再 onRemoveClick(position)。
 */
public class ThumbnailsAdapter extends RecyclerView.Adapter<ThumbnailsAdapter.ThumbnailsViewHolder> {
    private Context context;
    private List<ThumbnailItem> dataSet;
    private ThumbnailCallback thumbnailCallback;
    /**
     * -1 means nothing is chosen; an index outside the list likewise frames no item.
     */
    private int choosedPosition = -1;

    public ThumbnailsAdapter(Context context, List<ThumbnailItem> dataSet, ThumbnailCallback thumbnailCallback) {
        this.context = context;
        this.dataSet = dataSet;
        this.thumbnailCallback = thumbnailCallback;
    }

    /** 只移动选中框，不回调。 */
    public void setChoosedPostion(int position) {
        choosedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public ThumbnailsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ThumbnailsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_itembgkuang_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ThumbnailsViewHolder holder, final int position) {
        ThumbnailItem item = dataSet.get(position);
        // A positive resourceId is loaded as a reduced bitmap through Bimp on every bind;
        // otherwise the item's own bitmap is shown as is.
        if (item.resourceId > 0) {
            holder.thumbnail.setImageBitmap(Bimp.getLittleResourceImgById(context, item.resourceId, 3));
        } else {
            holder.thumbnail.setImageBitmap(item.image);
        }
        boolean chosen = position == choosedPosition;
        holder.rootLayout.setBackgroundResource(chosen ? R.drawable.ui_selected_card_bg : R.drawable.ui_card_bg);
        // INVISIBLE rather than GONE keeps the overlay's layout space whether or not it shows.
        holder.chooseLayout.setVisibility(chosen ? View.VISIBLE : View.INVISIBLE);
        holder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: with item 2 chosen, tapping item 3 sets 3 and calls onThumbnailClick(3)
                // with no remove call for 2; tapping item 2 again sets -1, calls
                // onThumbnailClick(-1), then onRemoveClick(2).
                if (choosedPosition != position) {
                    choosedPosition = position;
                    thumbnailCallback.onThumbnailClick(position);
                } else {
                    choosedPosition = -1;
                    thumbnailCallback.onThumbnailClick(-1);
                    thumbnailCallback.onRemoveClick(position);
                }
                // Every item is rebound, so the previously chosen item loses its frame and overlay
                // along with the newly chosen one gaining them.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }

    static class ThumbnailsViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;
        RelativeLayout rootLayout, chooseLayout;

        ThumbnailsViewHolder(View itemView) {
            super(itemView);
            thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
            rootLayout = (RelativeLayout) itemView.findViewById(R.id.root_rl);
            chooseLayout = (RelativeLayout) itemView.findViewById(R.id.choosed_rl);
        }
    }
}
