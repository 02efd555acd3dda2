/*
 * Shows an editable table of rows of strings in a LockTableView and keeps the backing list and the
 * table in step as cells, rows and columns are edited. onCreateView inflates the layout and calls
 * setTabLayout, which fills mTableDatas from OrginalDatas and creates the table, so every method
 * that touches mLockTableView needs onCreateView to have run first. The table's cell callbacks
 * record the cell being edited in currentRowPos and currentColoumPos. The row menu, the removal
 * actions and the focus moves all read that stored position. Each change to the data is reported
 * to the optional OnTableChangeListener.
 */
package com.alvenor.chartmaking.pieChart;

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

//1\该类增加了程序控制选中行的背景，便于识别
//2、增加对Edit的焦点控制方法
//3、取消了行和列的编辑长按控制，保留按钮方式
public class ChartDataFragment extends Fragment {

    //标记类别
    public enum FocusDirection {TOLEFT, TORIGHT, TOTOP, TOBOTTOM} //前后上下

    /**
     * Bundle key for the tab index: newInstance writes it and onCreate reads it back.
     */
    private static final String ARG_SECTION_NUMBER = "section_number";
    /**
     * Created in setTabLayout during onCreateView and null before then; most methods here call it
     * without a null check.
     */
    private LockTableView mLockTableView;
    /**
     * May be null; every notification below checks for null first, so the fragment works without
     * one.
     */
    private OnTableChangeListener onTableChangeListener;
    /**
     * Each inner list is one table row and each string is one cell; row 0 is the locked header
     * row, and the column count is always read from row 0's size.
     */
    ArrayList<ArrayList<String>> mTableDatas = new ArrayList<>();
    private ConstraintLayout constraintLayout;
    private PageViewModel pageViewModel;
    /**
     * Set only in onEditFocus and 0 until then; removeCurrentEditRows, tableRowControl and
     * setNextEditFocusable act on it.
     */
    private int currentRowPos;//用于记录正在编辑的单元行
    /**
     * Set only in onEditFocus; removeCurrentEditColoum uses it when given a negative position, and
     * the left and right focus moves start from it.
     */
    private int currentColoumPos;//用于记录正在编辑的单元列
    /**
     * Passed to the table and checked by addARow, which refuses when the list already has maxRows
     * or more rows; at 2, a table with 2 rows gets the toast.
     */
    private int maxRows = 2;//配置最大行数
    /**
     * addAColoum refuses when row 0 already holds this many cells or more, so 18 is the widest the
     * table can be grown by that method.
     */
    private int maxColoums = 18;//配置最大列数

    public ChartDataFragment() {
    }

    /**
     * Putting the index in the arguments Bundle, not a field, lets it survive when the system
     * recreates the fragment.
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
        // The ViewModel is scoped to this fragment; the index falls back to 1 when no arguments
        // were set.
        pageViewModel = ViewModelProviders.of(this).get(PageViewModel.class);
        int index = 1;
        if (getArguments() != null) {
            index = getArguments().getInt(ARG_SECTION_NUMBER);
        }
        pageViewModel.setIndex(index);
    }

    /**
     * Stores the listener that receives every table change; calling it again replaces the previous
     * listener.
     */
    public void setLineChartActivity(OnTableChangeListener onTableChangeListener) {
        this.onTableChangeListener = onTableChangeListener;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_chartdata, container, false);
        // constraintLayout has to be found before setTabLayout, which builds the table inside it.
        constraintLayout = root.findViewById(R.id.constraintLayout);
        setTabLayout();
        return root;
    }

    /**
     * 更新里面的数据
     *
     * @param mTableDatas
     */
    public void updateTabData(ArrayList<ArrayList<String>> mTableDatas) {
        if (mTableDatas != null && mTableDatas.size() > 0) {
            if (this.mTableDatas != mTableDatas) {
                this.mTableDatas.clear();
            }
            // A different old list is emptied before the field is repointed, so anything still
            // holding it sees it empty; the same list keeps its rows. Null or empty input leaves
            // the table unchanged.
            this.mTableDatas = mTableDatas;
            // mLockTableView is created in onCreateView, so this call needs the view to exist
            // already.
            mLockTableView.setTableDatas(mTableDatas);
        }
    }

    private void setTabLayout() {
        // Each call replaces mTableDatas with the default pie data, and the same list object is
        // handed to the table below.
        mTableDatas = OrginalDatas.getPieOrginalList();
        mLockTableView = new LockTableView(getContext(), constraintLayout, mTableDatas);
        //设置表格最大行列展示数
        mLockTableView.setMaxRowColoum(maxRows, maxColoums);
        mLockTableView.setLockFristColumn(true) //是否锁定第一列
                .setLockFristRow(true) //是否锁定第一行
                .setMaxColumnWidth(100) //列最大宽度
                .setMinColumnWidth(60) //列最小宽度
                .setMinRowHeight(20) //行最小高度
                .setMaxRowHeight(100) //行最大高度
                .setTextViewSize(13) //单元格字体大小
                .setCellPadding(10) //设置单元格内边距(dp)
                .setFristRowBackGroudColor(R.color.table_head) //表头背景色
                .setTableHeadTextColor(R.color.beijin) //表头字体颜色
                .setTableContentTextColor(R.color.border_color) //单元格字体颜色
                .setNullableString("") //空值替换成字符串
                .setTableViewListener(new LockTableView.OnTableViewListener() {
                    //设置横向滚动监听
                    @Override
                    public void onTableViewScrollChange(int x, int y) {
                    }
                }).setTableViewRangeListener(new LockTableView.OnTableViewRangeListener() {
            //设置横向滚动到最左端或者最右端监听
            @Override
            public void onLeft(HorizontalScrollView view) {
            }

            @Override
            public void onRight(HorizontalScrollView view) {
                // Only the right edge is logged; the left edge and the scroll callback do nothing.
                Log.e("滚动边界", "滚动到最右边");
            }
        }).setOnLoadingListener(new LockTableView.OnLoadingListener() {
            //设置下拉刷新和上啦加载监听
            @Override
            public void onRefresh(XRecyclerView mTableView, ArrayList<ArrayList<String>> mAllTableDatas) {
            }

            @Override
            public void onLoadMore(XRecyclerView mTableView, ArrayList<ArrayList<String>> mAllTableDatas) {
                //若要开启上啦加载更多,调用此方法
                mTableView.loadMoreComplete();
                mTableView.setNoMore(true);
            }
        }).setOnItemClickListenter((v, position) -> {
            // A tap on a row only hides the soft keyboard.
            ToolUtils.hideSoftInput(getActivity());
        }).setOnItemLongClickListenter((v, posotion) -> {
        }).setOnItemColoumeTextClickListenter(new LockTableView.OnItemColoumeTextClickListenter() {
            @Override
            public void onItemColoumeClick(View v, final int coloumePos, int rowPos) {
                // Only taps on column 0 give the hint toast; taps on other columns do nothing
                // here.
                if (coloumePos == 0) {
                    ToolUtils.hideSoftInput(getActivity());
                    ToolUtils.showToast(getContext(), "双击或长按可修改内容");
                }
            }

            @Override
            //编辑栏状态改变时
            public void onEditChanged(int rowPos, int coloumpos, String text) {
                // An in-range cell is written to the list without redrawing. An out-of-range
                // position with non-empty text is written and then the table is reset from the
                // list so the view matches it. Out of range with empty text changes nothing, but
                // the listener below is still called.
                if (rowPos < mTableDatas.size() && coloumpos < mTableDatas.get(0).size()) {
                    ListUtils.updateTabList(mTableDatas, rowPos, coloumpos, text);
                } else if (!ToolUtils.isNullOrEmpty(text)) {//指定位置超出范围，
                    //先更新数据
                    ListUtils.updateTabList(mTableDatas, rowPos, coloumpos, text);
                    //再更新界面
                    mLockTableView.setTableDatas(mTableDatas);
                }
                // Runs after every edit callback, whether or not any data was written.
                if (onTableChangeListener != null) {
                    onTableChangeListener.onTabDataUpdate(mTableDatas);
                }
            }

            @Override
            public void onDoubleClick(int rowPos, int coloumePos) {
                Log.e("双击了具体元素", "  行：" + rowPos + "   列：" + coloumePos);
                // The listener passed in does nothing, so the dialog's own button handlers do all
                // the work.
                showChangeEditDialog(v -> {
                }, rowPos, coloumePos);
            }

            //刷新当前传递正在编辑的单元信息
            @Override
            public void onEditFocus(View view, int rowPos, int coloumePos) {
                Log.e("输入行位置发送变化了",
                        "  行：" + rowPos + "   列：" + coloumePos + "    " + mTableDatas.size() + "   " + mTableDatas.get(0).size());
                // Storing the position here is what later row, column and focus actions rely on.
                currentRowPos = rowPos;
                currentColoumPos = coloumePos;
                if (onTableChangeListener != null) {
                    onTableChangeListener.onTabCurrentPosition(currentRowPos, currentColoumPos);
                }
                if (mLockTableView != null) {
                    // Highlights the whole row of the focused cell; the column argument is -1.
                    mLockTableView.setTargetRowBackground(currentRowPos, -1);
                }
            }
        })
                .setOnItemSeletor(R.color.dashline_color) //设置点击选择框的颜色
                .show();

        //是否启用滑动刷新和加载
        mLockTableView.getTableScrollView().setPullRefreshEnabled(false);
        mLockTableView.getTableScrollView().setLoadingMoreEnabled(false);
        mLockTableView.getTableScrollView().setRefreshProgressStyle(4);
    }

    /**
     * Edits one cell in a centered dialog. If the position is past the end of its row, OK appends
     * a new last column to the table instead of overwriting a cell.
     */
    protected void showChangeEditDialog(View.OnClickListener clickListener, final int rowPos, final int coloumePos) {
        // The keyboard is hidden before the dialog opens so it does not stay over the dialog.
        ToolUtils.hideSoftInput(getActivity());
        System.out.println("  showChangeEditDialog  " + getActivity());
        DialogPlusBuilder mDialogplus = DialogPlus.newDialog(getActivity());
        mDialogplus.setContentHolder(new ViewHolder(R.layout.changtitletext_dialog_layout));
        mDialogplus.setGravity(Gravity.CENTER);
        final DialogPlus dialog = mDialogplus.create();
        dialog.show();
        // The views are looked up after show(), from the holder that the dialog inflated.
        View p_holdar = mDialogplus.getHolder().getInflatedView();
        final Button ok_btn = (Button) p_holdar.findViewById(R.id.ok_btn);
        Button cancel_btn = (Button) p_holdar.findViewById(R.id.cancel_btn);
        final Button delete_lie_btn = (Button) p_holdar.findViewById(R.id.delete_lie_btn);
        // When the position is one past row 0's last cell (column 3 in a 3-column table), there is
        // no column to act on yet, so the column button is hidden.
        if (coloumePos == mTableDatas.get(0).size()) {
            delete_lie_btn.setVisibility(View.GONE);
        }
        final EditText title_et = (EditText) p_holdar.findViewById(R.id.title_et);
        // The field is filled from the cell when it exists and left empty otherwise.
        if (rowPos < mTableDatas.size() && coloumePos < mTableDatas.get(rowPos).size()) {
            title_et.setText(mTableDatas.get(rowPos).get(coloumePos));
        } else {
            title_et.setText("");
        }
        // Tapping the text field keeps the dialog open and the field focused.
        title_et.setOnClickListener(v -> {
            title_et.requestFocus();
        });
        cancel_btn.setOnClickListener(v -> {
            dialog.dismiss();
        });
        delete_lie_btn.setOnClickListener(v -> {
            dialog.dismiss();
            // The column menu opens 800 ms after the dismiss, not at once.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    tableColoumControl(coloumePos);
                }
            }, 800);
        });
        ok_btn.setOnClickListener(v -> {
            dialog.dismiss();
            // An existing cell is changed only when the text differs, so the table is reset and
            // the listener called only on a real change.
            if (rowPos < mTableDatas.size() && coloumePos < mTableDatas.get(rowPos).size()) {
                if (!title_et.getText().toString().equals(mTableDatas.get(rowPos).get(coloumePos))) {
                    mTableDatas.get(rowPos).set(coloumePos, title_et.getText().toString());
                    mLockTableView.setTableDatas(mTableDatas);
                    if (onTableChangeListener != null) {
                        onTableChangeListener.onTabDataUpdate(mTableDatas);
                    }
                }
            } else {//扩列操作
                // Extends every row by one cell: the row at rowPos gets the typed text and the
                // others get "". Example: 2 rows of 3 and position (1, 3) give row 0 a blank 4th
                // cell and row 1 the text.
                for (int i = 0; i < mTableDatas.size(); i++) {
                    if (i == rowPos) {
                        mTableDatas.get(rowPos).add(title_et.getText().toString());
                    } else {
                        mTableDatas.get(i).add("");
                    }
                }
                mLockTableView.setTableDatas(mTableDatas);
                if (onTableChangeListener != null) {
                    onTableChangeListener.onTabDataUpdate(mTableDatas);
                }
            }
            // The caller's listener runs after either branch, with the OK button as its view.
            if (clickListener != null) {
                clickListener.onClick(v);
            }
        });
    }

    /**
     * 确认删除行或列
     *
     * @param onClickListener
     * @param tiShiInfo
     * @param delete_lie      flase 为行，true为列
     */
    protected void showDeleteRowColoumDialog2(View.OnClickListener onClickListener, final String tiShiInfo, boolean delete_lie, final int coloumPos) {
        //标记当前删除的列
        if (delete_lie) {
            // Marks the column as pending deletion in the table; the dismiss listener below resets
            // the mark to -1.
            mLockTableView.setDeleteColoumPos(coloumPos);
        }
        // Title, message and button texts are fixed to column deletion, whatever delete_lie says.
        SweetAlertDialog dialog = new SweetAlertDialog(getContext(), SweetAlertDialog.ERROR_TYPE).
                setTitleText("删除整列吗?")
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
                        // On confirm the listener is called with a null view, so it must not use
                        // its argument.
                        sDialog.dismissWithAnimation();
                        if (onClickListener != null) {
                            onClickListener.onClick(null);
                        }
                    }
                });
        // Resets the deletion mark on every close, whether by confirm, cancel or otherwise.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mLockTableView.setDeleteColoumPos(-1);
            }
        });
        dialog.show();
    }

    /**
     * 确认删除行或列
     *
     * @param onClickListener
     * @param tiShiInfo
     * @param delete_lie      flase 为行，true为列
     */
    protected void showDeleteRowColoumDialog(View.OnClickListener onClickListener, final String tiShiInfo, boolean delete_lie, final int coloumPos) {
        //标记当前删除的列
        if (delete_lie) {
            // Only column deletions are marked; row deletions pass false and skip this.
            mLockTableView.setDeleteColoumPos(coloumPos);
        }
        DialogPlusBuilder mDialogplus = DialogPlus.newDialog(getActivity());
        mDialogplus.setContentHolder(new ViewHolder(R.layout.message_tixing_dialog_layout));
        mDialogplus.setGravity(Gravity.BOTTOM);
        // Clears the column deletion mark whenever the dialog closes, including OK, cancel and
        // tapping the message.
        mDialogplus.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(@NonNull DialogPlus dialog) {
                //取消删除列的标记
                System.out.println("   setOnDismissListener  ");
                mLockTableView.setDeleteColoumPos(-1);
            }
        });
        final DialogPlus dialog = mDialogplus.create();
        dialog.show();
        View p_holdar = mDialogplus.getHolder().getInflatedView();
        final Button ok_btn = (Button) p_holdar.findViewById(R.id.ok_btn);
        Button cancel_btn = (Button) p_holdar.findViewById(R.id.cancel_btn);
        final TextView content_tv = (TextView) p_holdar.findViewById(R.id.content_tv);
        // The message comes from the caller, so the same bottom dialog serves rows and columns.
        content_tv.setText(tiShiInfo);
        content_tv.setOnClickListener(v -> {
            dialog.dismiss();
        });
        cancel_btn.setOnClickListener(v -> {
            dialog.dismiss();
        });
        ok_btn.setOnClickListener(v -> {
            // The dialog is dismissed first, so the deletion mark is already -1 when the caller's
            // listener runs.
            dialog.dismiss();
            if (onClickListener != null) {
                onClickListener.onClick(v);
            }
        });
    }

    /**
     * 移除当前所在的行
     */
    public void removeCurrentEditRows() {
        // The confirm dialog opens 800 ms later; the row taken is currentRowPos at the moment OK
        // is pressed.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                showDeleteRowColoumDialog(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes the row and redraws, then passes the removed index to the
                        // listener so it can match the change.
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
     * 列换操作
     *
     * @param coloumPos
     */
    private void tableColoumControl(final int coloumPos) {
        // Builds the column menu: delete, add on the left, and add on the right only when a column
        // exists to the right.
        CoolDialogView coolDialogView = new CoolDialogView();
        coolDialogView.addDeleteButton("删除整列", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                removeCurrentEditColoum(coloumPos);
            }
        }, 0);
        coolDialogView.addNormalButton("左侧添加一列", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLockTableView != null) {
                    addAColoum(coloumPos, true);
                }
            }
        }, 1);
        // For the last column (index 3 of 4) the add-on-the-right entry is left out.
        if (coloumPos < mTableDatas.get(0).size() - 1) {// 增加内部检测 超不过最后一列
            coolDialogView.addNormalButton("右侧添加一列", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mLockTableView != null) {
                        addAColoum(coloumPos, false);
                    }
                }
            }, 2);
        }
        coolDialogView.show(getActivity());
    }

    /**
     * 行操作
     */
    public void tableRowControl() {
        // Row menu for currentRowPos; it shows nothing for the header row or for a position equal
        // to the row count.
        CoolDialogView coolDialogView = new CoolDialogView();
        if (currentRowPos == 0 || currentRowPos == mTableDatas.size()) {
            //表头或者尾行不去执行任何操作
            return;
        }

        coolDialogView.addDeleteButton("删除整行", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                removeCurrentEditRows();
            }
        }, 3);
        coolDialogView.addNormalButton("上部插入一行", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLockTableView != null) {
                    addARow(currentRowPos, true);
                }
            }
        }, 1);
        // Insert-below is offered only when the current row is not the last one.
        if (currentRowPos < mTableDatas.size() - 1) {//增加内部检测 超不过最后一行
            coolDialogView.addNormalButton("下部插入一行", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mLockTableView != null) {
                        addARow(currentRowPos, false);
                    }
                }
            }, 2);
        }
        coolDialogView.show(getActivity());
    }

    /**
     * 移除当前所在的列
     */
    public void removeCurrentEditColoum(int coloumesPos) {
        // Hides the keyboard now and opens the confirm dialog 800 ms later.
        ToolUtils.hideSoftInput(getActivity());
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // A negative position falls back to the focused column, so -1 means the current
                // column.
                int coloumePos = coloumesPos >= 0 ? coloumesPos : currentColoumPos;
                showDeleteRowColoumDialog(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clears the mark before the data changes; the dismiss listener would also
                        // do this.
                        mLockTableView.setDeleteColoumPos(-1);
                        //移除实际数据
                        for (int i = 0; i < mTableDatas.size(); i++) {
                            // Removes that index from every row, so all rows keep the same length.
                            mTableDatas.get(i).remove(coloumePos);
                        }
                        mLockTableView.setTableDatas(mTableDatas);
                        if (onTableChangeListener != null) {
                            // The listener gets only the removed column index, not the list.
                            onTableChangeListener.onTabColoumRemove(coloumePos);
                        }
                    }
                }, "确定删除当前选中的列吗？", true, coloumePos);
            }
        }, 800);
    }


    /**
     * 添加一行
     */
    public void addARow(int rowPos, boolean up) {
        // Refuses once the list has maxRows rows; with maxRows at 2, only a one-row table passes.
        if (mTableDatas.size() > maxRows - 1) {
            ToolUtils.showToast(getContext(), "当前已达到最大行数，已无法新增行。请选择其他图表类型");
            return;
        }

        // Insert-above needs rowPos > 0, so nothing is ever inserted above the header. The new row
        // has one "" per header cell.
        if (up && rowPos > 0) {
            ArrayList<String> newList = new ArrayList<String>();
            for (int i = 0; i < mTableDatas.get(0).size(); i++) {
                newList.add("");
            }
            mTableDatas.add(rowPos, newList);
        } else if (!up && rowPos < mTableDatas.size() - 1) {
            ArrayList<String> newList = new ArrayList<String>();
            for (int i = 0; i < mTableDatas.get(0).size(); i++) {
                newList.add("");
            }
            mTableDatas.add(rowPos + 1, newList);
        }
        // The table is reset and the listener notified even when neither branch inserted a row.
        mLockTableView.setTableDatas(mTableDatas);
        if (onTableChangeListener != null) {
            onTableChangeListener.onTabRowAdded(mTableDatas, rowPos, up);
        }
    }

    /**
     * 添加一列
     */
    public void addAColoum(int coloumPos, boolean leftOrRight) {
        // Refuses once row 0 already has maxColoums cells.
        if (mTableDatas.get(0).size() > maxColoums - 1) {
            ToolUtils.showToast(getContext(), "当前已达到最大列数，已无法新增列。请选择其他图表类型");
            return;
        }
        // 左侧列
        if (leftOrRight && coloumPos > 0) {
            ArrayList<String> newList = new ArrayList<String>();
            for (int i = 0; i < mTableDatas.size(); i++) {
                mTableDatas.get(i).add(coloumPos, "");
            }
        } else if (!leftOrRight && coloumPos < mTableDatas.get(0).size() - 1) {// 右侧列
            boolean isLast = coloumPos == mTableDatas.get(0).size() - 1 ? true : false;
            for (int i = 0; i < mTableDatas.size(); i++) {
                if (isLast) {
                    mTableDatas.get(i).add("");
                } else {
                    mTableDatas.get(i).add(coloumPos + 1, "");
                }
            }
        }
        mLockTableView.setTableDatas(mTableDatas);
        if (onTableChangeListener != null) {
            // The three-argument listener call reports the list, position and side, and runs even
            // when no column was added.
            onTableChangeListener.onTabColoumRemove(mTableDatas, coloumPos, leftOrRight);
        }
    }


    /**
     * 上下左右的控制
     *
     * @param direction
     */
    public void setNextEditFocusable(FocusDirection direction) {
        EditText edit_text = null;
        switch (direction) {
            case TOLEFT:
                // Left and up pass the neighbour's index straight to getTargetPosEdit, and only a
                // non-null result gets focus.
                edit_text = mLockTableView.getTargetPosEdit(currentRowPos, currentColoumPos - 1);
                break;
            case TORIGHT:
                // Right stops only when the stored column is already past row 0's last index;
                // otherwise the next column is requested.
                if (currentColoumPos > mTableDatas.get(0).size() - 1) {
                    ToolUtils.showToast(getContext(), "已经处于最后一列");
                    return;
                }
                edit_text = mLockTableView.getTargetPosEdit(currentRowPos, currentColoumPos + 1);
                break;
            case TOTOP:
                edit_text = mLockTableView.getTargetPosEdit(currentRowPos - 1, currentColoumPos);
                break;
            case TOBOTTOM:
                // Down stops only when the stored row is already past the last row index.
                if (currentRowPos > mTableDatas.size() - 1) {
                    ToolUtils.showToast(getContext(), "已经处于最后一行");
                    return;
                }
                edit_text = mLockTableView.getTargetPosEdit(currentRowPos + 1, currentColoumPos);
                break;
        }
        if (edit_text != null) {
            // The cell is made focusable before requestFocus, because requestFocus does nothing on
            // a view that cannot take focus.
            edit_text.setFocusable(true);
            edit_text.setFocusableInTouchMode(true);
            // 获取焦点
            edit_text.requestFocus();
            // Puts the cursor after the last character so typing adds to the existing text; an
            // empty cell needs no selection.
            if (!ToolUtils.isNullOrEmpty(edit_text.getText().toString())) {
                edit_text.setSelection(edit_text.getText().toString().length());
            }
        }
    }


}
