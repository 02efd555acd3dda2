/*
 * Lists saved chart files, showing each file's name without its extension, its folder and its
 * last-modified time. Tapping a row reports its index to the listener. The delete icon opens a
 * confirmation dialog, and on confirm the file is deleted from disk, removed from fileList and the
 * list is redrawn. fileList is the caller's own list object, so removals also change the list the
 * caller holds.
 */
package com.alvenor.chartmaking.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvenor.chartmaking.utils.DateUtils;
import com.alvenor.chartmaking.utils.DialogUtils;
import com.alvenor.chartmaking.utils.ToolUtils;
import com.talviria.app.beautifulimageshow.R;

import java.io.File;
import java.util.List;

/**
 * 历史图表列表
 */
public class FormListAdapter extends RecyclerView.Adapter<FormListAdapter.GridViewHolder> {
    private Context mContext;
    private OnChaperClickListener onItemClickListener;
    private int choosePos = -1;
    private List<File> fileList;
    /**
     * Decided once in the constructor from the first file only, and then applied to the location
     * text of every row.
     */
    private boolean isAndroid29Path;


    public FormListAdapter(Context c, List<File> files, OnChaperClickListener listener) {
        this.mContext = c;
        onItemClickListener = listener;
        fileList = files;
        if (files != null && files.size() > 0) {
            // Testing for "ocuments" matches both "Documents" and "documents" in the parent folder
            // path.
            isAndroid29Path = files.get(0).getParentFile().getPath().contains("ocuments");
        }
    }

    @Override
    public GridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.formlist_item_layout, null);
        return new GridViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GridViewHolder holder, int position) {
        holder.setData(position);
    }

    @Override
    public int getItemCount() {
        if (fileList != null) {
            return fileList.size();
        } else {
            return 0;
        }
    }


    /**
     * 删除确认提示框
     *
     * @param file
     * @param listener
     */
    protected void showDeleteRowColoumDialog2(File file, final View.OnClickListener listener) {
        // The dialog shows the file name cut at its last dot, so "sales.chart" appears as "sales".
        // The confirm click is forwarded only when a listener was given.
        DialogUtils.showGuDingTiXin(mContext, Gravity.CENTER, "确认删除", "取消", "确定要删除『" + file.getName().substring(0, file.getName().lastIndexOf(".")) + "』图表数据吗?!删除后无法恢复！", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClick(view);
                }
            }
        });
    }

    public class GridViewHolder extends RecyclerView.ViewHolder {
        private TextView itemName;
        private TextView itemLocal;
        private TextView itemTime;
        private RelativeLayout rootLayout;
        private ImageView deleteFormImg;

        public GridViewHolder(View itemView) {
            super(itemView);
            itemName = (TextView) itemView.findViewById(R.id.itemname_tv);
            itemLocal = (TextView) itemView.findViewById(R.id.itemlocal_tv);
            itemTime = (TextView) itemView.findViewById(R.id.itemtime_tv);
            rootLayout = (RelativeLayout) itemView.findViewById(R.id.root_rl);
            deleteFormImg = (ImageView) itemView.findViewById(R.id.delete_form_iv);
        }

        public void setData(final int position) {
            if (fileList != null && fileList.size() >= position) {
                // The title is the text before the last dot of the file name, the same trimming
                // the delete dialog uses.
                itemName.setText((fileList.get(position).getName()).substring(0, fileList.get(position).getName().lastIndexOf(".")));
                if (isAndroid29Path) {
                    // The substring starts one character before "ocument", at the D. For example
                    // "/storage/x/Documents/charts" is shown as "本应用>Documents/charts".
                    itemLocal.setText("本应用>" + fileList.get(position).getParentFile().getPath().substring(fileList.get(position).getParentFile().getPath().indexOf("ocument")- 1));
                } else {
                    // Outside that folder kind the full parent path is shown unchanged.
                    itemLocal.setText(fileList.get(position).getParentFile().getPath());
                }

                // lastModified gives epoch milliseconds, which DateUtils.convertTimeToFormat turns
                // into display text.
                itemTime.setText(DateUtils.convertTimeToFormat(fileList.get(position).lastModified()));
                System.out.println("数据----" + position + "     " + fileList.get(position).lastModified());
                rootLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(position);
                        }

                    }
                });
                deleteFormImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // position is the index captured at bind time. After a removal the
                        // following notifyDataSetChanged rebinds every row, so the remaining rows
                        // pick up their new indices.
                        showDeleteRowColoumDialog2(fileList.get(position), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The list and the view change only when File.delete returns true.
                                // If deletion fails, the row stays and no message is shown.
                                if (fileList.get(position).delete()) {
                                    // remove(int) removes by index, so the entry at the captured
                                    // position is taken out of the caller's list.
                                    fileList.remove(position);
                                    notifyDataSetChanged();
                                    ToolUtils.showToast(mContext, "图表已删除");
                                }
                            }
                        });
                    }
                });
            }
        }
    }

    public interface OnChaperClickListener {
        public void onItemClick(int position);
    }
}
