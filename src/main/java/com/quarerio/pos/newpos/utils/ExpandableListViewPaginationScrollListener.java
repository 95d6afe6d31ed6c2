/*
 * Triggers paging for a list view by calling onLoadMore once the last row comes into view, then
 * holds off further calls until the list reports more rows than before. onScroll keeps a loading
 * flag and the row count last seen, and a larger count clears the flag. A subclass must therefore
 * add rows, or reset the count with clear or setPreviousTotal, before another page can be
 * requested.
 */
package com.quarerio.pos.newpos.utils;

import android.widget.AbsListView;

import com.quarerio.pos.helper.HelperLog;

public abstract class ExpandableListViewPaginationScrollListener implements AbsListView.OnScrollListener {

    private int pageStart = 0;

    private int previousTotal = 0;
    /**
     * Starts true, so no load fires until a first non-zero row count has been recorded.
     */
    private boolean loading = true;

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (loading) {
            if (totalItemCount > previousTotal) {
                loading = false;
                previousTotal = totalItemCount;
            }
        }
        HelperLog.d("[ExpandableListViewPaginationScrollListener][onScroll]loading:" + loading);
        HelperLog.d("[ExpandableListViewPaginationScrollListener][onScroll]totalItemCount:" + totalItemCount);
        HelperLog.d("[ExpandableListViewPaginationScrollListener][onScroll]visibleItemCount:" + visibleItemCount);
        HelperLog.d("[ExpandableListViewPaginationScrollListener][onScroll]firstVisibleItem:" + firstVisibleItem);

        // True when the last row is on screen, e.g. first 10 plus visible 5 equals total 15.
        boolean isLoadMore = (visibleItemCount + firstVisibleItem) == totalItemCount;
        HelperLog.d("[RecyclerViewPaginationScrollListener][onScrolled]isLoadMore:" + isLoadMore);

        if (isLoadMore && !loading) {
            onLoadMore();
            loading = true;
        }
    }

    public void clear() {
        this.previousTotal = 0;
    }

    public abstract void onLoadMore();

    public void setPageStart(int pageStart) {
        this.pageStart = pageStart;
    }

    public void setPreviousTotal(int totalItemCount) {
        this.previousTotal = totalItemCount;
    }
}
