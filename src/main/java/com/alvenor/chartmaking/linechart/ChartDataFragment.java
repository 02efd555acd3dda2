/*
 * Hosts an editable grid, a LockTableView built from a list of rows of strings, and keeps that
 * list in step with every cell edit, insert and delete. Cell edits, the double-tap dialog and the
 * row and column menus all change mTableDatas in place, push it back into the table with
 * setTableDatas and report the change to the OnTableChangeListener the host registers. onEditFocus
 * records the focused row and column, and the row menu, row removal, column removal with a
 * negative position and focus moves all read that shared position. Row and column deletes and the
 * column menu open after an 800 ms main-thread delay, and each delete is confirmed in a bottom
 * dialog whose dismissal clears the table's delete-column mark.
 */
package com.alvenor.chartmaking.linechart;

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

public  class ChartDataFragment extends Fragment {

    private ConstraintLayout constraintLayout;
    private LockTableView mLockTableView;
    private PageViewModel pageViewModel;
    private static final String ARG_SECTION_NUMBER = "section_number";
    /**
     * Row-major grid: row 0 holds the headers shown in the locked first row, and the column
     * operations edit every row together so each row keeps as many cells as row 0.
     */
    ArrayList<ArrayList<String>> mTableDatas = new ArrayList<>();
    /**
     * Last focused cell as reported by onEditFocus, both 0 until a cell gets focus; operations
     * that take no position of their own read these.
     */
    private int currentRowPos;
    private int currentColoumPos;
    /**
     * Stays null until setLineChartActivity is called, so every notification checks it first and
     * edits made before then go unreported.
     */
    private OnTableChangeListener onTableChangeListener;

    /**
     * The index goes into the arguments bundle so it survives the fragment being re-created;
     * onCreate reads it back.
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
        // Falls back to 1 when the fragment was made without arguments.
        int index = 1;
        if (getArguments() != null) {
            index = getArguments().getInt(ARG_SECTION_NUMBER);
        }
        pageViewModel.setIndex(index);
    }

    /**
     * Registers the receiver of data, row, column and focus updates; nothing is reported while it
     * is unset.
     */
    public void setLineChartActivity(OnTableChangeListener onTableChangeListener){
         this.onTableChangeListener=onTableChangeListener;
    }


    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_chartdata, container, false);
        constraintLayout = root.findViewById(R.id.constraintLayout);
        // The table needs constraintLayout as its parent, so it is looked up first; each new view
        // rebuilds the table from the starting data and drops earlier edits.
        setTabLayout();
        return root;
    }

    /**
     * Null or empty input is ignored, so the table never gets an empty list from here. Otherwise
     * the caller's list itself is held from now on, so later edits here change the caller's list
     * too. Needs mLockTableView, so call it only after onCreateView.
     */
    public  void updateTabData( ArrayList<ArrayList<String>> mTableData ){
                if (mTableData!=null&&mTableData.size()>0) {
                    mTableDatas.clear();
                    this.mTableDatas = mTableData;
                    mLockTableView.setTableDatas(mTableDatas);
                }
    }

    private void setTabLayout(){
        // Every later edit changes the list returned here in place.
        mTableDatas = OrginalDatas.getLineOrginalList();
        mLockTableView = new LockTableView(getContext(), constraintLayout, mTableDatas);
        mLockTableView.setLockFristColumn(true) //是否锁定第一列
                .setLockFristRow(true) //是否锁定第一行
                .setMaxColumnWidth(100)//列最大宽度
                .setMinColumnWidth(60)//列最小宽度
                .setMinRowHeight(20)//行最小高度
                .setMaxRowHeight(100)//行最大高度
                .setTextViewSize(13)//单元格字体大小
                .setCellPadding(10)//设置单元格内边距(dp)
                .setFristRowBackGroudColor(R.color.table_head)//表头背景色
                .setTableHeadTextColor(R.color.beijin)//表头字体颜色
                .setTableContentTextColor(R.color.border_color)//单元格字体颜色
                .setNullableString("")//空值替换值
                .setTableViewListener(new LockTableView.OnTableViewListener() {
                    @Override
                    public void onTableViewScrollChange(int x, int y) {

                    }
                })
                .setTableViewRangeListener(new LockTableView.OnTableViewRangeListener() {
                    @Override
                    public void onLeft(HorizontalScrollView view) {

                    }

                    @Override
                    public void onRight(HorizontalScrollView view) {

                        Log.e("滚动边界", "滚动到最右边");


                    }
                })
                .setOnLoadingListener(new LockTableView.OnLoadingListener() {
                    @Override
                    public void onLoadMore(XRecyclerView view, ArrayList<ArrayList<String>> list) {

                        // Load-more is switched off below; if it still fires, the load is ended
                        // and the view is told there is nothing more, so it stops asking.
                        view.loadMoreComplete();
                        view.setNoMore(true);

                    }

                    @Override
                    public void onRefresh(XRecyclerView view, ArrayList<ArrayList<String>> list) {

                    }
                })
                .setOnItemClickListenter(new LockTableView.OnItemClickListenter() {
                    @Override
                    public void onItemClick(View item, int position) {
                        // A tap on a row only closes the keyboard; editing goes through the cell
                        // callbacks below.
                        ToolUtils.hideSoftInput(getActivity());
                    }
                })
                .setOnItemLongClickListenter(new LockTableView.OnItemLongClickListenter() {
                    @Override
                    public void onItemLongClick(View item, int position) {

                    }
                })
                .setOnItemColoumeTextClickListenter(new LockTableView.OnItemColoumeTextClickListenter() {
                    @Override
                    public void onItemColoumeClick(View coloume, final int row, int colounmPos) {
                        // Row 0 is the header: a single tap there only hints that double tap or
                        // long press edits it, and taps on other rows do nothing here.
                        if (row==0){
                            ToolUtils.hideSoftInput(getActivity());
                            ToolUtils.showToast(getContext(),"双击或长按可修改内容");
                            return;
                        }
                    }

                    @Override
                    // 编辑改变
                    public void onEditChanged(int row, int colound, String content) {
                        // Inside the grid the cell is written without reloading the table, as the
                        // text came from that cell's own edit box. Outside it, in the blank row or
                        // column past the data, only non-empty text grows the grid through
                        // ListUtils.updateTabList, and the table is reloaded to show it. The
                        // listener is told in every case, even when nothing was written.
                        if (row<mTableDatas.size()
                                &&colound<mTableDatas.get(0).size()){
                              ListUtils.updateTabList(mTableDatas,row,colound,content);
                        }else if (!ToolUtils.isNullOrEmpty(content)) {
                            ListUtils.updateTabList(mTableDatas,row,colound,content);
                            mLockTableView.setTableDatas(mTableDatas);
                        }
                        if (onTableChangeListener!=null){
                           onTableChangeListener.onTabDataUpdate(mTableDatas);
                        }
                    }

                    @Override
                    public void onDoubleClick(int row, int coloumPos) {
                        Log.e("双击了具体元素","  行："+row+"   列："+coloumPos );
                        // The passed listener is empty, so the dialog's own OK handler does all
                        // the work.
                        showChangeEditDialog(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                            }
                        },row,coloumPos);
                    }

                    @Override
                    public void onEditFocus(View lastHaveFocusView, int postion, int colound) {
                        Log.e("输入行位置发送变化了","  行："+postion+"   列："+colound+"    "+mTableDatas.size()+"   "+mTableDatas.get(0).size() );
                        // These are the shared cursor read by tableRowControl,
                        // removeCurrentEditRows, removeCurrentEditColoum and setNextEditFocusable.
                        currentRowPos=postion;
                        currentColoumPos=colound;
                        if (onTableChangeListener!=null){
                             onTableChangeListener.onTabCurrentPosition(currentRowPos,currentColoumPos);
                        }
                        if (mLockTableView!=null){
                            mLockTableView.setTargetRowBackground(currentRowPos,-1);
                        }
                    }
                })
                .setOnItemSeletor(R.color.dashline_color)//设置Item选中色
                .show(); //显示表格,此方法必须调用
        // Done after show() so the table's scroll view exists; with both switched off, the refresh
        // and load-more callbacks above normally stay idle.
        mLockTableView.getTableScrollView().setPullRefreshEnabled(false);//设置是否可以下拉刷新
        mLockTableView.getTableScrollView().setLoadingMoreEnabled(false);//设置是否可以上拉加载

        mLockTableView.getTableScrollView().setRefreshProgressStyle(4);//设置刷新提示样式

    }

    /**
     * Edits one cell in a centred dialog, p being the row and colound the column; either may be
     * one past the data, meaning the blank row or column after it. The delete-column button is
     * hidden on that blank column, as there is nothing there to delete. OK calls mListenter after
     * any data change, whether or not the text changed.
     */
    protected void showChangeEditDialog(final View.OnClickListener mListenter, int p,int colound) {
        ToolUtils.hideSoftInput(getActivity());
        System.out.println("  showChangeEditDialog  " +getActivity());
        DialogPlusBuilder dialogPlusBuilder = DialogPlus.newDialog(getActivity());
        dialogPlusBuilder.setContentHolder(new ViewHolder(R.layout.changtitletext_dialog_layout));
        dialogPlusBuilder.setGravity(Gravity.CENTER);

        DialogPlus dialog = dialogPlusBuilder.create();
        dialog.show();
        View holderView = dialogPlusBuilder.getHolder().getInflatedView();
        Button okBtn = holderView.findViewById(R.id.ok_btn);
        Button cancelBtn = holderView.findViewById(R.id.cancel_btn);
        Button deleteLieBtn = holderView.findViewById(R.id.delete_lie_btn);
        if (colound==mTableDatas.get(0).size()){
               deleteLieBtn.setVisibility(View.GONE);
        }
        final EditText et = (EditText) holderView.findViewById(R.id.title_et);
        // An out-of-range cell opens with an empty field instead of throwing; e.g. with 5 rows, p
        // = 5 shows a blank field.
        if (p<mTableDatas.size()&&colound<mTableDatas.get(p).size()){
            et.setText(mTableDatas.get(p).get(colound));
        }else{
             et.setText("");
        }
        et.setOnClickListener(view -> {
            et.requestFocus();
        });
        cancelBtn.setOnClickListener(view -> dialog.dismiss());
        // Closes this dialog first and opens the column menu 800 ms later on the main thread, once
        // this dialog has had time to close.
        deleteLieBtn.setOnClickListener(view -> {
            dialog.dismiss();
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    tableColoumControl(colound);
                }
            },800);


        });
        okBtn.setOnClickListener(v -> {
            dialog.dismiss();
            if (p<mTableDatas.size()&&colound<mTableDatas.get(p).size()){
                // Unchanged text causes no write, reload or notification.
                if (!et.getText().toString().equals(mTableDatas.get(p).get(colound))){
                    mTableDatas.get(p).set(colound,et.getText().toString());
                    mLockTableView.setTableDatas(mTableDatas);
                    if (onTableChangeListener!=null){
                           onTableChangeListener.onTabDataUpdate(mTableDatas);
                    }
                }
            }else{
                // The empty row below the data grows the table the same way an edit there does. Past
                // the last column, one cell is appended to every row so all rows stay the same
                // width. Only row p gets the typed text. Example: 3 columns, OK on row 2, column 3
                // gives every row 4 cells, and row 2's new cell holds the text.
                if (p>=mTableDatas.size()){
                    ListUtils.updateTabList(mTableDatas, p, colound, et.getText().toString());
                }else
                for (int i = 0; i < mTableDatas.size(); i++) {

                    if (i==p){
                        mTableDatas.get(p).add(et.getText().toString());
                    }else{
                        mTableDatas.get(i).add("");
                    }

                }
                mLockTableView.setTableDatas(mTableDatas);
                if (onTableChangeListener!=null){
                    onTableChangeListener.onTabDataUpdate(mTableDatas);
                }
            }

            if (mListenter != null) {
                mListenter.onClick(v);
            }
        });
    }



    /**
     * Bottom confirmation sheet showing content. With leftColoum true, column pos is marked in the
     * table as the one to delete until the sheet is dismissed, whichever way it closes. Only OK
     * runs mListenter; tapping the message or Cancel just closes it.
     */
    protected void showDeleteRowColoumDialog(final View.OnClickListener mListenter,String content,boolean leftColoum, int pos) {
        if (leftColoum){
            mLockTableView.setDeleteColoumPos(pos);
        }
        DialogPlusBuilder dialogPlusBuilder = DialogPlus.newDialog(getActivity());
        dialogPlusBuilder.setContentHolder(new ViewHolder(R.layout.message_tixing_dialog_layout));
        dialogPlusBuilder.setGravity(Gravity.BOTTOM);
        dialogPlusBuilder.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogPlus dialog) {
                System.out.println("   setOnDismissListener  ");
                mLockTableView.setDeleteColoumPos(-1);
            }
        });
        DialogPlus dialog = dialogPlusBuilder.create();
        dialog.show();
        View holderView = dialogPlusBuilder.getHolder().getInflatedView();
        Button okBtn = holderView.findViewById(R.id.ok_btn);
        Button cancelBtn = holderView.findViewById(R.id.cancel_btn);
        TextView contentTv = holderView.findViewById(R.id.content_tv);
        contentTv.setText(content);
        contentTv.setOnClickListener(view -> {
            dialog.dismiss();
        });
        cancelBtn.setOnClickListener(view -> dialog.dismiss());
        okBtn.setOnClickListener(v -> {
            dialog.dismiss();
            if (mListenter != null) {
                mListenter.onClick(v);
            }
        });
    }

    /**
     * Same contract as showDeleteRowColoumDialog, shown as an error-style SweetAlertDialog with
     * fixed texts; content is not displayed, and mListenter receives null instead of a view.
     */
    protected void showDeleteRowColoumDialog2(final View.OnClickListener mListenter,String content,boolean leftColoum, int pos) {
        if (leftColoum){
            mLockTableView.setDeleteColoumPos(pos);
        }
        SweetAlertDialog
                sweetAlertDialog = new SweetAlertDialog(getContext(), SweetAlertDialog.ERROR_TYPE)
                .setTitleText("删除整列吗?")
                .setContentText("确定要删除整个列的数据吗!")
                .setConfirmText("确认删除")
                .setCancelText("取消")
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                    }
                })
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismissWithAnimation();
                        if (mListenter != null) {
                            mListenter.onClick(null);
                        }

                    }
                });
        sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Runs after both cancel and confirm, since each of them dismisses the dialog.
                mLockTableView.setDeleteColoumPos(-1);
            }
        });
        sweetAlertDialog.show();

    }

    /**
     * Deletes the row at currentRowPos after confirmation; the position is read when OK is
     * pressed, not when this is called, so moving focus while the dialog is open changes which row
     * goes. The listener gets the shrunk list and the removed index.
     */
    public void removeCurrentEditRows(){
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                showDeleteRowColoumDialog(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mTableDatas.remove(currentRowPos);
                        mLockTableView.setTableDatas(mTableDatas);
                        if (onTableChangeListener!=null){
                               onTableChangeListener.onTabRowRemove(mTableDatas,currentRowPos);
                        }
                    }
                },"确定删除当前选中的行吗？",false,0);
            }
        },800);

    }

    /**
     * Column menu for coloumPos: delete and insert-left are always offered, insert-right only
     * before the last column, e.g. with 4 columns for positions 0 to 2. For column 0, insert-left
     * changes no data, since addAColoum needs a position above 0.
     */
    private void tableColoumControl(int coloumPos) {
        CoolDialogView mDialog = new CoolDialogView();
        mDialog.addDeleteButton("删除整列", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                removeCurrentEditColoum(coloumPos);
            }
        },0);

        mDialog.addNormalButton("左侧添加一列", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mLockTableView!=null){
                    addAColoum(coloumPos,true);
                }
            }
        },1);
        if (coloumPos<mTableDatas.get(0).size()-1){
            mDialog.addNormalButton("右侧添加一列", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mLockTableView!=null){
                        addAColoum(coloumPos,false);
                    }
                }
            },2);
        }

        mDialog.show(getActivity());
    }

    /**
     * Row menu for currentRowPos; nothing is shown for row 0, the header, or for the blank row one
     * past the data. Insert-below appears only above the last row: with 5 rows and focus on row 4
     * only delete and insert-above are offered.
     */
    public void tableRowControl() {
        CoolDialogView mDialog = new CoolDialogView();
        if (currentRowPos==0||currentRowPos==mTableDatas.size()){ // 第一行无法控制
            return;
        }
                mDialog.addDeleteButton("删除整行", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                removeCurrentEditRows();
            }
        },3);

        mDialog.addNormalButton("上部插入一行", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mLockTableView!=null){
                    addARow(currentRowPos,true);
                }
            }
        },1);

        if (currentRowPos<mTableDatas.size()-1){  // 如果是最后一行 不显示下部插入
            mDialog.addNormalButton("下部插入一行", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mLockTableView!=null){
                        addARow(currentRowPos,false);
                    }
                }
            },2);

        }

        mDialog.show(getActivity());
    }

    /**
     * Removes one column after an 800 ms delay and confirmation; the index is taken out of every
     * row so all rows keep equal length.
     */
    public  void  removeCurrentEditColoum(final int coloumesPos){
        ToolUtils.hideSoftInput(getActivity());
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    // A negative argument means the focused column, read when this delayed task
                    // runs, not when removeCurrentEditColoum was called.
                    int coloumePos=coloumesPos<0?currentColoumPos:coloumesPos;
                       showDeleteRowColoumDialog(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The delete mark is cleared before the data reload.
                                mLockTableView.setDeleteColoumPos(-1);
                                for (int i = 0; i < mTableDatas.size(); i++) {
                                    mTableDatas.get(i).remove(coloumePos);
                                }
                                mLockTableView.setTableDatas(mTableDatas);
                                if (onTableChangeListener!=null){
                                    onTableChangeListener.onTabColoumRemove(coloumePos);
                                }
                            }
                        },"确定删除当前选中的列吗？",true,coloumePos);
                }
            },800);
    }


    /**
     * The currentRowPos parameter hides the field of the same name. A blank row as wide as row 0
     * goes above or below it; above is refused for the header row 0, below for the last row. With
     * 5 rows, up at 2 inserts at index 2, down at 2 at index 3, down at 4 adds nothing. The table
     * is reloaded and the listener told in every case, even when nothing was inserted.
     */
    public void  addARow(int currentRowPos,boolean up){
        if (up&&currentRowPos>0){
            ArrayList<String> nnewArray = new ArrayList<>();
            for (int j = 0; j < mTableDatas.get(0).size(); j++) {
                nnewArray.add("");
            }
            mTableDatas.add(currentRowPos,nnewArray);
        }else if (!up&&currentRowPos<mTableDatas.size()-1){
            ArrayList<String> nnewArray = new ArrayList<>();
            for (int j = 0; j < mTableDatas.get(0).size(); j++) {
                nnewArray.add("");
            }
            mTableDatas.add(currentRowPos+1,nnewArray);
        }

        mLockTableView.setTableDatas(mTableDatas);
        if (onTableChangeListener!=null){
            onTableChangeListener.onTabRowAdded(mTableDatas,currentRowPos,up);
        }
    }

    /**
     * Puts an empty cell into every row at the same index so rows stay equal in width. Left
     * inserts at currentPos and needs it above 0, so column 0 never moves; right inserts at
     * currentPos+1 and needs currentPos before the last column. With 4 columns, right of 1 inserts
     * at index 2, giving 5. Reload and notification happen even if nothing was added.
     */
    public void addAColoum(int currentPos, boolean left) {
        if (left&&currentPos>0){
            ArrayList<String> nnewArray = new ArrayList<>();
            for (int j = 0; j < mTableDatas.size(); j++) {
                mTableDatas.get(j).add(currentPos,"");
            }
        }else if (!left&&currentPos<mTableDatas.get(0).size()-1){
            boolean add=currentPos==(mTableDatas.get(0).size()-1);
            for (int j = 0; j < mTableDatas.size(); j++) {
                if (add){
                    mTableDatas.get(j).add("");
                }else{
                    mTableDatas.get(j).add(currentPos+1,"");
                }
            }
        }
        mLockTableView.setTableDatas(mTableDatas);
        if (onTableChangeListener!=null){
            onTableChangeListener.onTabDataUpdate(mTableDatas);
        }
    }

    /**
     * Directions for setNextEditFocusable, relative to the focused cell.
     */
    public enum FocusDirection{
        TOLEFT,
        TORIGHT,
        TOTOP,
        TOBOTTOM
    }

    /**
     * Moves focus one cell from the stored position: TORIGHT from row 2, column 1 asks the table
     * for the edit box at row 2, column 2. TORIGHT and TOBOTTOM show a toast and stop only when
     * the position is already beyond the last data column or row. A null edit box from the table
     * leaves focus where it is.
     */
    public  void setNextEditFocusable( FocusDirection focusDirection){
        EditText targetFocusEdit =null;

        switch (focusDirection) {
            case TOLEFT:
                targetFocusEdit=mLockTableView.getTargetPosEdit(currentRowPos,currentColoumPos-1);
                break;
            case TORIGHT:
                if (currentColoumPos>mTableDatas.get(0).size()-1) {
                    ToolUtils.showToast(getContext(),"已经处于最后一列");
                    return;
                }
                targetFocusEdit=mLockTableView.getTargetPosEdit(currentRowPos,currentColoumPos+1);
                break;
            case TOTOP:
                targetFocusEdit=mLockTableView.getTargetPosEdit(currentRowPos-1,currentColoumPos);
                break;
            case TOBOTTOM:
                if (currentRowPos>mTableDatas.size()-1){
                    ToolUtils.showToast(getContext(),"已经处于最后一行");
                    return;
                }
                targetFocusEdit=mLockTableView.getTargetPosEdit(currentRowPos+1,currentColoumPos);
                break;
        }
        if (targetFocusEdit!=null){
            // requestFocus has no effect on a view that cannot take focus, so focusability is set
            // first.
            targetFocusEdit.setFocusable(true);
            targetFocusEdit.setFocusableInTouchMode(true);
            targetFocusEdit.requestFocus();
            // Puts the cursor after existing text so typing adds to it.
            if (!ToolUtils.isNullOrEmpty(targetFocusEdit.getText().toString())){
                targetFocusEdit.setSelection(targetFocusEdit.getText().toString().length());
            }

        }
    }




}
