/*
 * Runs the text background-image grid: getCount, getView, getResource and setWordImgBgPos share
 * the isCustomImgHave flag to map a cell position to the custom image file or to an entry of
 * wordImgBgList. setNotifyDataSetChanged re-reads that flag from the file before redrawing, so it
 * is the call to make after the custom image is written or removed.
 */
package com.talviria.app.beautifulwords.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.share.cool.ScreenShot;
import com.talviria.app.beautifulimageshow.R;
import com.talviria.app.beautifulwords.fragments.ColorFragment;
import com.talviria.app.beautifulwords.fragments.MainFragment;
import com.talviria.app.beautifulwords.util.ColorUtil;
import com.talviria.app.beautifulwords.util.DataUtil;

import java.io.File;

/**
 * 文字背景图的格子。第 0 格打开本地图片；有自选背景图时它占第 1 格，内置的 wordImgBgList 从第 2 格起，
 * 否则从第 1 格起（与 ColorFragment.getWordBgDialogPosition 的编号一致）。选中框跟随 wordImgBgChoosePos。
 */
public class WordBgAdapter extends BaseAdapter {
    private Context context;
    private int totalSize;
    private boolean isCustomImgHave;

    /**
     * The flag passed here stays in force until setNotifyDataSetChanged re-checks the file; size
     * is the number of built-in images shown.
     */
    public WordBgAdapter(Context context, ColorFragment colorFragment, int size, boolean isCustomImgHave) {
        this.context = context;
        this.totalSize = size;
        this.isCustomImgHave = isCustomImgHave;
    }

    /** 把第 position 格的背景图铺到选中的文字上（position 不为 0）。 */
    public void setWordImgBgPos(int position) {
        // Position 0 opens the picker rather than setting a background, and without an edited text
        // there is nothing to apply to, so both return at once.
        if (MainFragment.chooseEdit == null || position <= 0)
            return;
        if (isCustomImgHave && position == 1) {
            // The custom cell passes resource 0 together with the file path; built-in cells pass a
            // resource id and a null path.
            MainFragment.chooseEdit.setData(DataUtil.getImgBackgroundData(MainFragment.chooseEdit, 0, ScreenShot.getWordBgPath(context)));
        } else {
            MainFragment.chooseEdit.setData(DataUtil.getImgBackgroundData(MainFragment.chooseEdit, getResource(position), null));
        }
    }

    /** 重新检查自选背景图（50 字节以下视为没有），格数和编号随之改变。 */
    public void setNotifyDataSetChanged() {
        File file = new File(ScreenShot.getWordBgPath(context));
        isCustomImgHave = file.exists() && file.length() > 50;
        notifyDataSetChanged();
    }

    private int getResource(int position) {
        // The offset skips the picker cell and, when present, the custom cell: with a custom image
        // position 2 reads index 0, without one position 1 reads index 0.
        return ColorUtil.wordImgBgList[position - (isCustomImgHave ? 2 : 1)];
    }

    @Override
    public int getCount() {
        // With totalSize 10 the grid has 12 cells when a custom image exists and 11 otherwise;
        // totalSize must not exceed the length of wordImgBgList, since getResource indexes it by
        // position.
        return isCustomImgHave ? totalSize + 2 : totalSize + 1;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.wordbg_gride_item, null);
            holder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.rootrl);
            holder.imageView = (ImageView) convertView.findViewById(R.id.item_iv);
            holder.textView = (TextView) convertView.findViewById(R.id.item_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (position == 0) {
            holder.imageView.setImageDrawable(null);
            holder.textView.setText("自选图片");
        } else {
            holder.textView.setText("");
            if (isCustomImgHave && position == 1) {
                BitmapFactory.Options opt = new BitmapFactory.Options();
                opt.inSampleSize = 4;
                // The custom image is decoded from the file on every bind at a quarter of its
                // width and height, keeping the thumbnail small.
                holder.imageView.setImageBitmap(BitmapFactory.decodeFile(ScreenShot.getWordBgPath(context), opt));
            } else {
                holder.imageView.setImageResource(getResource(position));
            }
        }
        // The frame follows wordImgBgChoosePos, so it uses the same numbering as the cells;
        // unselected cells get the normal frame rather than no background.
        if (MainFragment.chooseEdit != null && position == MainFragment.chooseEdit.textParameters.wordImgBgChoosePos) {
            holder.rootLayout.setBackgroundResource(R.drawable.shapeframechoose_bg);
        } else {
            holder.rootLayout.setBackgroundResource(R.drawable.shapeframenormal_bg);
        }
        return convertView;
    }

    static class ViewHolder {
        RelativeLayout rootLayout;
        ImageView imageView;
        TextView textView;
    }
}
