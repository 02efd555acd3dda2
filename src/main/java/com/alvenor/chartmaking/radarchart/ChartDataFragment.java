/*
 * Hosts an editable grid whose cells live in mTableDatas, a list of rows of strings drawn by a
 * LockTableView with the first row and column locked. Cell edits arrive through the table's
 * listener callbacks and are written back into mTableDatas. Each change is reported to the
 * optional OnTableChangeListener so the host can react to the new data. The last focused cell,
 * kept in currentRowPos and currentColoumPos, is the target of the row menu, row deletion and
 * focus moves. Structural edits go through confirmation dialogs or menus, several of them posted
 * 800 ms later on the main looper, and each one redraws the table by passing the list back to
 * setTableDatas.
 */
package com.alvenor.chartmaking.radarchart;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.alvenor.chartmaking.utils.ToolUtils;
import com.talviria.app.beautifulwords.widgt.CoolDialogView;
import com.talviria.app.beautifulimageshow.R;

import java.util.ArrayList;

/**
 * 图表数据输入
 */
public class ChartDataFragment extends Fragment {
    /**
     * Bundle key under which newInstance stores the section index that onCreate reads back.
     */
    private static final String ARG_SECTION_NUMBER = "section_number";
    private LockTableView mLockTableView;
    /**
     * Grid contents stored row by row: row 0 is the locked header row, and the width of row 0
     * serves throughout as the column count. The same list is given to LockTableView at
     * construction and handed back through setTableDatas after every structural change.
     */
    ArrayList<ArrayList<String>> mTableDatas = new ArrayList<>();
    /**
     * Row and column of the cell that last gained focus, set only in onEditFocus. Both are 0 until
     * a cell is focused, and the row and column operations read them at the moment they run.
     */
    private int currentRowPos;
    private int currentColoumPos;
    /**
     * Optional receiver of data changes. Every notification is guarded by a null check, so edits
     * made before setRadarChartActivity only change the local list.
     */
    private OnTableChangeListener onTableChangeListener;
    private ConstraintLayout constraintLayout;

    private PageViewModel pageViewModel;
    /**
     * The index goes into the arguments Bundle so it is still there when the framework recreates
     * the fragment; onCreate reads it back.
     */
    public static ChartDataFragment newInstance(int index) {
        ChartDataFragment fragment = new ChartDataFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_SECTION_NUMBER, index);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model is scoped to this fragment, and the index falls back to 1 when the
        // fragment has no arguments.
        pageViewModel = ViewModelProviders.of(this).get(PageViewModel.class);
        int index = 1;
        if (getArguments() != null) {
            index = getArguments().getInt(ARG_SECTION_NUMBER);
        }
        pageViewModel.setIndex(index);
    }

    public void setRadarChartActivity(OnTableChangeListener onTableChangeListener) {
        this.onTableChangeListener = onTableChangeListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_chartdata, container, false);
        // setTabLayout attaches the table to this layout, so it must run after this lookup.
        // mLockTableView stays null until then, so updateTabData and the row and column methods
        // need the view to have been created first.
        constraintLayout = root.findViewById(R.id.constraintLayout);
        setTabLayout();
        return root;
    }

    /**
     * 更新表格数据
     */
    public void updateTabData(ArrayList<ArrayList<String>> tabDatas) {
        // Null or empty input is ignored and the current grid stays. Otherwise the fragment
        // switches to the caller's list, so later edits change that very list, and the table is
        // redrawn from it.
        if (tabDatas != null && tabDatas.size() > 0) {
            this.mTableDatas.clear();
            this.mTableDatas = tabDatas;
            mLockTableView.setTableDatas(mTableDatas);
        }
    }

    private void setTabLayout() {
        // Builds the table over the current, possibly empty, mTableDatas and wires every callback;
        // show() at the end of the chain renders it.
        mLockTableView = new LockTableView(getContext(), constraintLayout, mTableDatas);
        mLockTableView.setLockFristColumn(true) //是否锁定第一列
                .setLockFristRow(true) //是否锁定第一行
                .setMaxColumnWidth(100) //列最大宽度
                .setMinColumnWidth(60) //列最小宽度
                .setMinRowHeight(20)//行最小高度
                .setMaxRowHeight(100)//行最大高度
                .setTextViewSize(13) //单元格字体大小
                .setCellPadding(10) //设置单元格内边距(dp)
                .setFristRowBackGroudColor(R.color.table_head) //表头背景色
                .setTableHeadTextColor(R.color.beijin) //表头字体颜色
                .setTableContentTextColor(R.color.border_color) //单元格字体颜色
                .setNullableString("")
                .setTableViewListener(new LockTableView.OnTableViewListener() {
                    @Override
                    public void onTableViewScrollChange(int x, int y) {
                        //这里监听表格滚动事件
                    }
                }).setTableViewRangeListener(new LockTableView.OnTableViewRangeListener() {
            @Override
            public void onLeft(HorizontalScrollView view) {
            }

            @Override
            public void onRight(HorizontalScrollView view) {
                Log.e("滚动边界", "滚动到最右边");
            }
        }).setOnLoadingListener(new LockTableView.OnLoadingListener() {
            @Override
            public void onRefresh(final XRecyclerView mRecyclerView, final ArrayList<ArrayList<String>> mTableDatas) {
            }

            @Override
            public void onLoadMore(final XRecyclerView mRecyclerView, final ArrayList<ArrayList<String>> mTableDatas) {
                //没有更多数据可加载
                mRecyclerView.loadMoreComplete();
                mRecyclerView.setNoMore(true);
            }
        }).setOnItemClickListenter(new LockTableView.OnItemClickListenter() {
            @Override
            public void onItemClick(final View item, final int position) {
                //隐藏键盘
                ToolUtils.hideSoftInput(getActivity());
            }
        }).setOnItemLongClickListenter(new LockTableView.OnItemLongClickListenter() {
            @Override
            public void onItemLongClick(final View item, final int position) {
            }
        }).setOnItemColoumeTextClickListenter(new LockTableView.OnItemColoumeTextClickListenter() {
            @Override
            public void onItemColoumeClick(View view, int row, int column) {
                //这里是列标题点击事件
                if (row == 0) {
                    ToolUtils.hideSoftInput(getActivity());
                    ToolUtils.showToast(getContext(), "双击或长按可修改内容");
                }
            }

            @Override
            public void onEditChanged(int row, int coloum, String content) {
                //文字改变时更新数据源
                if (row < mTableDatas.size() && coloum < mTableDatas.get(0).size()) {
                    ListUtils.updateTabList(mTableDatas, row, coloum, content);
                } else if (!ToolUtils.isNullOrEmpty(content)) {
                    ListUtils.updateTabList(mTableDatas, row, coloum, content);
                    mLockTableView.setTableDatas(mTableDatas);
                }
                if (onTableChangeListener != null)
                    onTableChangeListener.onTabDataUpdate(mTableDatas);
            }

            @Override
            public void onDoubleClick(int position, int coloumPos) {
                //双击或长按 行，列下标
                Log.e("双击了具体元素", "  行：" + position + "   列：" + coloumPos);
                // Opens the edit dialog for the double-tapped cell. The passed click listener has
                // no body, so nothing extra runs after OK.
                showChangeEditDialog(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                }, position, coloumPos);
            }

            @Override
            public void onEditFocus(View view, int position, int coloumPos) {
                //输入框位置变化时记录当前行列并高亮当前行
                Log.e("输入行位置发送变化了", "  行：" + position + "   列：" + coloumPos + "    " + mTableDatas.size() + "   " + mTableDatas.get(0).size());
                // Remembers the focused cell for the row menu, row deletion and
                // setNextEditFocusable, then tells the host and highlights that row.
                currentRowPos = position;
                currentColoumPos = coloumPos;
                if (onTableChangeListener != null)
                    onTableChangeListener.onTabCurrentPosition(currentRowPos, currentColoumPos);
                if (mLockTableView != null)
                    mLockTableView.setTargetRowBackground(currentRowPos, -1);
            }
        }).setOnItemSeletor(R.color.dashline_color).show();
        // Turns off pull-to-refresh and load-more on the table's scrolling list.
        mLockTableView.getTableScrollView().setPullRefreshEnabled(false);//禁止下拉刷新
        mLockTableView.getTableScrollView().setLoadingMoreEnabled(false);//禁止上拉加载
        mLockTableView.getTableScrollView().setRefreshProgressStyle(4);//设置刷新进度样式
    }

    //修改单元格内容
    protected void showChangeEditDialog(View.OnClickListener operateOrder, int rowPos, int coloumPos) {
        // Shows a centered dialog for one cell. The text field is prefilled with the cell's value
        // when (rowPos, coloumPos) lies inside that row; otherwise it is left empty.
        ToolUtils.hideSoftInput(getActivity());
        System.out.println("  showChangeEditDialog  " + getActivity());
        DialogPlusBuilder holder = DialogPlus.newDialog(getActivity());
        holder.setContentHolder(new ViewHolder(R.layout.changtitletext_dialog_layout));
        holder.setGravity(Gravity.CENTER);
        final DialogPlus dialog = holder.create();
        dialog.show();

        View view = holder.getHolder().getInflatedView();
        Button isok = (Button) view.findViewById(R.id.ok_btn);
        Button cancel = (Button) view.findViewById(R.id.cancel_btn);
        Button delete = (Button) view.findViewById(R.id.delete_lie_btn);
        // With a width of 4, a double-tap on column 4, the column just past the data, hides the
        // column button because no column exists there to delete or insert beside.
        if (coloumPos == mTableDatas.get(0).size()) {
            delete.setVisibility(View.GONE);
        }
        EditText titletext = (EditText) view.findViewById(R.id.title_et);
        if (rowPos < mTableDatas.size() && coloumPos < mTableDatas.get(rowPos).size())
            titletext.setText(mTableDatas.get(rowPos).get(coloumPos));
        else
            titletext.setText("");
        // Tapping the text field keeps the dialog open and the field focused.
        titletext.setOnClickListener(v -> {
            titletext.requestFocus();
        });

        cancel.setOnClickListener(v -> {
            dialog.dismiss();
        });

        // Dismisses first, then opens the column menu for this column 800 ms later on the main
        // looper.
        delete.setOnClickListener(v -> {
            dialog.dismiss();
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    tableColoumControl(coloumPos);
                }
            }, 800);
        });
        isok.setOnClickListener(v -> {
            dialog.dismiss();
            // There are three cases. If the cell lies inside the row, it is overwritten and the
            // host is told only when the text changed. If the row lies past the data, the edit is
            // handled like an out-of-grid table edit and ignored when empty. Otherwise the row
            // exists but the column lies past it, and a new column is appended. For example, three
            // rows of width 4 and an OK on (1, 4) give three rows of width 5, with the text at
            // index 4 of row 1.
            if (rowPos < mTableDatas.size() && coloumPos < mTableDatas.get(rowPos).size()) {
                if (!titletext.getText().toString().equals(mTableDatas.get(rowPos).get(coloumPos))) {
                    mTableDatas.get(rowPos).set(coloumPos, titletext.getText().toString());
                    mLockTableView.setTableDatas(mTableDatas);
                    if (onTableChangeListener != null)
                        onTableChangeListener.onTabDataUpdate(mTableDatas);
                }
            } else if (rowPos >= mTableDatas.size()) {
                // The empty row below the data grows the table the same way an edit there does.
                if (!ToolUtils.isNullOrEmpty(titletext.getText().toString())) {
                    ListUtils.updateTabList(mTableDatas, rowPos, coloumPos, titletext.getText().toString());
                    mLockTableView.setTableDatas(mTableDatas);
                    if (onTableChangeListener != null)
                        onTableChangeListener.onTabDataUpdate(mTableDatas);
                }
            } else {
                // Appending one cell to every row keeps all rows as wide as row 0, even when the
                // text is empty.
                for (int i = 0; i < mTableDatas.size(); i++) {
                    if (i == rowPos) {
                        mTableDatas.get(rowPos).add(titletext.getText().toString());
                    } else {
                        mTableDatas.get(i).add("");
                    }
                }
                mLockTableView.setTableDatas(mTableDatas);
                if (onTableChangeListener != null)
                    onTableChangeListener.onTabDataUpdate(mTableDatas);
            }
            // The caller's callback runs after every OK, whether or not the data changed.
            if (operateOrder != null) operateOrder.onClick(v);
        });
    }

    /**
     * A confirmation built on SweetAlertDialog. When isLie is set, the column at rowPos is marked
     * in the table while the dialog is open, and any dismissal clears the mark with -1. Confirm
     * closes the dialog and calls operateOrder with a null view.
     */
    protected void showDeleteRowColoumDialog2(View.OnClickListener operateOrder, String content, boolean isLie, int rowPos) {
        if (isLie) {
            mLockTableView.setDeleteColoumPos(rowPos);
        }
        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(getContext(), SweetAlertDialog.ERROR_TYPE)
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
                        if (operateOrder != null) operateOrder.onClick(null);
                    }
                });
        sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mLockTableView.setDeleteColoumPos(-1);
            }
        });
        sweetAlertDialog.show();
    }

    /**
     * A bottom confirmation sheet showing content. When isLie is set, rowPos is a column index and
     * that column is marked in the table. The dismiss listener clears the mark with -1 on every
     * close, whether by OK, cancel or a tap on the message. OK dismisses before it runs
     * operateOrder.
     */
    protected void showDeleteRowColoumDialog(View.OnClickListener operateOrder, String content, boolean isLie, int rowPos) {
        if (isLie) {
            mLockTableView.setDeleteColoumPos(rowPos);
        }
        DialogPlusBuilder holder = DialogPlus.newDialog(getActivity());
        holder.setContentHolder(new ViewHolder(R.layout.message_tixing_dialog_layout));
        holder.setGravity(Gravity.BOTTOM);
        holder.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogPlus dialog) {
                System.out.println("   setOnDismissListener  ");
                mLockTableView.setDeleteColoumPos(-1);
            }
        });
        final DialogPlus dialog = holder.create();
        dialog.show();

        View view = holder.getHolder().getInflatedView();
        Button ok = view.findViewById(R.id.ok_btn);
        Button cancel = view.findViewById(R.id.cancel_btn);
        TextView contentTv = view.findViewById(R.id.content_tv);
        contentTv.setText(content);

        contentTv.setOnClickListener(v -> {
            dialog.dismiss();
        });

        cancel.setOnClickListener(v -> {
            dialog.dismiss();
        });
        ok.setOnClickListener(v -> {
            dialog.dismiss();
            if (operateOrder != null) operateOrder.onClick(v);
        });
    }

    //删除一行
    public void removeCurrentEditRows() {
        // Waits 800 ms before asking for confirmation. The row to delete is read from
        // currentRowPos when OK is pressed, not when this method was called, and the host receives
        // the shortened list together with that index.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                showDeleteRowColoumDialog(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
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

    //列操作控制
    private void tableColoumControl(int coloumPos) {
        // Column menu reached from the edit dialog: delete this column, insert to its left, and
        // insert to its right only when it is not the last column. With a width of 5, columns 0 to
        // 3 get the right-hand option and column 4 does not.
        CoolDialogView cd = new CoolDialogView();
        cd.addDeleteButton("删除整列", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeCurrentEditColoum(coloumPos);
            }
        }, 0);
        cd.addNormalButton("左侧添加一列", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLockTableView != null) {
                    addAColoum(coloumPos, true);//左侧
                }
            }
        }, 1);
        if (coloumPos < mTableDatas.get(0).size() - 1) {
            cd.addNormalButton("右侧添加一列", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mLockTableView != null) {
                        addAColoum(coloumPos, false);
                    }
                }
            }, 2);
        }
        cd.show(getActivity());
    }

    //行操作控制
    public void tableRowControl() {
        CoolDialogView cd = new CoolDialogView();
        // No menu is shown for header row 0 or for the empty row past the data, whose index equals
        // the row count. Insert below is offered only above the last row, which matches the range
        // addARow accepts.
        if (currentRowPos == 0 || currentRowPos == mTableDatas.size()) return;
        cd.addDeleteButton("删除整行", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeCurrentEditRows();
            }
        }, 3);
        cd.addNormalButton("上部插入一行", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLockTableView != null) {
                    addARow(currentRowPos, true);
                }
            }
        }, 1);
        if (currentRowPos < mTableDatas.size() - 1) {
            cd.addNormalButton("下部插入一行", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mLockTableView != null) {
                        addARow(currentRowPos, false);
                    }
                }
            }, 2);
        }
        cd.show(getActivity());
    }

    //删除一列，包括单元格中的数据删除
    public void removeCurrentEditColoum(int rowPos) {
        //隐藏键盘
        ToolUtils.hideSoftInput(getActivity());
        // The argument is a column index, and a negative value means the focused column,
        // currentColoumPos, read when the delayed task runs. After 800 ms a confirmation
        // highlights that column. OK clears the highlight, removes that index from every row,
        // redraws the table and reports the index to the host.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                int currentPos;
                if (rowPos < 0) {
                    currentPos = currentColoumPos;
                } else {
                    currentPos = rowPos;
                }
                int finalCurrentPos = currentPos;
                showDeleteRowColoumDialog(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mLockTableView.setDeleteColoumPos(-1);
                        for (int i = 0; i < mTableDatas.size(); i++) {
                            mTableDatas.get(i).remove(finalCurrentPos);
                        }
                        mLockTableView.setTableDatas(mTableDatas);
                        if (onTableChangeListener != null) {
                            onTableChangeListener.onTabColoumRemove(finalCurrentPos);
                        }
                    }
                }, "确定删除当前选中的列吗？", true, currentPos);
            }
        }, 800);
    }

    //添加行
    public void addARow(int position, boolean before) {
        // Inserts an empty row as wide as row 0. Insertion above is allowed only for position > 0,
        // so nothing goes above the header; insertion below is allowed only for position < size -
        // 1 and lands at position + 1. With 4 rows, addARow(2, false) inserts at index 3, while
        // addARow(3, false) inserts nothing. The redraw and onTabRowAdded happen in every case,
        // including when nothing was inserted.
        String letters = "";
        if (before && position > 0) {
            ArrayList<String> rowList = new ArrayList<String>();
            for (int i = 0; i < mTableDatas.get(0).size(); i++) {
                rowList.add(letters);
            }
            mTableDatas.add(position, rowList);
        } else if (!before && position < mTableDatas.size() - 1) {
            ArrayList<String> rowList = new ArrayList<String>();
            for (int i = 0; i < mTableDatas.get(0).size(); i++) {
                rowList.add(letters);
            }
            mTableDatas.add(position + 1, rowList);
        }
        mLockTableView.setTableDatas(mTableDatas);
        if (onTableChangeListener != null) {
            onTableChangeListener.onTabRowAdded(mTableDatas, position, before);
        }
    }

    //添加列
    public void addAColoum(int coloumPos, boolean before) {
        // Inserts an empty cell into every row. Before is allowed only for coloumPos > 0 and
        // inserts at coloumPos, so column 0 stays first; after is allowed only left of the last
        // column and inserts at coloumPos + 1. For example, with a width of 4, addAColoum(1,
        // false) puts an empty cell at index 2 of each row. The redraw and onTabDataUpdate happen
        // even when nothing was inserted.
        String letters = "";
        if (before && coloumPos > 0) {
            ArrayList<String> rowList = new ArrayList<>();
            for (int i = 0; i < mTableDatas.size(); i++) {
                mTableDatas.get(i).add(coloumPos, letters);
            }
        } else if (!before && coloumPos < mTableDatas.get(0).size() - 1) {
            boolean isLastLie = coloumPos == mTableDatas.get(0).size() - 1;
            for (int i = 0; i < mTableDatas.size(); i++) {
                if (isLastLie) {
                    mTableDatas.get(i).add(letters);
                } else {
                    mTableDatas.get(i).add(coloumPos + 1, letters);
                }
            }
        }
        mLockTableView.setTableDatas(mTableDatas);
        if (onTableChangeListener != null) {
            onTableChangeListener.onTabDataUpdate(mTableDatas);
        }
    }

    /**
     * 自动获取下一个输入焦点的数据，并选中数据
     *
     * @param forward 方向：TOLEFT / TORIGHT / TOTOP / TOBOTTOM
     */
    public void setNextEditFocusable(FocusDirection forward) {
        // Moves focus from the remembered cell to a neighbour's field obtained from the table.
        // Only right and down are range-checked, and they allow one step past the data: with a
        // width of 4, column 3 may move right to column 4, while column 4 shows the last-column
        // toast. Left and up pass their index straight to getTargetPosEdit.
        EditText nextEdit = null;
        switch (forward) {
            case TOLEFT:
                nextEdit = mLockTableView.getTargetPosEdit(currentRowPos, currentColoumPos - 1);
                break;
            case TORIGHT:
                if (currentColoumPos > mTableDatas.get(0).size() - 1) {
                    ToolUtils.showToast(getContext(), "已经处于最后一列");
                    return;
                }
                nextEdit = mLockTableView.getTargetPosEdit(currentRowPos, currentColoumPos + 1);
                break;
            case TOTOP:
                nextEdit = mLockTableView.getTargetPosEdit(currentRowPos - 1, currentColoumPos);
                break;
            case TOBOTTOM:
                if (currentRowPos > mTableDatas.size() - 1) {
                    ToolUtils.showToast(getContext(), "已经处于最后一行");
                    return;
                }
                nextEdit = mLockTableView.getTargetPosEdit(currentRowPos + 1, currentColoumPos);
                break;
        }
        // A null result leaves focus where it is. Otherwise the field is made focusable in touch
        // mode and focused, and the caret goes after any existing text.
        if (nextEdit != null) {
            nextEdit.setFocusable(true);
            nextEdit.setFocusableInTouchMode(true);
            nextEdit.requestFocus();
            if (!ToolUtils.isNullOrEmpty(nextEdit.getText().toString())) {
                int selectEnd = nextEdit.getText().toString().length();
                nextEdit.setSelection(selectEnd);
            }
        }
    }

    /**
     * Directions accepted by setNextEditFocusable.
     */
    public enum FocusDirection {
        TOLEFT, TORIGHT, TOTOP, TOBOTTOM
    }
}
