/*
 * Shows a list of BigTextObj texts as RecyclerView cells and lets the user pick at most one of
 * them. Tapping a cell either selects it or, if it is already selected, clears the selection. Each
 * change is passed to the fragment through updateBigText: the tapped object, or null when cleared.
 * The whole list is then refreshed so the backgrounds match the new selection.
 */
package com.talviria.app.beautifulwords.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talviria.app.beautifulimageshow.R;
import com.talviria.app.beautifulwords.fragments.CoolZiZZiFragment;
import com.alvenor.chartmaking.obj.BigTextObj;

import java.util.List;

public class CoolZZZTextGridAdapter extends RecyclerView.Adapter<CoolZZZTextGridAdapter.GridViewHolder> {

    private Context mContext;
    private List<BigTextObj> mDateBeen;
    /**
     * Adapter position of the selected cell, or -1 when none is selected; only one position is
     * held at a time.
     */
    private int currentChoosePos = -1;
    private CoolZiZZiFragment coolZiZZiFragment;

    /**
     * The fragment may be null; taps then still toggle the selection but nothing is reported.
     */
    public CoolZZZTextGridAdapter(Context mContext, List<BigTextObj> dateBeen, CoolZiZZiFragment mcoolZiZZiFragment) {
        this.mContext = mContext;
        this.mDateBeen = dateBeen;
        coolZiZZiFragment = mcoolZiZZiFragment;
    }

    public int getCurrentChoosePos() {
        return currentChoosePos;
    }

    @NonNull
    @Override
    public GridViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with no parent, so the item root's layout params are not resolved against the
        // RecyclerView.
        @SuppressLint("InflateParams") View view = View.inflate(mContext, R.layout.fonts_dialog_item, null);
        return new GridViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GridViewHolder gridViewHolder, final int position) {
        final BigTextObj bigTextObj = mDateBeen.get(position);
        gridViewHolder.setData(bigTextObj);
        // The highlight is chosen on every bind, so a recycled holder never keeps a stale selected
        // background.
        if (currentChoosePos == position)
            gridViewHolder.rootLayout.setBackgroundResource(R.drawable.shapeframechoose_bg);
        else
            gridViewHolder.rootLayout.setBackgroundResource(R.drawable.shapeframenormal_bg);
        gridViewHolder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the selected cell deselects it and sends null; tapping another moves the
                // selection, e.g. with 2 selected, tapping 5 sets it to 5 and passes item 5.
                if (CoolZZZTextGridAdapter.this.currentChoosePos == position) {
                    CoolZZZTextGridAdapter.this.currentChoosePos = -1;
                    if (coolZiZZiFragment != null)
                        coolZiZZiFragment.updateBigText(null);
                } else {
                    CoolZZZTextGridAdapter.this.currentChoosePos = position;
                    if (coolZiZZiFragment != null)
                        coolZiZZiFragment.updateBigText(bigTextObj);
                }
                // A full refresh rebinds every cell, so the previously selected one loses its
                // highlight too.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        if (mDateBeen != null && mDateBeen.size() > 0)
            return mDateBeen.size();
        else
            return 0;
    }

    public class GridViewHolder extends RecyclerView.ViewHolder {
        private final TextView mTextView;
        private final RelativeLayout rootLayout;

        public GridViewHolder(View itemView) {
            super(itemView);
            mTextView = (TextView) itemView.findViewById(R.id.fontname_tv);
            // Text size is forced to 14sp here, overriding whatever the layout sets.
            mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            rootLayout = (RelativeLayout) itemView.findViewById(R.id.root_rl);
        }

        public void setData(BigTextObj bigTextObj) {
            mTextView.setText(bigTextObj.textToBig);
        }
    }
}
