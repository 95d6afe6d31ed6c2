/*
 * Calls onLoadMore when the list is scrolled to its last item, then blocks further calls until the
 * item count rises. It assumes the RecyclerView uses a LinearLayoutManager.
 */
package com.quarerio.pos.newpos.utils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.helper.HelperLog;

public abstract class RecyclerViewPaginationScrollListener extends RecyclerView.OnScrollListener {
    private int previousTotal = 0; // The total number of items in the dataset after the last load
    private boolean loading = true; // True if we are still waiting for the last set of data to load.

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        int visibleItemCount = recyclerView.getLayoutManager().getChildCount();
        int firstVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        int totalItemCount = recyclerView.getLayoutManager().getItemCount();

        // A load counts as finished once the layout manager reports more items than were recorded
        // after the previous load.
        if (loading) {
            if (totalItemCount > previousTotal) {
                loading = false;
                this.previousTotal = totalItemCount;
            }
        }

        HelperLog.d("[RecyclerViewPaginationScrollListener][onScrolled]loading:" + loading);

        HelperLog.d("[RecyclerViewPaginationScrollListener][onScrolled]totalItemCount:" + totalItemCount);
        HelperLog.d("[RecyclerViewPaginationScrollListener][onScrolled]visibleItemCount:" + visibleItemCount);
        HelperLog.d("[RecyclerViewPaginationScrollListener][onScrolled]firstVisibleItem:" + firstVisibleItem);
        // The end is reached when the first visible position plus the visible count equals the
        // total, e.g. 15 + 5 == 20.
        boolean isLoadMore = (visibleItemCount + firstVisibleItem) == totalItemCount;
        HelperLog.d("[RecyclerViewPaginationScrollListener][onScrolled]isLoadMore:" + isLoadMore);
        if (isLoadMore && !loading) {
            onLoadMore();
            loading = true;
        }
    }

    public void setPreviousTotal(int previousTotal) {
        this.previousTotal = previousTotal;
    }

    /**
     * Resets only the count, not loading, so the next rise above 0 items clears loading.
     */
    public void clear(){
        this.previousTotal = 0;
    }

    public abstract void onLoadMore();
}
