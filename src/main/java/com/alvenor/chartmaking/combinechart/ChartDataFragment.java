/*
 * A fragment that shows an editable spreadsheet-style table in a LockTableView and keeps it in
 * step with a listener. The grid is held in mTableDatas as a list of rows, with row 0 as the
 * locked header row. Cell edits, the double-click edit dialog and the row and column menus all
 * change that shared list, then push it back with setTableDatas and report it through
 * onTableChangeListener. The row and column last focused in the table are kept in currentRowPos
 * and currentColoumPos. Row deletion, column deletion by negative index and arrow-style focus
 * moves all read those two fields.
 */
package com.alvenor.chartmaking.combinechart;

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
    public enum FocusDirection {
        TOLEFT,
        TORIGHT,
        TOTOP,
        TOBOTTOM
    }

    private static final String ARG_SECTION_NUMBER = "section_number";

    private PageViewModel pageViewModel;

    /**
     * Stores the tab index in the arguments bundle so onCreate can read it back after the fragment
     * is recreated.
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
        pageViewModel = ViewModelProviders.of(this).get(PageViewModel.class);
        // Falls back to index 1 when the fragment was built without arguments, for example by
        // calling the constructor directly.
        int index = 1;
        if (getArguments() != null) {
            index = getArguments().getInt(ARG_SECTION_NUMBER);
        }
        pageViewModel.setIndex(index);
    }

    /**
     * Receives every structural and content change to the table. It may stay null, and each call
     * site checks for null before notifying.
     */
    private OnTableChangeListener onTableChangeListener;

    public void setCombineChartActivity(OnTableChangeListener onTableChangeListener) {
        this.onTableChangeListener = onTableChangeListener;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_chartdata, container, false);
        // constraintLayout must be set before setTabLayout runs, because the table view is built
        // inside it.
        constraintLayout = (ConstraintLayout) root.findViewById(R.id.constraintLayout);
        setTabLayout();
        return root;
    }

    /**
     * Replaces the shown grid with the caller's rows. A null or empty list leaves the current
     * table untouched.
     */
    public void updateTabData(ArrayList<ArrayList<String>> tableDataList) {
        if (tableDataList != null && tableDataList.size() > 0) {
            this.mTableDatas.clear();
            this.mTableDatas = tableDataList;
            mLockTableView.setTableDatas(mTableDatas);
        }
    }


    /**
     * Rows of cell strings. The width of row 0 is used throughout as the column count.
     */
    ArrayList<ArrayList<String>> mTableDatas = new ArrayList<>();
    private ConstraintLayout constraintLayout;
    private LockTableView mLockTableView;
    /**
     * Default to 0 until the table reports a focused cell through onEditFocus.
     */
    private int currentRowPos;
    private int currentColoumPos;

    private void setTabLayout() {
        // Starts from the built-in original line data. Later edits change this list in place.
        mTableDatas = OrginalDatas.getLineOrginalList();
        mLockTableView = new LockTableView(getContext(), constraintLayout, mTableDatas)
                .setLockFristColumn(true) //是否锁定第一列
                .setLockFristRow(true) //是否锁定第一行
                .setMaxColumnWidth(100) //列最大宽度
                .setMinColumnWidth(60) //列最小宽度
                .setMinRowHeight(20) //行最小高度
                .setMaxRowHeight(100) //行最大高度
                .setTextViewSize(13) //单元格字体大小
                .setCellPadding(10) //设置单元格内边距
                .setFristRowBackGroudColor(R.color.table_head)//表头背景色
                .setTableHeadTextColor(R.color.beijin) //表头字体颜色
                .setTableContentTextColor(R.color.border_color) //单元格字体颜色
                .setNullableString("") //空值替换成字符串
                .setTableViewListener(new LockTableView.OnTableViewListener() {
                    @Override
                    public void onTableViewScrollChange(int x, int y) {
                    }
                })//设置横向滚动监听
                .setTableViewRangeListener(new LockTableView.OnTableViewRangeListener() {
                    @Override
                    public void onLeft(HorizontalScrollView view) {
                    }

                    @Override
                    public void onRight(HorizontalScrollView view) {
                        Log.e("滚动边界", "滚动到最右边");
                    }
                })//设置横向滚动到达左右边界监听
                .setOnLoadingListener(new LockTableView.OnLoadingListener() {
                    @Override
                    public void onRefresh(XRecyclerView mTableView, ArrayList<ArrayList<String>> mTableDatas) {
                    }

                    // Finishes any load-more request at once and marks the list as having no more
                    // data, so no paging ever takes place.
                    @Override
                    public void onLoadMore(XRecyclerView mTableView, ArrayList<ArrayList<String>> mTableDatas) {
                        mTableView.loadMoreComplete();
                        mTableView.setNoMore(true);
                    }
                })//设置加载刷新监听
                .setOnItemClickListenter(new LockTableView.OnItemClickListenter() {
                    @Override
                    public void onItemClick(View view, int position) {
                        ToolUtils.hideSoftInput(getActivity());
                        ToolUtils.showToast(getContext(), "点击事件：  " + position);
                    }
                })//设置条目点击监听
                .setOnItemLongClickListenter(new LockTableView.OnItemLongClickListenter() {
                    @Override
                    public void onItemLongClick(View view, int position) {
                        ToolUtils.showToast(getContext(), "长按事件：  " + position);
                    }
                })//设置条目长按监听
                .setOnItemColoumeTextClickListenter(new LockTableView.OnItemColoumeTextClickListenter() {
                    @Override
                    public void onItemColoumeClick(View view, int row, int coloume) {
                        // A tap on the header row only shows a hint that editing needs a
                        // double-click or long-press.
                        if (row == 0) {
                            ToolUtils.hideSoftInput(getActivity());
                            ToolUtils.showToast(getContext(), "双击或长按可修改内容");
                        }
                    }

                    @Override
                    public void onEditChanged(int row, int coloume, String text) {
                        if (row < mTableDatas.size() && coloume < mTableDatas.get(0).size()) {
                            ListUtils.updateTabList(mTableDatas, row, coloume, text);
                        } else {
                            if (!ToolUtils.isNullOrEmpty(text)) {
                                ListUtils.updateTabList(mTableDatas, row, coloume, text);
                                mLockTableView.setTableDatas(mTableDatas);
                            }
                        }
                        if (onTableChangeListener != null) {
                            onTableChangeListener.onTabDataUpdate(mTableDatas);
                        }
                    }

                    @Override
                    public void onDoubleClick(int row, int coloume) {
                        Log.e("双击了具体元素", "  行：" + row + "   列：" + coloume);
                        showChangeEditDialog(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                            }
                        }, row, coloume);
                    }

                    // Records the focused cell for the later row, column and focus-move actions,
                    // and highlights the whole focused row.
                    @Override
                    public void onEditFocus(View view, int row, int coloume) {
                        Log.e("输入行位置发送变化了", "  行：" + row + "   列：" + coloume + "    " + mTableDatas.size() + "   " + mTableDatas.get(0).size());
                        currentRowPos = row;
                        currentColoumPos = coloume;
                        if (onTableChangeListener != null)
                            onTableChangeListener.onTabCurrentPosition(currentRowPos, currentColoumPos);
                        if (mLockTableView != null)
                            mLockTableView.setTargetRowBackground(currentRowPos, -1);
                    }
                })//设置文字点击事件
                .setOnItemSeletor(R.color.dashline_color)//设置Item被选中颜色
                .show(); //显示表格

        mLockTableView.getTableScrollView().setPullRefreshEnabled(false);
        mLockTableView.getTableScrollView().setLoadingMoreEnabled(false);
        mLockTableView.getTableScrollView().setRefreshProgressStyle(4);
    }

    /**
     * Opens a centered dialog for editing one cell. row and coloum may point one past the data, at
     * the empty row below or the empty column to the right. deleteListener runs after OK is
     * handled in every branch.
     */
    protected void showChangeEditDialog(View.OnClickListener deleteListener, final int row, final int coloum) {
        ToolUtils.hideSoftInput(getActivity());
        System.out.println("  showChangeEditDialog  " + getActivity());
        final DialogPlusBuilder changeEditDialogBuilder = DialogPlus.newDialog(getActivity());
        changeEditDialogBuilder.setContentHolder(new ViewHolder(R.layout.changtitletext_dialog_layout));
        changeEditDialogBuilder.setGravity(Gravity.CENTER);
        final DialogPlus changeEditDialog = changeEditDialogBuilder.create();
        changeEditDialog.show();

        View changeDialogLayoutView = changeEditDialogBuilder.getHolder().getInflatedView();
        Button okBtn = (Button) changeDialogLayoutView.findViewById(R.id.ok_btn);
        Button cancel_btn = (Button) changeDialogLayoutView.findViewById(R.id.cancel_btn);
        Button delete_lie_btn = (Button) changeDialogLayoutView.findViewById(R.id.delete_lie_btn);
        // When the target is the empty column past the last header cell, there is no column to act
        // on, so the column button is hidden.
        if (coloum == mTableDatas.get(0).size())
            delete_lie_btn.setVisibility(View.GONE);
        final EditText titleNameET = (EditText) changeDialogLayoutView.findViewById(R.id.title_et);
        // Prefills the field with the cell's current text, or leaves it empty when the cell does
        // not exist yet.
        if (row < mTableDatas.size() && coloum < mTableDatas.get(row).size())
            titleNameET.setText(mTableDatas.get(row).get(coloum));
        else
            titleNameET.setText("");

        titleNameET.setOnClickListener(view -> {
            titleNameET.requestFocus();
        });
        cancel_btn.setOnClickListener(view -> {
            changeEditDialog.dismiss();
        });
        // The column button closes this dialog and opens the column menu 800 ms later, so the two
        // dialogs do not overlap.
        delete_lie_btn.setOnClickListener(view -> {
            changeEditDialog.dismiss();
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    tableColoumControl(coloum);
                }
            }, 800);
        });
        okBtn.setOnClickListener(view -> {
            changeEditDialog.dismiss();
            // When the cell exists, it is written and the listener notified only if the text
            // actually changed.
            if (row < mTableDatas.size() && coloum < mTableDatas.get(row).size()) {
                if (!titleNameET.getText().toString().equals(mTableDatas.get(row).get(coloum))) {
                    mTableDatas.get(row).set(coloum, titleNameET.getText().toString());
                    mLockTableView.setTableDatas(mTableDatas);
                    if (onTableChangeListener != null)
                        onTableChangeListener.onTabDataUpdate(mTableDatas);
                }
            } else if (row >= mTableDatas.size()) {
                // The empty row below the data grows the table the same way an edit there does.
                if (!ToolUtils.isNullOrEmpty(titleNameET.getText().toString())) {
                    ListUtils.updateTabList(mTableDatas, row, coloum, titleNameET.getText().toString());
                    mLockTableView.setTableDatas(mTableDatas);
                    if (onTableChangeListener != null)
                        onTableChangeListener.onTabDataUpdate(mTableDatas);
                }
            } else {
                // 超出现有列时，为每一行追加一列
                for (int i = 0; i < mTableDatas.size(); i++) {
                    if (i == row) {
                        mTableDatas.get(row).add(titleNameET.getText().toString());
                    } else {
                        mTableDatas.get(i).add("");
                    }
                }
                mLockTableView.setTableDatas(mTableDatas);
                if (onTableChangeListener != null)
                    onTableChangeListener.onTabDataUpdate(mTableDatas);
            }
            if (deleteListener != null)
                deleteListener.onClick(view);

        });
    }


    /**
     * A confirmation dialog variant for deleting a whole column. While it is open, the column at
     * coloumePos is marked in the table, and the mark is cleared when the dialog is dismissed by
     * any route.
     */
    protected void showDeleteRowColoumDialog2(final View.OnClickListener sliverListener, String deleteMeg, final boolean isColoume, final int coloumePos) {
        if (isColoume) {
            mLockTableView.setDeleteColoumPos(coloumePos);
        }
        // Confirm dismisses the dialog first and then calls sliverListener with a null view.
        SweetAlertDialog confireDialog = new SweetAlertDialog(getContext(), 1)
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
                        if (sliverListener != null)
                            sliverListener.onClick(null);
                    }
                });
        confireDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mLockTableView.setDeleteColoumPos(-1);
            }
        });
        confireDialog.show();
    }

    /**
     * Bottom-anchored confirm dialog showing deleteMeg. When isColoume is true, the column is
     * marked in the table until the dialog is dismissed, whether by OK, cancel or tapping the
     * message.
     */
    protected void showDeleteRowColoumDialog(View.OnClickListener sliverListener, String deleteMeg, final boolean isColoume, int coloumePos) {
        if (isColoume) {
            mLockTableView.setDeleteColoumPos(coloumePos);
        }
        final DialogPlusBuilder dialogBuilder = DialogPlus.newDialog(getActivity());
        dialogBuilder.setContentHolder(new ViewHolder(R.layout.message_tixing_dialog_layout));
        dialogBuilder.setGravity(Gravity.BOTTOM);
        dialogBuilder.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogPlus dialog) {
                System.out.println("   setOnDismissListener  ");
                mLockTableView.setDeleteColoumPos(-1);
            }
        });


        final DialogPlus dialog = dialogBuilder.create();
        dialog.show();
        View meListDataLayoutView = dialogBuilder.getHolder().getInflatedView();
        Button okBtn = (Button) meListDataLayoutView.findViewById(R.id.ok_btn);
        Button cancel_btn = (Button) meListDataLayoutView.findViewById(R.id.cancel_btn);
        TextView contentTV = (TextView) meListDataLayoutView.findViewById(R.id.content_tv);
        contentTV.setText(deleteMeg);

        contentTV.setOnClickListener(view -> dialog.dismiss());

        cancel_btn.setOnClickListener(view -> dialog.dismiss());

        // The action runs after dismiss, so by the time the deletion happens the column mark has
        // already been cleared.
        okBtn.setOnClickListener(view -> {
            dialog.dismiss();
            if (sliverListener != null)
                sliverListener.onClick(view);
        });
    }

    /**
     * After an 800 ms delay, asks for confirmation and then removes the row at currentRowPos. The
     * field is read when confirm is tapped, not when this method is called.
     */
    public void removeCurrentEditRows() {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                showDeleteRowColoumDialog(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mTableDatas.remove(currentRowPos);
                        mLockTableView.setTableDatas(mTableDatas);
                        if (onTableChangeListener != null)
                            onTableChangeListener.onTabRowRemove(mTableDatas, currentRowPos);
                    }
                }, "确定删除当前选中的行吗？", false, 0);
            }
        }, 800);
    }

    /**
     * Column menu for a column chosen in the edit dialog. Deleting goes through
     * removeCurrentEditColoum. Inserting on the right is offered only for columns before the last,
     * which matches the bound that addAColoum checks.
     */
    private void tableColoumControl(int coloumPos) {
        CoolDialogView coolDialogView = new CoolDialogView();
        coolDialogView.addDeleteButton("删除整列", view -> removeCurrentEditColoum(coloumPos), 0);
        coolDialogView.addNormalButton("左侧添加一列", view -> {
            if (mLockTableView != null)
                addAColoum(coloumPos, true);
        }, 1);
        if (coloumPos < mTableDatas.get(0).size() - 1)
            coolDialogView.addNormalButton("右侧添加一列", view -> {
                if (mLockTableView != null)
                    addAColoum(coloumPos, false);
            }, 2);
        coolDialogView.show(getActivity());
    }

    /**
     * Row menu for the focused row. It does nothing for the header row (0) or for the empty row
     * just past the data (index equal to size). Inserting below is offered only when the focused
     * row is not the last row.
     */
    public void tableRowControl() {
        if (currentRowPos == 0 || currentRowPos == mTableDatas.size())
            return;
        CoolDialogView coolDialogView = new CoolDialogView();
        coolDialogView.addDeleteButton("删除整行", view -> removeCurrentEditRows(), 3);
        coolDialogView.addNormalButton("上部插入一行", view -> {
            if (mLockTableView != null)
                addARow(currentRowPos, true);
        }, 1);
        if (currentRowPos < mTableDatas.size() - 1)
            coolDialogView.addNormalButton("下部插入一行", view -> {
                if (mLockTableView != null)
                    addARow(currentRowPos, false);
            }, 2);
        coolDialogView.show(getActivity());
    }


    /**
     * Deletes a column after confirmation. A negative coloumesPos means the focused column. That
     * value is taken when the 800 ms delayed task runs.
     */
    public void removeCurrentEditColoum(int coloumesPos) {
        ToolUtils.hideSoftInput(getActivity());
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // 传入负数时使用当前编辑的列
                final int coloumePos;
                if (coloumesPos >= 0)
                    coloumePos = coloumesPos;
                else
                    coloumePos = currentColoumPos;
                showDeleteRowColoumDialog(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mLockTableView.setDeleteColoumPos(-1);
                        // Removes the same index from every row, header included, so all rows stay
                        // equal in width.
                        for (int i = 0; i < mTableDatas.size(); i++) {
                            mTableDatas.get(i).remove(coloumePos);
                        }
                        mLockTableView.setTableDatas(mTableDatas);
                        if (onTableChangeListener != null)
                            onTableChangeListener.onTabColoumRemove(coloumePos);
                    }
                }, "确定删除当前选中的列吗？", true, coloumePos);
            }
        }, 800);
    }

    /**
     * Inserts an empty row as wide as the header. Inserting above needs currentRowPos > 0, so
     * nothing can go above the header. Inserting below needs a row that is not the last. Example:
     * with 5 rows, addARow(2, true) puts the new row at index 2 and moves the old row 2 to index
     * 3. When neither condition holds, nothing is inserted, but the table is still refreshed and
     * the listener still notified.
     */
    public void addARow(int currentRowPos, boolean above) {
        if (above && currentRowPos > 0) {
            ArrayList<String> strings = new ArrayList<>();
            for (int j = 0; j < mTableDatas.get(0).size(); j++) {
                strings.add("");
            }
            mTableDatas.add(currentRowPos, strings);
        } else if (!above && currentRowPos < mTableDatas.size() - 1) {
            ArrayList<String> strings = new ArrayList<>();
            for (int j = 0; j < mTableDatas.get(0).size(); j++) {
                strings.add("");
            }
            mTableDatas.add(currentRowPos + 1, strings);
        }
        mLockTableView.setTableDatas(mTableDatas);
        if (onTableChangeListener != null)
            onTableChangeListener.onTabRowAdded(mTableDatas, currentRowPos, above);
    }

    /**
     * Inserts an empty cell into every row, at currentColoumnPos for left or at currentColoumnPos
     * + 1 for right. Left needs an index above 0, which keeps column 0 first. Right needs a column
     * before the last. As in addARow, refresh and notify happen even when nothing was inserted.
     */
    public void addAColoum(int currentColoumnPos, boolean left) {
        if (left && currentColoumnPos > 0) {
            for (int j = 0; j < mTableDatas.size(); j++) {
                mTableDatas.get(j).add(currentColoumnPos, "");
            }
        } else if (!left && currentColoumnPos < mTableDatas.get(0).size() - 1) {
            boolean isLastColoum = false;
            if (currentColoumnPos == mTableDatas.get(0).size() - 1) {
                isLastColoum = true;
            }
            for (int j = 0; j < mTableDatas.size(); j++) {
                if (isLastColoum) {
                    mTableDatas.get(j).add("");
                } else {
                    mTableDatas.get(j).add(currentColoumnPos + 1, "");
                }
            }
        }
        mLockTableView.setTableDatas(mTableDatas);
        if (onTableChangeListener != null)
            onTableChangeListener.onTabDataUpdate(mTableDatas);
    }

    /**
     * Moves input focus one cell in the given direction from the recorded cell. Moving right from
     * a column past the last index, or down from a row past the last index, shows a toast and
     * stops. If the table returns no EditText for the target cell, nothing happens.
     */
    public void setNextEditFocusable(FocusDirection direction) {
        EditText editText = null;
        switch (direction) {
            case TOLEFT:
                editText = mLockTableView.getTargetPosEdit(currentRowPos, currentColoumPos - 1);
                break;
            case TORIGHT:
                if (currentColoumPos > mTableDatas.get(0).size() - 1) {
                    ToolUtils.showToast(getContext(), "已经处于最后一列");
                    return;
                }
                editText = mLockTableView.getTargetPosEdit(currentRowPos, currentColoumPos + 1);
                break;
            case TOTOP:
                editText = mLockTableView.getTargetPosEdit(currentRowPos - 1, currentColoumPos);
                break;
            case TOBOTTOM:
                if (currentRowPos > mTableDatas.size() - 1) {
                    ToolUtils.showToast(getContext(), "已经处于最后一行");
                    return;
                }
                editText = mLockTableView.getTargetPosEdit(currentRowPos + 1, currentColoumPos);
                break;
        }
        if (editText != null) {
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();
            // Places the cursor after any existing text, so typing continues at the end of the
            // cell.
            if (!ToolUtils.isNullOrEmpty(editText.getText().toString()))
                editText.setSelection(editText.getText().toString().length());
        }
    }

}
