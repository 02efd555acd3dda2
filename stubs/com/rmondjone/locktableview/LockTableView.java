/*
 * Stand-in for com.rmondjone.locktableview.LockTableView (LockTableView library in the modified form this app
 * calls; not served here), written from the callers in com.alvenor.chartmaking.*.ChartDataFragment.
 * A table of plain views built into the given ViewGroup: row 0 and column 0 are locked (stay in view); row 0
 * holds header cells (TextView, edited through onDoubleClick on a double tap or long press), every other cell,
 * column 0's series names too, is an EditText whose edits go into the list and to onEditChanged. One empty row
 * and one empty column follow the data (while under setMaxRowColoum) so that typing there can grow the table.
 * Vertical scrolling is the XRecyclerView.
 */
package com.rmondjone.locktableview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rmondjone.xrecyclerview.XRecyclerView;

import java.util.ArrayList;

public class LockTableView {

    public interface OnTableViewListener {
        void onTableViewScrollChange(int x, int y);
    }

    public interface OnTableViewRangeListener {
        void onLeft(HorizontalScrollView view);

        void onRight(HorizontalScrollView view);
    }

    public interface OnLoadingListener {
        void onRefresh(XRecyclerView mXRecyclerView, ArrayList<ArrayList<String>> mTableDatas);

        void onLoadMore(XRecyclerView mXRecyclerView, ArrayList<ArrayList<String>> mTableDatas);
    }

    public interface OnItemClickListenter {
        void onItemClick(View item, int position);
    }

    public interface OnItemLongClickListenter {
        void onItemLongClick(View item, int position);
    }

    public interface OnItemColoumeTextClickListenter {
        void onItemColoumeClick(View item, int row, int coloum);

        void onEditChanged(int row, int coloum, String text);

        void onDoubleClick(int row, int coloum);

        void onEditFocus(View edit, int row, int coloum);
    }

    private static final int DELETE_MARK_COLOR = 0xFFFFCDD2;
    private static final int GRID_COLOR = 0xFFDDDDDD;

    private final Context mContext;
    private final ViewGroup mContentView;
    private ArrayList<ArrayList<String>> mTableDatas;

    private boolean lockFristRow = true, lockFristColumn = true;
    private int maxRows = Integer.MAX_VALUE, maxColoums = Integer.MAX_VALUE;
    private int minColumnWidth = 40, maxColumnWidth = 200, minRowHeight = 20, maxRowHeight = 100; // dp
    private int textViewSize = 14, cellPadding = 5; // sp, dp
    private int headBackground = 0xFFEEEEEE, headTextColor = Color.BLACK, contentTextColor = Color.BLACK;
    private int selectorColor = 0x3300A0FF;
    private String nullableString = "";

    private OnTableViewListener tableViewListener;
    private OnTableViewRangeListener rangeListener;
    private OnLoadingListener loadingListener;
    private OnItemClickListenter itemClickListenter;
    private OnItemLongClickListenter itemLongClickListenter;
    private OnItemColoumeTextClickListenter coloumeListenter;

    private final LinearLayout mRoot, mHeadStrip, mHeadRow, mLockColumn, mBody, mBodyRows;
    private final FrameLayout mCorner;
    private final HorizontalScrollView mHeadScroll, mBodyScroll;
    private final XRecyclerView mRecyclerView;
    private TextView[][] cells = new TextView[0][0];
    private int targetRow = -1, targetColoum = -1, deleteColoum = -1;
    private int focusRow = -1, focusColoum = -1;
    private View lastTapView;
    private long lastTapTime;

    public LockTableView(Context context, ViewGroup contentView, ArrayList<ArrayList<String>> tableDatas) {
        mContext = context;
        mContentView = contentView;
        mTableDatas = tableDatas;

        mRoot = new LinearLayout(context);
        mRoot.setOrientation(LinearLayout.VERTICAL);
        // 表头行: 左上角单元格 + 可横向滚动的第一行
        mHeadStrip = new LinearLayout(context);
        mCorner = new FrameLayout(context);
        mHeadScroll = new HorizontalScrollView(context);
        mHeadScroll.setHorizontalScrollBarEnabled(false);
        mHeadRow = new LinearLayout(context);
        mHeadScroll.addView(mHeadRow);
        mHeadStrip.addView(mCorner);
        mHeadStrip.addView(mHeadScroll, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        mRoot.addView(mHeadStrip, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 表体: 锁定的第一列 + 横向滚动的其余单元格，整体在XRecyclerView的唯一一项中纵向滚动
        mBody = new LinearLayout(context);
        mLockColumn = new LinearLayout(context);
        mLockColumn.setOrientation(LinearLayout.VERTICAL);
        mBodyScroll = new HorizontalScrollView(context);
        mBodyRows = new LinearLayout(context);
        mBodyRows.setOrientation(LinearLayout.VERTICAL);
        mBodyScroll.addView(mBodyRows);
        mBody.addView(mLockColumn);
        mBody.addView(mBodyScroll, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        mRecyclerView = new XRecyclerView(context);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                FrameLayout item = new FrameLayout(parent.getContext());
                item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                return new RecyclerView.ViewHolder(item) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                if (mBody.getParent() != holder.itemView) {
                    if (mBody.getParent() != null) {
                        ((ViewGroup) mBody.getParent()).removeView(mBody);
                    }
                    ((ViewGroup) holder.itemView).addView(mBody, ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                }
            }

            @Override
            public int getItemCount() {
                return 1;
            }
        });
        mRoot.addView(mRecyclerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        // 表头与表体横向同步滚动
        mBodyScroll.setOnScrollChangeListener((v, x, y, oldX, oldY) -> {
            if (mHeadScroll.getScrollX() != x) {
                mHeadScroll.scrollTo(x, 0);
            }
            onHorizontalScroll(x);
        });
        mHeadScroll.setOnScrollChangeListener((v, x, y, oldX, oldY) -> {
            if (mBodyScroll.getScrollX() != x) {
                mBodyScroll.scrollTo(x, 0);
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (tableViewListener != null) {
                    tableViewListener.onTableViewScrollChange(mBodyScroll.getScrollX(),
                            mRecyclerView.computeVerticalScrollOffset());
                }
            }
        });
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                if (loadingListener != null) {
                    loadingListener.onRefresh(mRecyclerView, mTableDatas);
                }
            }

            @Override
            public void onLoadMore() {
                if (loadingListener != null) {
                    loadingListener.onLoadMore(mRecyclerView, mTableDatas);
                }
            }
        });
    }

    private void onHorizontalScroll(int x) {
        if (tableViewListener != null) {
            tableViewListener.onTableViewScrollChange(x, mRecyclerView.computeVerticalScrollOffset());
        }
        if (rangeListener != null) {
            if (x == 0) {
                rangeListener.onLeft(mBodyScroll);
            } else if (!mBodyScroll.canScrollHorizontally(1)) {
                rangeListener.onRight(mBodyScroll);
            }
        }
    }

    public LockTableView setMaxRowColoum(int maxRows, int maxColoums) {
        this.maxRows = maxRows;
        this.maxColoums = maxColoums;
        return this;
    }

    public LockTableView setLockFristColumn(boolean lock) {
        lockFristColumn = lock;
        return this;
    }

    public LockTableView setLockFristRow(boolean lock) {
        lockFristRow = lock;
        return this;
    }

    public LockTableView setMaxColumnWidth(int dp) {
        maxColumnWidth = dp;
        return this;
    }

    public LockTableView setMinColumnWidth(int dp) {
        minColumnWidth = dp;
        return this;
    }

    public LockTableView setMinRowHeight(int dp) {
        minRowHeight = dp;
        return this;
    }

    public LockTableView setMaxRowHeight(int dp) {
        maxRowHeight = dp;
        return this;
    }

    public LockTableView setTextViewSize(int sp) {
        textViewSize = sp;
        return this;
    }

    public LockTableView setCellPadding(int dp) {
        cellPadding = dp;
        return this;
    }

    public LockTableView setFristRowBackGroudColor(int colorRes) {
        headBackground = ContextCompat.getColor(mContext, colorRes);
        return this;
    }

    public LockTableView setTableHeadTextColor(int colorRes) {
        headTextColor = ContextCompat.getColor(mContext, colorRes);
        return this;
    }

    public LockTableView setTableContentTextColor(int colorRes) {
        contentTextColor = ContextCompat.getColor(mContext, colorRes);
        return this;
    }

    public LockTableView setNullableString(String nullableString) {
        this.nullableString = nullableString;
        return this;
    }

    public LockTableView setOnItemSeletor(int colorRes) {
        selectorColor = ContextCompat.getColor(mContext, colorRes);
        return this;
    }

    public LockTableView setTableViewListener(OnTableViewListener listener) {
        tableViewListener = listener;
        return this;
    }

    public LockTableView setTableViewRangeListener(OnTableViewRangeListener listener) {
        rangeListener = listener;
        return this;
    }

    public LockTableView setOnLoadingListener(OnLoadingListener listener) {
        loadingListener = listener;
        return this;
    }

    public LockTableView setOnItemClickListenter(OnItemClickListenter listener) {
        itemClickListenter = listener;
        return this;
    }

    public LockTableView setOnItemLongClickListenter(OnItemLongClickListenter listener) {
        itemLongClickListenter = listener;
        return this;
    }

    public LockTableView setOnItemColoumeTextClickListenter(OnItemColoumeTextClickListenter listener) {
        coloumeListenter = listener;
        return this;
    }

    public XRecyclerView getTableScrollView() {
        return mRecyclerView;
    }

    public LockTableView show() {
        if (mRoot.getParent() == null) {
            mContentView.addView(mRoot, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        build();
        return this;
    }

    /** Rebuilds the table from the list; the cell being edited keeps the focus. */
    public LockTableView setTableDatas(ArrayList<ArrayList<String>> tableDatas) {
        mTableDatas = tableDatas;
        if (mRoot.getParent() == null) {
            return this;
        }
        boolean refocus = focusRow >= 0 && focusRow < cells.length && focusColoum < cells[focusRow].length
                && cells[focusRow][focusColoum].hasFocus();
        build();
        EditText edit = refocus ? getTargetPosEdit(focusRow, focusColoum) : null;
        if (edit != null) {
            edit.requestFocus();
            edit.setSelection(edit.length());
        }
        return this;
    }

    /** The editable cell at (row, coloum), or null for header cells and positions outside the table. */
    public EditText getTargetPosEdit(int row, int coloum) {
        if (row < 0 || row >= cells.length || coloum < 0 || coloum >= cells[row].length
                || !(cells[row][coloum] instanceof EditText)) {
            return null;
        }
        return (EditText) cells[row][coloum];
    }

    /** Highlights a row (coloum -1) or one cell with the selector colour; -1 as row clears it. */
    public void setTargetRowBackground(int row, int coloum) {
        targetRow = row;
        targetColoum = coloum;
        updateBackgrounds();
    }

    /** Marks the column about to be deleted; -1 clears the mark. */
    public void setDeleteColoumPos(int coloum) {
        deleteColoum = coloum;
        updateBackgrounds();
    }

    private String cellText(int row, int coloum) {
        if (row >= mTableDatas.size() || coloum >= mTableDatas.get(row).size()) {
            return "";
        }
        String text = mTableDatas.get(row).get(coloum);
        return text == null ? nullableString : text;
    }

    private int px(int dp, int unit) {
        return Math.round(TypedValue.applyDimension(unit, dp, mContext.getResources().getDisplayMetrics()));
    }

    private void build() {
        int rows = mTableDatas.size();
        int coloums = rows > 0 ? mTableDatas.get(0).size() : 0;
        int rowCount = rows + (rows < maxRows ? 1 : 0);
        int coloumCount = coloums + (coloums < maxColoums ? 1 : 0);
        int firstRow = lockFristRow ? 1 : 0, firstColoum = lockFristColumn ? 1 : 0;
        int pad = px(cellPadding, TypedValue.COMPLEX_UNIT_DIP);

        TextPaint paint = new TextPaint();
        paint.setTextSize(px(textViewSize, TypedValue.COMPLEX_UNIT_SP));
        Paint.FontMetrics fm = paint.getFontMetrics();
        int rowHeight = Math.max(px(minRowHeight, TypedValue.COMPLEX_UNIT_DIP), Math.min(
                px(maxRowHeight, TypedValue.COMPLEX_UNIT_DIP), (int) Math.ceil(fm.descent - fm.ascent) + 2 * pad));
        int minWidth = px(minColumnWidth, TypedValue.COMPLEX_UNIT_DIP);
        int maxWidth = px(maxColumnWidth, TypedValue.COMPLEX_UNIT_DIP);
        int[] widths = new int[coloumCount];
        for (int c = 0; c < coloumCount; c++) {
            float w = 0;
            for (int r = 0; r < rows; r++) {
                w = Math.max(w, paint.measureText(cellText(r, c)));
            }
            widths[c] = Math.max(minWidth, Math.min(maxWidth, (int) Math.ceil(w) + 2 * pad + 2));
        }

        mBodyRows.removeAllViews();
        mLockColumn.removeAllViews();
        mHeadRow.removeAllViews();
        mCorner.removeAllViews();
        mHeadStrip.setVisibility(firstRow > 0 ? View.VISIBLE : View.GONE);
        cells = new TextView[rowCount][coloumCount];
        for (int r = 0; r < rowCount; r++) {
            LinearLayout rowLayout = null;
            if (r >= firstRow) {
                rowLayout = new LinearLayout(mContext);
                mBodyRows.addView(rowLayout);
            }
            for (int c = 0; c < coloumCount; c++) {
                TextView cell = makeCell(r, c, pad);
                cells[r][c] = cell;
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(widths[c], rowHeight);
                if (r < firstRow && c < firstColoum) {
                    mCorner.addView(cell, new FrameLayout.LayoutParams(widths[c], rowHeight));
                } else if (r < firstRow) {
                    mHeadRow.addView(cell, lp);
                } else if (c < firstColoum) {
                    mLockColumn.addView(cell, lp);
                } else {
                    rowLayout.addView(cell, lp);
                }
            }
        }
        updateBackgrounds();
    }

    private TextView makeCell(final int row, final int coloum, int pad) {
        boolean header = row == 0;
        final TextView cell = header ? new TextView(mContext) : new EditText(mContext);
        cell.setText(cellText(row, coloum));
        cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, textViewSize);
        cell.setTextColor(row == 0 ? headTextColor : contentTextColor);
        cell.setSingleLine(true);
        cell.setGravity(Gravity.CENTER);
        cell.setPadding(pad, 0, pad, 0);
        GradientDrawable background = new GradientDrawable();
        background.setStroke(1, GRID_COLOR);
        cell.setBackground(background);
        if (header) {
            cell.setEllipsize(TextUtils.TruncateAt.END);
            cell.setOnClickListener(v -> {
                if (isDoubleTap(v)) {
                    if (coloumeListenter != null) coloumeListenter.onDoubleClick(row, coloum);
                    return;
                }
                if (coloumeListenter != null) coloumeListenter.onItemColoumeClick(v, row, coloum);
                if (row > 0 && itemClickListenter != null) itemClickListenter.onItemClick(v, row);
            });
            cell.setOnLongClickListener(v -> {
                if (coloumeListenter != null) coloumeListenter.onDoubleClick(row, coloum);
                return true;
            });
            return cell;
        }
        cell.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                focusRow = row;
                focusColoum = coloum;
                if (coloumeListenter != null) coloumeListenter.onEditFocus(v, row, coloum);
            }
        });
        cell.setOnTouchListener((v, event) -> {
            if (event.getActionMasked() == MotionEvent.ACTION_UP && isDoubleTap(v) && coloumeListenter != null) {
                coloumeListenter.onDoubleClick(row, coloum);
            }
            return false;
        });
        cell.setOnLongClickListener(v -> {
            if (itemLongClickListenter != null) itemLongClickListenter.onItemLongClick(v, row);
            return false;
        });
        cell.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                // 表格内的单元格直接写回列表；表格外(末尾空行/空列)由监听者决定是否扩表
                if (row < mTableDatas.size() && coloum < mTableDatas.get(row).size()) {
                    mTableDatas.get(row).set(coloum, text);
                }
                if (coloumeListenter != null) coloumeListenter.onEditChanged(row, coloum, text);
            }
        });
        return cell;
    }

    private boolean isDoubleTap(View v) {
        long now = SystemClock.uptimeMillis();
        boolean doubleTap = v == lastTapView && now - lastTapTime <= ViewConfiguration.getDoubleTapTimeout();
        lastTapView = doubleTap ? null : v;
        lastTapTime = now;
        return doubleTap;
    }

    private void updateBackgrounds() {
        for (int r = 0; r < cells.length; r++) {
            for (int c = 0; c < cells[r].length; c++) {
                int color = r == 0 ? headBackground : Color.WHITE;
                if (r == targetRow && (targetColoum < 0 || c == targetColoum)) {
                    color = selectorColor;
                }
                if (c == deleteColoum) {
                    color = DELETE_MARK_COLOR;
                }
                ((GradientDrawable) cells[r][c].getBackground()).setColor(color);
            }
        }
    }
}
