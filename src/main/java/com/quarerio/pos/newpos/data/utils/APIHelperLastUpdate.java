/*
 * Decides once, at construction, whether locally cached data must be fetched again. It compares
 * the remote and local last-update dates and then any saved pagination progress. The checks run in
 * a task handed to the main-thread executor, where the subclass supplies the dates, the local row
 * count and the saved Pagination. Only one outcome is produced per instance. Either onDataUpToDate
 * is called on the main thread, or onNeedToFetchData is called on the disk IO executor with the
 * page to start from.
 */
package com.quarerio.pos.newpos.data.utils;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.newpos.AppExecutors;

import java.util.Date;

public abstract class APIHelperLastUpdate {

    private AppExecutors appExecutors;

    @MainThread
    public APIHelperLastUpdate() {
        this.appExecutors = AppExecutors.getInstance();
        init();
    }

    private void init() {
        // The decision runs through the main-thread executor, which matches the @MainThread
        // contract of the abstract getters it calls.
        appExecutors.mainThread().execute(() -> {
            final Date lastUpdateRemote = lastUpdateRemote();
            HelperLog.d("[APIHelperLastUpdate][init] lastUpdateRemote : " + lastUpdateRemote);
            // A null remote date means there is nothing to compare against, so the data is treated
            // as current (the else branch below).
            if (lastUpdateRemote != null) {
                final Date lastUpdateLocal = lastUpdateLocal();
                HelperLog.d("[APIHelperLastUpdate][init] lastUpdateLocal : " + lastUpdateLocal);
                // A local date older than the remote one restarts the fetch from page 1. For
                // example, local 10:00 and remote 11:00 leads to onNeedToFetchData(1, ...).
                if (lastUpdateLocal != null && lastUpdateLocal.before(lastUpdateRemote)) {
                    appExecutors.diskIO().execute(() -> onNeedToFetchData(1, lastUpdateRemote, lastUpdateLocal));
                } else {
                    // This branch is reached when the local date is null or not older than the
                    // remote one. Saved pagination then decides whether a paged download was left
                    // unfinished.
                    final Pagination pagination = savedPagination();
                    HelperLog.d("[APIHelperLastUpdate][init] savedPagination : " + pagination);
                    if (pagination != null) {

                        final long totalDataPagination = pagination.totalData;
                        final long lastPagePagination = pagination.currentPage;
                        final long totalPagePagination = pagination.totalPage;

                        final long totalLocalData = totalLocalData();
                        // For example, with a saved total of 250 and page 3 of 3, a local count of
                        // 250 is up to date. A local count of 200 resumes from page 3, the saved
                        // current page itself, not page 4.
                        if (totalLocalData >= totalDataPagination && lastPagePagination >= totalPagePagination) {
                            onDataUpToDate(); // data are up to date
                        } else {
                            appExecutors.diskIO().execute(() -> onNeedToFetchData(pagination.currentPage, lastUpdateRemote, lastUpdateLocal));
                        }
                    } else if (lastUpdateLocal == null) {
                        // With no saved pagination and no local date, nothing has been downloaded
                        // yet, so the fetch starts at page 1 with a null local date.
                        appExecutors.diskIO().execute(() -> onNeedToFetchData(1, lastUpdateRemote, null));
                    } else {
                        // A local date that is not older than the remote one, with no saved
                        // pagination, counts as current.
                        onDataUpToDate();
                    }
                }
            } else {
                onDataUpToDate();
            }
        });
    }

    @MainThread
    public abstract long totalLocalData();

    @MainThread
    @Nullable
    public abstract Date lastUpdateLocal();

    @MainThread
    @Nullable
    public abstract Date lastUpdateRemote();

    @MainThread
    public abstract void onDataUpToDate();

    @WorkerThread
    public abstract void onNeedToFetchData(long lastPagePagination, @Nullable Date lastUpdateRemote, @Nullable Date lastUpdateLocal);

    @MainThread
    @Nullable
    public abstract Pagination savedPagination();
}
