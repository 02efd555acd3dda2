/*
 * Shows font categories as RecyclerView cells inside a DialogPlus. Each cell shows the category's
 * fontType name. Tapping a cell dismisses the dialog and asks the FontsFragment to show a web page
 * whose address includes that entry's fontUrl. The dialog and the fragment are both null-checked
 * before use, so either may be absent.
 */
package com.talviria.app.beautifulwords.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.orhanobut.dialogplus.DialogPlus;
import com.talviria.app.beautifulimageshow.R;
import com.talviria.app.beautifulwords.fragments.FontsFragment;
import com.talviria.app.beautifulwords.obj.FontTypeObj;

import java.util.List;

public class RecyclerViewGridAdapter extends RecyclerView.Adapter<RecyclerViewGridAdapter.GridViewHolder> {

    private Context mContext;

    private List<FontTypeObj> mDateBeen;

    private DialogPlus dialogPlus;

    private FontsFragment fontsFragment;

    public RecyclerViewGridAdapter(FontsFragment fontsFragment, Context context, List<FontTypeObj> datas, DialogPlus mDialogPlus) {
        this.mContext = context;
        this.mDateBeen = datas;
        this.dialogPlus = mDialogPlus;
        this.fontsFragment = fontsFragment;
    }


    @Override
    public RecyclerViewGridAdapter.GridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent and false applies the RecyclerView's layout parameters without
        // attaching the view, because RecyclerView attaches item views itself.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.fonts_dialog_item, parent, false);
        GridViewHolder hodler = new GridViewHolder(inflate);
        return hodler;
    }

    @Override
    public void onBindViewHolder(RecyclerViewGridAdapter.GridViewHolder holder, int position) {
        // The entry is final so the click listener created below can capture it.
        final FontTypeObj fontTypeObj = mDateBeen.get(position);
        holder.setData(fontTypeObj);

        // A new listener is set on every bind and replaces the earlier one, so a recycled holder
        // opens the page for its current item and not for a previous one.
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the page is requested, so the page is not shown
                // under the open dialog.
                if(dialogPlus != null){
                    dialogPlus.dismiss();
                }
                if(fontsFragment != null){
                    // fontUrl is placed inside a fixed address pattern as the tag segment, and the
                    // result goes to showWebUrl.
                    fontsFragment.showWebUrl("http://m.fonts.net.cn/fonts-zh/tag-" + fontTypeObj.fontUrl + "-1.html");
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null or empty list reports zero items, so the adapter can be created before data is
        // ready.
        if(mDateBeen !=null && mDateBeen.size()>0){
            return mDateBeen.size();
        }
            return 0;
    }

    public class GridViewHolder extends RecyclerView.ViewHolder {
        private final TextView mTextView;

        private final RelativeLayout rootLayout;

        public GridViewHolder(View itemView) {
            super(itemView);
            mTextView = (TextView) itemView.findViewById(R.id.fontname_tv);
            // The text size is fixed at 14sp when each holder is built, which overrides any size
            // set in the layout.
            mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            rootLayout = (RelativeLayout) itemView.findViewById(R.id.root_rl);
        }

        public void setData(FontTypeObj  data) {
            mTextView.setText(data.fontType);
        }


    }
}
