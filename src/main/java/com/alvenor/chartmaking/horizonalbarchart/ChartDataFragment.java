/*
 * Lets the user edit a grid of string cells shown in a LockTableView and reports each change to an
 * OnTableChangeListener. onCreateView builds the table from OrginalDatas starting data. Cell
 * callbacks record the focused row and column, and the row menu, row removal, negative-index
 * column removal and focus moves read those values later. Cells change through inline editing or a
 * double-click dialog; row and column menus insert or delete, and every delete waits 800 ms on the
 * main thread before asking for confirmation. After a change mTableDatas is handed back to the
 * table with setTableDatas and then to the listener.
 */
package com.alvenor.chartmaking.horizonalbarchart;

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

/**
  *  图表内容编辑类
 */
public class ChartDataFragment extends Fragment {
    /**
     * Bundle key under which newInstance stores the section index that onCreate reads back.
     */
    private static final String ARG_SECTION_NUMBER = "section_number";

    /**
     * Scoped to this fragment; it only receives the section index.
     */
    private PageViewModel pageViewModel;

    /**
     * Created in setTabLayout during onCreateView, so every method that uses it needs the view to
     * have been built first.
     */
    private LockTableView mLockTableView;

    private ConstraintLayout constraintLayout;

    /**
     * Outer list holds rows, inner lists hold cells, and row 0 is the header. The same list object
     * is passed to the listener callbacks.
     */
    ArrayList<ArrayList<String>> mTableDatas = new ArrayList<>();

   /**
    * Optional; each callback site checks it for null first.
    */
   private  OnTableChangeListener onTableChangeListener;

    /**
     * Cell that last received focus, written only by onEditFocus (both start at 0).
     * tableRowControl, removeCurrentEditRows, setNextEditFocusable and negative-index
     * removeCurrentEditColoum read these values instead of taking a position.
     */
    private int currentRowPos,currentColoumPos;

    /**
     * Size caps passed to the table and checked by addARow and addAColoum: with 6, a table that
     * already has 6 rows or 6 columns gets no more.
     */
    private int maxRows = 6,maxColoums = 6;

    /**
     * Stores the index in the fragment arguments, where onCreate picks it up.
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
        // Falls back to index 1 when the fragment was created without arguments.
        pageViewModel = ViewModelProviders.of(this).get(PageViewModel.class);
        int index = 1;
        if (getArguments() != null) {
            index = getArguments().getInt(ARG_SECTION_NUMBER);
        }
        pageViewModel.setIndex(index);
    }

    /**
     * Despite its name, this stores any listener; edits made before it is set are not reported.
     */
    public void setLineChartActivity(OnTableChangeListener onTableChangeListener){
        this.onTableChangeListener= onTableChangeListener;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        // constraintLayout must be looked up before setTabLayout, because the LockTableView is
        // constructed into it.
        View root = inflater.inflate(R.layout.fragment_chartdata, container, false);
        constraintLayout = root.findViewById(R.id.constraintLayout);
        setTabLayout();

        return root;
    }

    /**
     *  设置新的数据
      * @param tableData
     */
    public void updateTabData(ArrayList<ArrayList<String>> tableData){
        // Null or empty input is ignored. Otherwise the old list is emptied and the caller's list
        // becomes mTableDatas itself, so anyone still holding the previous list sees it cleared.
        if (tableData != null && tableData.size() > 0){
            this.mTableDatas.clear();
            this.mTableDatas = tableData;
            this.mLockTableView.setTableDatas(mTableDatas);
        }
    }

    /**
     * 表格布局
     */
    private void setTabLayout() {
        // The chained setters only configure the table; nothing is drawn until show() at the end
        // of the chain.
        mTableDatas = OrginalDatas.getLineOrginalList();
        mLockTableView = new LockTableView(getContext(), constraintLayout, mTableDatas);
        mLockTableView.setMaxRowColoum(maxRows,maxColoums);
        mLockTableView.setLockFristColumn(true) //是否锁定第一列
                .setLockFristRow(true) //是否锁定标题
                .setMaxColumnWidth(100) //列最大宽度
                .setMinColumnWidth(60) //列最小宽度
                .setMinRowHeight(20) //行最小高度
                .setMaxRowHeight(100) //行最大高度
                .setTextViewSize(13) //单元格字体大小
                .setCellPadding(10) //设置单元格内边距(dp)
                .setFristRowBackGroudColor(R.color.table_head)//表头背景色
                .setTableHeadTextColor(R.color.beijin) //表头字体颜色
                .setTableContentTextColor(R.color.border_color) //单元格字体颜色
                .setNullableString("") //空值替换值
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
                        Log.e("滚动边界","滚动到最右边");
                    }
                })
                .setOnLoadingListener(new LockTableView.OnLoadingListener() {
                    @Override
                    public void onRefresh(final XRecyclerView view, final ArrayList<ArrayList<String>> mTableDatas) {
                    }

                    @Override
                    public void onLoadMore(XRecyclerView view, ArrayList<ArrayList<String>> mTableDatas) {
                            // Ends any load-more at once and marks that there is no more, so the
                            // footer never waits for data.
                            view.loadMoreComplete();
                            view.setNoMore(true);
                    }
                })
                .setOnItemClickListenter((v, position) -> {
                    ToolUtils.hideSoftInput(getActivity());
                })
                .setOnItemLongClickListenter((v, position) -> {
                    }
                )
                .setOnItemColoumeTextClickListenter(new LockTableView.OnItemColoumeTextClickListenter() {
                    @Override
                    public void onItemColoumeClick(View v, int rowPos, int coloumPos) {
                        // A tap on a header cell only hides the keyboard and shows a hint that
                        // editing needs a double-click or long press.
                        if ( rowPos == 0) {
                            ToolUtils.hideSoftInput(getActivity());
                            ToolUtils.showToast(getContext(),"双击或长按可修改内容");
                        }
                    }

                    @Override
                    public void onEditChanged(int rowPos, int coloumPos, String changeValue) {
                        // Bounds use the row count and row 0's width. An in-range edit is written
                        // through ListUtils without calling setTableDatas. A position past the
                        // data is stored only for non-empty text, followed by a redraw, so an
                        // empty entry there changes nothing.
                        if (rowPos < mTableDatas.size() && coloumPos < mTableDatas.get(0).size()) {
                            ListUtils.updateTabList(mTableDatas, rowPos, coloumPos, changeValue);
                        } else if (!ToolUtils.isNullOrEmpty(changeValue)) {
                            ListUtils.updateTabList(mTableDatas, rowPos, coloumPos, changeValue);
                            mLockTableView.setTableDatas(mTableDatas);
                        }

                        // The listener is notified on every edit, including an empty out-of-range
                        // one that stored nothing.
                        if ( onTableChangeListener != null ){
                            onTableChangeListener.onTabDataUpdate(mTableDatas);
                        }
                    }

                    @Override
                    public void onDoubleClick(final int rowPos, final int coloumPos) {
                          Log.e("双击了具体元素","  行："+rowPos+"   列："+coloumPos);
                        // Opens the edit dialog for that cell; the listener passed in does
                        // nothing.
                        showChangeEditDialog(v -> {

                        },rowPos,coloumPos);
                    }

                    //输入行位置发送变化了
                    @Override
                    public void onEditFocus(View v, int rowPos, int coloumPos) {
                        // This log line reads row 0, so it assumes the grid has at least one row.
                        Log.e("输入行位置发送变化了","  行："+rowPos+"   列："+coloumPos + "    " + mTableDatas.size() + "   " + mTableDatas.get(0).size());
                        // Saving the position here is what the row menu, focus moves and removals
                        // depend on.
                        currentRowPos = rowPos;
                        currentColoumPos = coloumPos;
                        if ( onTableChangeListener != null ){
                            onTableChangeListener.onTabCurrentPosition(currentRowPos,currentColoumPos);
                        }

                        if ( mLockTableView != null) {
                            // Highlights the whole focused row; -1 is passed as the column.
                            mLockTableView.setTargetRowBackground(currentRowPos,-1);
                        }
                    }
                })
                .setOnItemSeletor(R.color.dashline_color)
                .show(); //显示表格
        // Runs after show(), on the scroll view the table has built, switching off pull-to-refresh
        // and load-more.
        mLockTableView.getTableScrollView().setPullRefreshEnabled(false); //是否启用下拉刷新
        mLockTableView.getTableScrollView().setLoadingMoreEnabled(false);  //是否启用上拉加载更多
        mLockTableView.getTableScrollView().setRefreshProgressStyle(4);//设置下拉刷新样式
    }

    /**
     * 更改编辑框
     */
    protected void showChangeEditDialog(final View.OnClickListener listener, final int rowPos,final int coloumePos) {
        // The inflated view is read from the builder's holder only after create() and show().
        ToolUtils.hideSoftInput(getActivity());
        System.out.println("  showChangeEditDialog  "+getActivity());
        DialogPlusBuilder dialogPlusBuilder = DialogPlus.newDialog(getActivity());
        dialogPlusBuilder.setContentHolder(new ViewHolder(R.layout.changtitletext_dialog_layout));
        dialogPlusBuilder.setGravity(Gravity.CENTER);
        final DialogPlus dialogPlus = dialogPlusBuilder.create();
        dialogPlus.show();
        View view = dialogPlusBuilder.getHolder().getInflatedView();
        Button okBtn = view.findViewById(R.id.ok_btn);
        Button cancleBtn = view.findViewById(R.id.cancel_btn);
        Button deleteLiebtn =  view.findViewById(R.id.delete_lie_btn);
        // A column index equal to the column count is the position past the data, so there is no
        // column to delete and the button is hidden.
        if ( coloumePos == mTableDatas.get(0).size()) {
            deleteLiebtn.setVisibility(View.GONE);
        }
        EditText titleEt = view.findViewById(R.id.title_et);
        // Prefills the current cell text; positions outside the grid start empty.
        if ( rowPos < mTableDatas.size() && coloumePos < mTableDatas.get(rowPos).size()) {
            titleEt.setText(mTableDatas.get(rowPos).get(coloumePos));
        } else {
            titleEt.setText("");
        }

        titleEt.setOnClickListener(null);
        cancleBtn.setOnClickListener(view1 -> dialogPlus.dismiss());
        // Closes this dialog first and opens the column menu only after 800 ms.
        deleteLiebtn.setOnClickListener(view1 -> {
            dialogPlus.dismiss();
              new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                  @Override
                  public void run() {
                      // 弹出列操作选择
                     tableColoumControl(coloumePos);
                  }
              },800);
        });
        // The dialog closes before the edit is applied. In range, the cell is written, redrawn and
        // reported only when the text differs from what it holds. The caller's listener runs after
        // whichever branch was taken.
        okBtn.setOnClickListener(v -> {
            dialogPlus.dismiss();
                if ( rowPos < mTableDatas.size() && coloumePos < mTableDatas.get(rowPos).size()) {
                    if (!titleEt.getText().toString().equals(mTableDatas.get(rowPos).get(coloumePos))) {
                        mTableDatas.get(rowPos).set(coloumePos, titleEt.getText().toString());
                        mLockTableView.setTableDatas(mTableDatas);
                        // 回调
                        if (onTableChangeListener != null) {
                            onTableChangeListener.onTabDataUpdate(mTableDatas);
                        }
                    }
                } else if ( rowPos >= mTableDatas.size()) {
                     // A position in the extra row past the data grows the table as an edit there does.
                     if (!ToolUtils.isNullOrEmpty(titleEt.getText().toString())) {
                         ListUtils.updateTabList(mTableDatas, rowPos, coloumePos, titleEt.getText().toString());
                         mLockTableView.setTableDatas(mTableDatas);
                         // 回调
                         if ( onTableChangeListener != null ) {
                             onTableChangeListener.onTabDataUpdate(mTableDatas);
                         }
                     }
                } else {
                     // An out-of-range column appends one column to every row; only rowPos gets
                     // the typed text. For 3 rows × 4 columns with rowPos 1 and coloumePos 4,
                     // every row grows to 5 cells and row 1 holds the text.
                     for ( int i = 0; i < mTableDatas.size() ; i ++ ) {
                          if ( i == rowPos) {
                              mTableDatas.get(rowPos).add(titleEt.getText().toString());
                          } else {
                              mTableDatas.get(i).add("");
                          }
                     }
                    mLockTableView.setTableDatas(mTableDatas);
                    // 回调
                    if ( onTableChangeListener != null ) {
                        onTableChangeListener.onTabDataUpdate(mTableDatas);
                    }
                }

                if ( listener != null) {
                    listener.onClick(v);
                }
        });
    }

    /*
     *  SweetAlert 删除确认弹窗
     * */
    protected void showDeleteRowColoumDialog2(final View.OnClickListener listener, String msg,boolean isColoum, int coloumePos) {
        // Passes a positive column to setDeleteColoumPos while the alert is open; the title and
        // text are fixed, whatever msg holds.
        if ( isColoum) {
            mLockTableView.setDeleteColoumPos(coloumePos);
        }
        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(getContext(), 1)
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
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                        if (listener != null) {
                            // The listener receives null instead of a view.
                            listener.onClick(null);
                        }

                    }
                });
        sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Any dismissal, whether confirm or cancel, resets the column marker to -1.
                mLockTableView.setDeleteColoumPos(-1);
            }
        });
        sweetAlertDialog.show();
    }



        /*
     *  底部删除确认弹窗
     * */
    protected void showDeleteRowColoumDialog(final View.OnClickListener listener, String message,boolean isColoum, int coloumePos) {
         // Same column marking as the alert variant, but here the message is shown in a bottom
         // sheet.
         if ( isColoum) {
             mLockTableView.setDeleteColoumPos(coloumePos);
         }
        DialogPlusBuilder dialogPlusBuilder = DialogPlus.newDialog(getActivity());
        // 底部加载的自定义布局
        dialogPlusBuilder.setContentHolder(new ViewHolder(R.layout.message_tixing_dialog_layout));
        dialogPlusBuilder.setGravity(Gravity.BOTTOM);
         // Whichever way the sheet closes, the dismiss listener resets the column marker to -1.
         dialogPlusBuilder.setOnDismissListener(new OnDismissListener() {
             @Override
             public void onDismiss(DialogPlus dialog) {
                 System.out.println("   setOnDismissListener  ");
                 mLockTableView.setDeleteColoumPos(-1);
             }
         });
        final DialogPlus dialogPlus = dialogPlusBuilder.create();
        dialogPlus.show();
        View view = dialogPlusBuilder.getHolder().getInflatedView();
        Button okBtn = view.findViewById(R.id.ok_btn);
        Button cancleBtn = view.findViewById(R.id.cancel_btn);
        TextView messageContent = view.findViewById(R.id.content_tv);
        messageContent.setText(message);
        // Tapping the message text closes the sheet just as cancel does.
        messageContent.setOnClickListener(view1 -> dialogPlus.dismiss());
        cancleBtn.setOnClickListener(view1 -> dialogPlus.dismiss());
        // OK dismisses first and then runs the delete action.
        okBtn.setOnClickListener(view1 -> {
            dialogPlus.dismiss();
            if ( listener != null) {
                listener.onClick(view1);
            }
        });
    }

    /**
     *  从当前编辑的位置行删除一行
     */
    public void removeCurrentEditRows(){
        // Captures the row now, so focus moves during the 800 ms wait or while the dialog is open
        // do not change which row is deleted.
        final int removeRowPos = currentRowPos;
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                showDeleteRowColoumDialog(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The row is the one selected when the removal was requested.
                        mTableDatas.remove(removeRowPos);
                        mLockTableView.setTableDatas(mTableDatas);
                         if ( onTableChangeListener != null ){
                             // Reports the removed index along with the shrunken list, not
                             // onTabDataUpdate.
                             onTableChangeListener.onTabRowRemove(mTableDatas,removeRowPos);
                         }
                    }
                },"确定删除当前选中的行吗？",false,0);
            }
        },800);
    }

    /**
     *   列移除选择
     */
    private void tableColoumControl(final int coloumePos){
        // Column menu for the column chosen in the edit dialog; the trailing integers are passed
        // to CoolDialogView unchanged.
        CoolDialogView dialogView = new CoolDialogView();
        dialogView.addDeleteButton("删除整列", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                removeCurrentEditColoum(coloumePos);
            }
        },0);

        dialogView.addNormalButton("左侧添加一列", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ( mLockTableView != null ){
                    addAColoum(coloumePos,true);
                }
            }
        }, 1);

        // The insert-right choice is offered only when the column is not the last one; with 4
        // columns it appears for indices 0 to 2.
        if ( coloumePos < mTableDatas.get(0).size() -1) {
            dialogView.addNormalButton("右侧添加一列", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if ( mLockTableView != null ){
                        addAColoum(coloumePos,false);
                    }
                }
            }, 2);
        }
         dialogView.show(getActivity());
    }

    /**
     *  行移除选择
     */
    public void tableRowControl(){
        // No menu for the header row or for the extra row past the data. For example, with 4 rows
        // a currentRowPos of 4 returns here.
        if (  currentRowPos == 0 || currentRowPos == mTableDatas.size() ) {
            return;
        }
        CoolDialogView dialogView = new CoolDialogView();
        dialogView.addDeleteButton("删除整行", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                removeCurrentEditRows();
            }
        },3);
        
        dialogView.addNormalButton("上部插入一行", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ( mLockTableView != null ){
                    // Reads currentRowPos when the button is clicked, not when the menu opened.
                    addARow(currentRowPos,true);
                }
            }
        }, 1);

        // The insert-below choice appears only for rows before the last one.
        if ( currentRowPos < mTableDatas.size() -1) {
            dialogView.addNormalButton("下部插入一行", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if ( mLockTableView != null ){
                        addARow(currentRowPos,false);
                    }
                }
            }, 2);
        }
        dialogView.show(getActivity());
    }

    /**
     *  添加一行
     */
    public void addARow(int actionRowPos,boolean isTop){
        // With maxRows 6, a table of 6 rows stops here with a toast.
        if ( mTableDatas.size() > maxRows -1) {
             ToolUtils.showToast(getContext(),"当前已达到最大行数，已无法新增行。请选择其他图表类型");
            return;
        }
         // Inserting above row 0 is skipped so the header stays first. The blank row is as wide as
         // row 0; for example, with 3 rows and actionRowPos 1 it takes index 1 and the old row 1
         // moves to index 2.
         if ( isTop && actionRowPos > 0 ) {
             ArrayList<String> mDatas = new ArrayList<>();
             for ( int i = 0; i < mTableDatas.get(0).size(); i ++) {
                 mDatas.add("");
             }
             mTableDatas.add(actionRowPos,mDatas);
         } else {
             // Inserting below is only done before the last row. In every other case nothing is
             // inserted, but the table is still redrawn and onTabRowAdded still fires.
             if ( !isTop && actionRowPos < mTableDatas.size() -1 ){
                 ArrayList<String> mDatas = new ArrayList<>();
                 for ( int i = 0; i < mTableDatas.get(0).size(); i ++) {
                     mDatas.add("");
                 }
                 mTableDatas.add(actionRowPos+1,mDatas);
             }
         }
        mLockTableView.setTableDatas(mTableDatas);
        if ( onTableChangeListener != null ){
            onTableChangeListener.onTabRowAdded(mTableDatas,actionRowPos,isTop);
        }
    }

    /**
     *  添加一列
     */
    public void addAColoum(int coloumePos,boolean isLeft) {
        // Column count is taken from row 0; with maxColoums 6, a table that is 6 columns wide is
        // refused.
        if ( mTableDatas.get(0).size() > maxColoums -1) {
            ToolUtils.showToast(getContext(),"当前已达到最大列数，已无法新增列。请选择其他图表类型");
            return;
        }
        // Inserting left of column 0 is skipped, which keeps the first column first; otherwise
        // each row gets a blank at coloumePos and its later cells shift right.
        if ( isLeft && coloumePos > 0 ) {
            ArrayList<String> mDatas = new ArrayList<>();
            for ( int i = 0; i < mTableDatas.size(); i ++) {
                 mTableDatas.get(i).add(coloumePos,"");
            }
        } else {
            // Inserting right only happens before the last column. For example, with 4 columns and
            // coloumePos 1, every row gets a blank at index 2.
            if ( !isLeft && coloumePos < mTableDatas.get(0).size() -1 ){
                boolean isLastColoum = false;
                if ( coloumePos == mTableDatas.get(0).size() -1) {
                     isLastColoum = true;
                }
                for ( int i = 0; i < mTableDatas.size() ; i ++) {
                     if ( isLastColoum) {
                         mTableDatas.get(i).add("");
                     } else {
                         mTableDatas.get(i).add(coloumePos + 1, "");
                     }
                }
            }
        }

        // The redraw and onTabDataUpdate also happen when no column was added.
        mLockTableView.setTableDatas(mTableDatas);
        if ( onTableChangeListener != null ){
            onTableChangeListener.onTabDataUpdate(mTableDatas);
        }
    }

    /**
     *  移除一列，位置小于0时使用当前编辑的列
     */
    public void removeCurrentEditColoum(int coloumesPos){
        // The keyboard is hidden at once, and the dialog opens 800 ms later on the main thread.
        ToolUtils.hideSoftInput(getActivity());
          new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
              @Override
              public void run() {
                  int rPos = -1;
                  // For a negative argument, currentColoumPos is read when the delayed task runs,
                  // not when the call was made.
                  if ( coloumesPos >= 0 ) {
                      rPos = coloumesPos;
                  } else {
                      rPos = currentColoumPos;
                  }
                  int coloumePos = rPos;
                  showDeleteRowColoumDialog(new View.OnClickListener() {
                      @Override
                      public void onClick(View view) {
                          // Clears the column marker before the column shifts, so it cannot point
                          // at the column that moves into this index.
                          mLockTableView.setDeleteColoumPos(-1);
                          for ( int i = 0; i < mTableDatas.size(); i ++) {
                              // Removes the same index from every row, keeping all rows the same
                              // width.
                              mTableDatas.get(i).remove(coloumePos);
                          }
                          mLockTableView.setTableDatas(mTableDatas);
                          if ( onTableChangeListener != null ) {
                              // Only the index is reported; the listener gets no list here.
                              onTableChangeListener.onTabColoumRemove(coloumePos);
                          }
                      }
                  },"确定删除当前选中的列吗？",true,rPos);
              }
          },800);
    }

    /**
     *  定位移动方向：左右上下四点位置
     */
    public enum FocusDirection { TOLEFT,TORIGHT,TOTOP,TOBOTTOM};

    /**
     *  定位发生改变
     * @param focusDirection  左右上下四点位置
     */
    public void setNextEditFocusable(FocusDirection focusDirection){
        // Asks the table for the EditText next to the current cell. Moves down or right are
        // blocked only when the current index is already past the data. Moves up or left have no
        // bounds check; if no EditText comes back, focus stays where it is.
        EditText nextFocusEdit = null;
        switch (focusDirection){
            case TOTOP:{
                nextFocusEdit = mLockTableView.getTargetPosEdit( currentRowPos -1, currentColoumPos);
                break;
            }
            case TOBOTTOM:{
                if ( currentRowPos > mTableDatas.size() -1) {
                    ToolUtils.showToast(getContext(),"已经处于最后一行");
                    return;
                }
                nextFocusEdit = mLockTableView.getTargetPosEdit( currentRowPos + 1, currentColoumPos);
                break;
            }

            case TOLEFT:{
                nextFocusEdit = mLockTableView.getTargetPosEdit( currentRowPos , currentColoumPos -1 );
                 break;
            }
            case TORIGHT:{
                if ( currentColoumPos > mTableDatas.get(0).size() -1) {
                    ToolUtils.showToast(getContext(),"已经处于最后一列");
                    return;
                }
                nextFocusEdit = mLockTableView.getTargetPosEdit( currentRowPos, currentColoumPos + 1 );
                break;
            }
        }

        if ( nextFocusEdit != null ){
            // The target is made focusable in touch mode before requesting focus.
            nextFocusEdit.setFocusable(true);
            nextFocusEdit.setFocusableInTouchMode(true);
            nextFocusEdit.requestFocus();
            // Non-empty text gets its cursor placed at the end, so typing continues after the
            // existing content.
            if (!ToolUtils.isNullOrEmpty(nextFocusEdit.getText().toString())) {
                nextFocusEdit.setSelection(nextFocusEdit.getText().toString().length());
            }
        }
    }
}
