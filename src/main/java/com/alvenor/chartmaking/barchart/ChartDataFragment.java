/*
 * Shows the chart's data as an editable, scrollable grid and keeps a row-major list of string rows
 * in step with it. Every change is reported to the hosting activity's table listener. The grid is
 * built once in onCreateView from default data. Cell edits, focus changes and double taps arrive
 * through grid callbacks, which record the focused row and column and open an edit dialog. Row and
 * column commands then act on that recorded position, usually after an 800 ms delay and a
 * confirmation sheet: they change the list, push it back into the grid and notify the listener.
 */
package com.alvenor.chartmaking.barchart;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.DialogPlusBuilder;
import com.orhanobut.dialogplus.OnDismissListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.rmondjone.locktableview.LockTableView;
import com.rmondjone.xrecyclerview.XRecyclerView;
import com.alvenor.chartmaking.interfaces.OnTableChangeListener;
import com.alvenor.chartmaking.ui.main.PageViewModel;
import com.alvenor.chartmaking.utils.ListUtils;
import com.alvenor.chartmaking.utils.OrginalDatas;
import com.alvenor.chartmaking.utils.ToolUtils;
import com.talviria.app.beautifulwords.widgt.CoolDialogView;
import com.talviria.app.beautifulimageshow.R;

import java.util.ArrayList;

public class ChartDataFragment extends Fragment {

    /**
     * Bundle key under which newInstance stores the section index and onCreate reads it back.
     */
    private static final String ARG_SECTION_NUMBER = "section_number";
    private PageViewModel pageViewModel;

    private ConstraintLayout constraintLayout;
    private OnTableChangeListener onTableChangeListener;
    private LockTableView mLockTableView;
    /**
     * Row-major table model: each inner list is one row, row 0 is the header row locked at the
     * top, and the size of row 0 serves as the column count throughout. Each change below is
     * followed by setTableDatas so the grid redraws from this list.
     */
    ArrayList<ArrayList<String>> mTableDatas = new ArrayList<>();

    /**
     * Last focused cell, written only by onEditFocus. Row and column commands and focus moves act
     * on this position, so they target whichever cell last took focus.
     */
    private int currentRowPos;
    private int currentColoumPos;

    /**
     * Row cap checked in addARow: with the default 6, a seventh row is refused. The column cap
     * plays the same role in addAColoum, and both caps are also handed to the grid.
     */
    private int maxRows = 6;
    private int maxColoums = 1000;

    /**
     * Creates the fragment with its section index stored in the arguments bundle, where onCreate
     * finds it.
     */
    public static ChartDataFragment newInstance(int index) {
        ChartDataFragment fragment = new ChartDataFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_SECTION_NUMBER, index);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model is scoped to this fragment; without arguments the index defaults to 1.
        pageViewModel = ViewModelProviders.of(this).get(PageViewModel.class);
        int index = 1;
        if (getArguments() != null) {
            index = getArguments().getInt(ARG_SECTION_NUMBER);
        }
        pageViewModel.setIndex(index);
    }

    /**
     * Stores the activity as the table change listener. Each edit, insertion and removal below is
     * reported through it, and each report is skipped while it is null.
     */
    public void setLineChartActivity(BarChartActivity onTableChangeListener) {
        this.onTableChangeListener = onTableChangeListener;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_chartdata, container, false);
        // constraintLayout must be looked up before setTabLayout runs, because the grid is built
        // inside it.
        constraintLayout = root.findViewById(R.id.constraintLayout);
        setTabLayout();
        return root;
    }

    /**
     * Replaces the model with the given rows and redraws the grid; null or empty input is ignored
     * and the current table stays. It needs onCreateView to have run, since mLockTableView is only
     * created in setTabLayout. The listener is not notified here.
     */
    public void updateTabData(ArrayList<ArrayList<String>> tableDatas) {
        if (tableDatas != null && tableDatas.size() > 0) {
            mTableDatas.clear();
            mTableDatas = tableDatas;
            mLockTableView.setTableDatas(tableDatas); // 设置表格数据
        }
    }

    private void setTabLayout() {
        // Starts from the default list from OrginalDatas, with the constraint layout as the grid's
        // container.
        mTableDatas = OrginalDatas.getLineOrginalList();
        mLockTableView = new LockTableView(getContext(), constraintLayout, mTableDatas);
        mLockTableView.setMaxRowColoum(maxRows, maxColoums);//设置最大行数与最大列数
        // The builder chain sets sizing, colours and listeners, and show() at its end displays the
        // grid. Empty cells are rendered as an empty string.
        mLockTableView
                .setLockFristColumn(true) //是否锁定第一列
                .setLockFristRow(true) //是否锁定第一行
                .setMaxColumnWidth(100) //列最大宽度
                .setMinColumnWidth(60) //列最小宽度
                .setMinRowHeight(20) //最小行高
                .setMaxRowHeight(100) //最大行高
                .setTextViewSize(13) //单元格字体大小
                .setCellPadding(10) //设置单元格内边距(dp)
                .setFristRowBackGroudColor(R.color.table_head)//表头背景色
                .setTableHeadTextColor(R.color.beijin) //表头字体颜色
                .setTableContentTextColor(R.color.border_color)//单元格字体颜色
                .setNullableString("")
                .setTableViewListener(new LockTableView.OnTableViewListener() {
                    @Override
                    public void onTableViewScrollChange(int x, int y) {

                    }
                })//设置滚动监听
                .setTableViewRangeListener(new LockTableView.OnTableViewRangeListener() {
                    @Override
                    public void onLeft(HorizontalScrollView view) {
                    }

                    @Override
                    public void onRight(HorizontalScrollView view) {
                        // Only reaching the right edge is logged; reaching the left edge does
                        // nothing.
                        Log.e("滚动边界", "滚动到最右边");
                    }
                })//设置横向滚动边界监听
                .setOnLoadingListener(new LockTableView.OnLoadingListener() {

                    @Override
                    public void onLoadMore(XRecyclerView mRecyclerView, ArrayList<ArrayList<String>> mTableDatas) {
                        // Any load-more request is closed at once and marked as having no more
                        // rows, so paging never adds data.
                        mRecyclerView.loadMoreComplete();
                        mRecyclerView.setNoMore(true);
                    }

                    @Override
                    public void onRefresh(XRecyclerView mRecyclerView, ArrayList<ArrayList<String>> mTableDatas) {
                    }
                })
                .setOnItemClickListenter(new LockTableView.OnItemClickListenter() {
                    @Override
                    public void onItemClick(View item, int position) {
                        // A single tap on a row only closes the keyboard.
                        ToolUtils.hideSoftInput(getActivity());
                    }
                })//设置item单击事件监听
                .setOnItemLongClickListenter(new LockTableView.OnItemLongClickListenter() {

                    @Override
                    public void onItemLongClick(View item, int position) {
                    }
                })//设置item长按事件监听
                .setOnItemColoumeTextClickListenter(new LockTableView.OnItemColoumeTextClickListenter() {
                    @Override
                    public void onItemColoumeClick(View item, final int row, int coloum) {
                        // Header cells open no editor on a single tap; the keyboard is closed and
                        // a toast tells the user to double-tap or long-press instead. For other
                        // rows this callback does nothing.
                        if (row == 0) {
                            ToolUtils.hideSoftInput(getActivity());
                            ToolUtils.showToast(getContext(), "双击或长按可修改内容");
                            return;
                        }
                    }

                    @Override
                    public void onEditChanged(int row, int column, String content) {
                        // An edit inside the current bounds (row below the row count, column below
                        // the header width) always updates the model, even to an empty string,
                        // without redrawing the grid. An edit past the data is applied only when
                        // non-empty, and the grid is then redrawn to show the new size. Either way
                        // the listener gets the whole table afterwards.
                        if (row < mTableDatas.size() && column < mTableDatas.get(0).size()) {
                            ListUtils.updateTabList(mTableDatas, row, column, content);
                        } else {
                            if (!ToolUtils.isNullOrEmpty(content)) {
                                ListUtils.updateTabList(mTableDatas, row, column, content);
                                mLockTableView.setTableDatas(mTableDatas);  // 设置表格数据

                            }
                        }

                        if (onTableChangeListener != null) {
                            onTableChangeListener.onTabDataUpdate(mTableDatas);
                        }
                    }

                    @Override
                    public void onDoubleClick(int row, final int clickPos) {
                        // A double tap opens the edit dialog for that cell; the listener passed in
                        // does nothing, so all the work happens in the dialog's own buttons.
                        Log.e("双击了具体元素", "  行：" + row + "   列：" + clickPos);
                        showChangeEditDialog(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        }, row, clickPos);
                    }

                    @Override
                    public void onEditFocus(View edit, int row, int coloum) {
                        Log.e("输入行位置发送变化了", "  行：" + row + "   列：" + coloum + "    " + mTableDatas.size() + "   " + mTableDatas.get(0).size());
                        // The only place the current position is recorded. The listener is told
                        // the new position, and the grid is asked to set the background of the
                        // focused row.
                        currentRowPos = row;
                        currentColoumPos = coloum;
                        if (onTableChangeListener != null) {
                            onTableChangeListener.onTabCurrentPosition(currentRowPos, currentColoumPos);
                        }
                        if (mLockTableView != null) {
                            mLockTableView.setTargetRowBackground(currentRowPos, -1);
                        }
                    }
                })//单元格点击、编辑与焦点事件
                .setOnItemSeletor(R.color.dashline_color)  //设置Item按下时的背景颜色
                .show(); //显示表格
        // Pull-to-refresh and load-more are switched off on the grid's scroll view once the grid
        // has been shown.
        mLockTableView.getTableScrollView().setPullRefreshEnabled(false);  //禁用刷新
        mLockTableView.getTableScrollView().setLoadingMoreEnabled(false); //禁用加载
        mLockTableView.getTableScrollView().setRefreshProgressStyle(4);//设置刷新样式
    }

    /**
     * Opens a centred dialog to edit one cell, prefilled from the model. currentRow and columnPos
     * may point one past the data, and the OK button then chooses between editing a cell, adding a
     * row or adding a column. The listener, if any, runs after OK has applied the change.
     */
    protected void showChangeEditDialog(final View.OnClickListener listener, int currentRow, final int columnPos) {
        ToolUtils.hideSoftInput(getActivity());
        System.out.println("  showChangeEditDialog  " + getActivity());
        DialogPlusBuilder builder = DialogPlus.newDialog(getActivity());
        builder.setContentHolder(new ViewHolder(R.layout.changtitletext_dialog_layout));
        builder.setGravity(Gravity.CENTER);
        final DialogPlus dialog = builder.create();
        dialog.show();
        // The buttons and the text field are looked up in the view that the holder inflated.
        View contentView = builder.getHolder().getInflatedView();

        Button btn_ok = contentView.findViewById(R.id.ok_btn);
        Button btn_cancel = contentView.findViewById(R.id.cancel_btn);
        Button btn_delete_lie = contentView.findViewById(R.id.delete_lie_btn);
        // A cell in the blank column just past the header width has no column to delete, so the
        // column button is hidden; e.g. with 4 columns, columnPos 4 hides it.
        if (columnPos == mTableDatas.get(0).size()) {
            btn_delete_lie.setVisibility(View.GONE);
        }
        final EditText title_et = contentView.findViewById(R.id.title_et);
        // The bounds check uses the length of this row, not the header's, before reading the cell;
        // outside it the field starts empty.
        if (currentRow < mTableDatas.size() && columnPos < mTableDatas.get(currentRow).size()) {
            title_et.setText(mTableDatas.get(currentRow).get(columnPos));
        } else {
            title_et.setText("");
        }
        title_et.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                title_et.requestFocus();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // The column options sheet for this column opens 800 ms after the dialog is dismissed, not
        // straight away.
        btn_delete_lie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tableColoumControl(columnPos);
                    }
                }, 800);
            }
        });
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Existing cell: the text is written only when it differs from the stored value,
                // and only then is the grid redrawn and the listener notified.
                if (currentRow < mTableDatas.size() && columnPos < mTableDatas.get(currentRow).size()) {
                    if (!title_et.getText().toString().equals(mTableDatas.get(currentRow).get(columnPos))) {
                        mTableDatas.get(currentRow).set(columnPos, title_et.getText().toString());
                        mLockTableView.setTableDatas(mTableDatas);
                        if (onTableChangeListener != null) {
                            onTableChangeListener.onTabDataUpdate(mTableDatas);
                        }
                    }
                } else if (currentRow >= mTableDatas.size()) {
                    // The empty row below the data grows the table the same way an edit there does.
                    if (!ToolUtils.isNullOrEmpty(title_et.getText().toString())) {
                        // This runs only for non-empty text, then redraws and notifies like the
                        // other branches.
                        ListUtils.updateTabList(mTableDatas, currentRow, columnPos, title_et.getText().toString());
                        mLockTableView.setTableDatas(mTableDatas);
                        if (onTableChangeListener != null) {
                            onTableChangeListener.onTabDataUpdate(mTableDatas);
                        }
                    }
                } else {
                    // Remaining case: the row exists but the column is past its end. A new last
                    // column is appended, holding the text in this row and "" in every other row.
                    // E.g. with 3 rows of 4 columns, editing column 4 of row 1 puts the text at
                    // index 4 of row 1 and "" at index 4 of rows 0 and 2. Unlike the row case,
                    // this runs even for empty text.
                    for (int i = 0; i < mTableDatas.size(); i++) {
                        if (i == currentRow) {
                            mTableDatas.get(currentRow).add(title_et.getText().toString());
                        } else {
                            mTableDatas.get(i).add("");
                        }
                    }
                    mLockTableView.setTableDatas(mTableDatas);
                    if (onTableChangeListener != null) {
                        onTableChangeListener.onTabDataUpdate(mTableDatas);
                    }
                }

                // The caller's listener runs after the change, with the OK button as its view.
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }

    /**
     * 删除整列前的确认提醒
     */
    protected void showDeleteRowColoumDialog2(final View.OnClickListener listener, String content, boolean isDeleteLie, int deletePos) {
        // For a column delete, the column index is handed to the grid through setDeleteColoumPos
        // while the alert is open. The dismiss listener sets it back to -1 whether the user
        // confirmed or cancelled. Confirm passes null to the listener as the view.
        if (isDeleteLie) {
            mLockTableView.setDeleteColoumPos(deletePos);
        }
        final SweetAlertDialog pDialog = new SweetAlertDialog(getContext(), 1)
                .setTitleText("删除整列吗?")
                .setContentText("确定要删除整个列的数据吗!")
                .setConfirmText("确认删除")
                .setCancelText("取消")
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismissWithAnimation();
                    }
                })
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismissWithAnimation();
                        if (listener != null) {
                            listener.onClick(null);
                        }
                    }
                });
        pDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mLockTableView.setDeleteColoumPos(-1);
            }
        });
        pDialog.show();
    }

    /**
     * 删除行或列前的确认提醒
     */
    protected void showDeleteRowColoumDialog(final View.OnClickListener listener, String content, boolean isDeleteLie, int deletePos) {
        // Uses the same marking as the alert version: the column index is given to the grid while
        // this bottom sheet is open, and the dismiss listener resets it to -1.
        if (isDeleteLie) {
            mLockTableView.setDeleteColoumPos(deletePos);
        }
        DialogPlusBuilder builder = DialogPlus.newDialog(getActivity());
        builder.setContentHolder(new ViewHolder(R.layout.message_tixing_dialog_layout));
        builder.setGravity(Gravity.BOTTOM);
        builder.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogPlus dialog) {
                System.out.println("   setOnDismissListener  ");
                mLockTableView.setDeleteColoumPos(-1);
            }
        });
        DialogPlus dialog = builder.create();
        dialog.show();
        View contentView = builder.getHolder().getInflatedView();

        // Tapping the message text or Cancel only dismisses the sheet; OK dismisses it and then
        // runs the listener with the button as the view.
        Button btn_ok = contentView.findViewById(R.id.ok_btn);
        Button btn_cancel = contentView.findViewById(R.id.cancel_btn);
        TextView content_tv = contentView.findViewById(R.id.content_tv);
        content_tv.setText(content);
        content_tv.setOnClickListener(v -> {
            dialog.dismiss();
        });
        btn_cancel.setOnClickListener(v -> {
            dialog.dismiss();
        });
        btn_ok.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onClick(v);
            }
        });
    }


    /**
     * 删除当前编辑行
     */
    public void removeCurrentEditRows() {
        // Waits 800 ms, then asks for confirmation. The row removed is currentRowPos as it stands
        // when OK is pressed, not when this method was called. The listener receives the new table
        // and that index. tableRowControl only calls this for a row other than 0 and other than
        // the one past the data.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                showDeleteRowColoumDialog(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mTableDatas.remove(currentRowPos);
                        mLockTableView.setTableDatas(mTableDatas);
                        if (onTableChangeListener != null) {
                            onTableChangeListener.onTabRowRemove(mTableDatas, currentRowPos);
                        }
                    }
                }, "确定删除当前选中的行吗？", false, 0);
            }
        }, 800);
    }

    /**
     * 列编辑操作项
     *
     * @param columPos
     */
    private void tableColoumControl(final int columPos) {
        // Options sheet for one column. Delete and insert-left are always offered. Insert-right is
        // offered only when columPos is before the last data column; e.g. with 4 columns, only for
        // positions 0 to 2.
        CoolDialogView cdv = new CoolDialogView(); //上下文为 当前Activity
        cdv.addDeleteButton("删除整列", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeCurrentEditColoum(columPos);
            }
        }, 0);
        cdv.addNormalButton("左侧添加一列", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLockTableView != null) {
                    addAColoum(columPos, true);
                }
            }
        }, 1);
        if (columPos < mTableDatas.get(0).size() - 1) {
            cdv.addNormalButton("右侧添加一列", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mLockTableView != null) {
                        addAColoum(columPos, false);
                    }
                }
            }, 2);
        }
        cdv.show(getActivity());
    }

    /**
     * 行编辑操作项
     */
    public void tableRowControl() {
        CoolDialogView cdv = new CoolDialogView(); //上下文为 当前Activity
        // Nothing is shown for the header row or for the blank row past the data, whose index
        // equals the row count.
        if (currentRowPos == 0 || currentRowPos == mTableDatas.size()) {
            return;
        }

        cdv.addDeleteButton("删除整行", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeCurrentEditRows();
            }
        }, 3);
        cdv.addNormalButton("上部插入一行", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLockTableView != null) {
                    addARow(currentRowPos, true);
                }
            }
        }, 1);
        // Insert-below is offered only when the current row is not the last data row; e.g. with 5
        // rows, row 4 gets only delete and insert-above.
        if (currentRowPos < mTableDatas.size() - 1) {
            cdv.addNormalButton("下部插入一行", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mLockTableView != null) {
                        addARow(currentRowPos, false);
                    }
                }
            }, 2);
        }
        cdv.show(getActivity());
    }

    /**
     * 删除当前编辑列
     *
     * @param columnPos1 要删除的列，小于0时使用当前编辑列
     */
    public void removeCurrentEditColoum(int columnPos1) {
        // The keyboard is closed at once. After 800 ms the column is resolved, so a negative
        // argument picks the column focused at that moment. The confirmation sheet marks the
        // column. On OK the mark is cleared, index columnPos is removed from every row, the grid
        // is redrawn and the listener gets only the removed index.
        ToolUtils.hideSoftInput(getActivity());
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                final int columnPos = columnPos1 >= 0 ? columnPos1 : currentColoumPos;
                showDeleteRowColoumDialog(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mLockTableView.setDeleteColoumPos(-1);

                        for (int i = 0; i < mTableDatas.size(); i++) {
                            mTableDatas.get(i).remove(columnPos);
                        }
                        mLockTableView.setTableDatas(mTableDatas);
                        if (onTableChangeListener != null) {
                            onTableChangeListener.onTabColoumRemove(columnPos);
                        }
                    }
                }, "确定删除当前选中的列吗？", true, columnPos);
            }
        }, 800);
    }

    /**
     * 增加一行
     *
     * @param columnPos
     */
    public void addARow(int columnPos, boolean isUp) {
        // Refuses once the table already holds maxRows rows: with the default 6, a table of 6 rows
        // gets a toast, while one of 5 may grow to 6.
        if (mTableDatas.size() > maxRows - 1) {
            ToolUtils.showToast(getContext(), "当前已达到最大行数，已无法新增行。请选择其他图表类型");
            return;
        }
        if (isUp) {
            // columnPos is a row index here. Inserting above puts a blank row at that index and
            // pushes the current row down. It is skipped for row 0, so the header stays first.
            // Each blank row gets as many "" cells as the header has.
            if (columnPos > 0) {
                ArrayList<String> addList = new ArrayList<String>();
                for (int j = 0; j < mTableDatas.get(0).size(); j++) {
                    addList.add("");
                }
                mTableDatas.add(columnPos, addList);
            }
        } else {
            // Inserting below puts the blank row at columnPos + 1, and only when the row is not
            // the last; e.g. with 4 rows, row 2 gets a blank row at index 3.
            if (columnPos < mTableDatas.size() - 1) {
                ArrayList<String> addList = new ArrayList<String>();
                for (int j = 0; j < mTableDatas.get(0).size(); j++) {
                    addList.add("");
                }
                mTableDatas.add(columnPos + 1, addList);
            }
        }

        // The grid is redrawn, and the listener is told the position and direction that were
        // requested.
        mLockTableView.setTableDatas(mTableDatas);
        if (onTableChangeListener != null) {
            onTableChangeListener.onTabRowAdded(mTableDatas, columnPos, isUp);
        }
    }

    /**
     * 增加一列
     *
     * @param columnPos
     */
    public void addAColoum(int columnPos, boolean isLeft) {
        // Refuses once the header already has maxColoums columns, 1000 by default.
        if (mTableDatas.get(0).size() > maxColoums - 1) {
            ToolUtils.showToast(getContext(), "当前已达到最大列数，已无法新增列。请选择其他图表类型");
            return;
        }
        if (isLeft) {
            // Inserting left adds "" at columnPos in every row, which shifts that column right.
            // Column 0 gets no column to its left, so the locked first column stays first.
            if (columnPos > 0) {
                ArrayList<String> addList = new ArrayList<String>();
                for (int i = 0; i < mTableDatas.size(); i++) {
                    mTableDatas.get(i).add(columnPos, "");
                }
            }
        } else {
            // Inserting right adds "" at columnPos + 1 in every row, and only when columnPos is
            // before the last column; e.g. with 4 columns, position 1 adds a blank at index 2.
            if (columnPos < mTableDatas.get(0).size() - 1) {
                boolean isLastCol = false;
                if (columnPos == (mTableDatas.get(0).size() - 1)) {
                    isLastCol = true;
                }

                for (int i = 0; i < mTableDatas.size(); i++) {
                    if (isLastCol) {
                        mTableDatas.get(i).add("");
                    } else {
                        mTableDatas.get(i).add(columnPos + 1, "");
                    }
                }
            }
        }

        // Unlike row insertion, the listener gets a general data update here, not a dedicated
        // column-added call.
        mLockTableView.setTableDatas(mTableDatas);
        if (onTableChangeListener != null) {
            onTableChangeListener.onTabDataUpdate(mTableDatas);
        }
    }


    /**
     * Moves focus to the neighbouring cell's EditText, which the grid returns for the current
     * position. Right and down are refused with a toast only when the position is already past the
     * data. E.g. with 4 columns, column 3 still moves right to column 4, the blank column, while
     * column 4 stops. Left and up are not range-checked here.
     */
    public void setNextEditFocusable(FocusDirection action) {
        EditText edit = null;
        switch (action) {
            case TOLEFT:
                edit = mLockTableView.getTargetPosEdit(currentRowPos, currentColoumPos - 1);
                break;
            case TORIGHT:
                if (currentColoumPos > mTableDatas.get(0).size() - 1) {
                    ToolUtils.showToast(getContext(), "已经处于最后一列");
                    return;
                }
                edit = mLockTableView.getTargetPosEdit(currentRowPos, currentColoumPos + 1);
                break;
            case TOTOP:
                edit = mLockTableView.getTargetPosEdit(currentRowPos - 1, currentColoumPos);
                break;
            case TOBOTTOM:
                if (currentRowPos > mTableDatas.size() - 1) {
                    ToolUtils.showToast(getContext(), "已经处于最后一行");
                    return;
                }
                edit = mLockTableView.getTargetPosEdit(currentRowPos + 1, currentColoumPos);
                break;
        }

        // When the grid returns a field, it is made focusable and focused, and if it has text its
        // cursor goes to the end. currentRowPos and currentColoumPos are not changed here; only
        // onEditFocus writes them.
        if (edit != null) {
            edit.setFocusable(true);
            edit.setFocusableInTouchMode(true);
            edit.requestFocus();
            if (!ToolUtils.isNullOrEmpty(edit.getText().toString())) {
                edit.setSelection(edit.getText().toString().length());
            }
        }
    }

    /**
     * Direction argument for setNextEditFocusable.
     */
    public enum FocusDirection {
        TOLEFT, TORIGHT, TOTOP, TOBOTTOM;
    }
}
