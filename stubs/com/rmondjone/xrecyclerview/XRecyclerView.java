/*
 * Stand-in for com.rmondjone.xrecyclerview.XRecyclerView (XRecyclerView library, not served here), written from
 * the callers in com.alvenor.chartmaking.*.ChartDataFragment: a RecyclerView that asks its LoadingListener to
 * refresh when pulled down at the top and to load more when scrolled to the end.
 */
package com.rmondjone.xrecyclerview;

import android.content.Context;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Adds no refresh header or load-more footer views, unlike the library, which shows them while
 * refreshing and loading; here onLoadMore fires again only after loadMoreComplete or
 * setNoMore(false), and a refresh clears noMore.
 */
public class XRecyclerView extends RecyclerView {

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    private LoadingListener loadingListener;
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private boolean loadingMore;
    private boolean noMore;
    private float downY;

    public XRecyclerView(Context context) {
        super(context);
    }

    public void setLoadingListener(LoadingListener listener) {
        loadingListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
    }

    public void setRefreshProgressStyle(int style) {
        // 此替代品不画刷新进度，样式无处可用
    }

    public void loadMoreComplete() {
        loadingMore = false;
    }

    public void setNoMore(boolean noMore) {
        loadingMore = false;
        this.noMore = noMore;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE && loadingMoreEnabled && !loadingMore && !noMore
                && loadingListener != null && !canScrollVertically(1)) {
            loadingMore = true;
            loadingListener.onLoadMore();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = e.getRawY();
        } else if (e.getActionMasked() == MotionEvent.ACTION_UP && pullRefreshEnabled && loadingListener != null
                && !canScrollVertically(-1)
                && e.getRawY() - downY > 60 * getResources().getDisplayMetrics().density) {
            // 在顶部下拉超过60dp后松手即刷新
            noMore = false;
            loadingListener.onRefresh();
        }
        return super.dispatchTouchEvent(e);
    }
}
