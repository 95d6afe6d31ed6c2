/*
 * Handles one page of a paged API response and decides what comes next. On the main thread it
 * takes the response from getResponse, copies its Meta into a Pagination and reports
 * onCurrentPage. On the disk IO executor it extracts and saves the data. Back on the main thread
 * it calls onNextPage if pages remain, or onFinish otherwise. This class does not request further
 * pages itself; moving on is left to the subclass's onNextPage.
 */
package com.quarerio.pos.newpos.data.utils;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.quarerio.pos.newpos.AppExecutors;
import com.quarerio.pos.newpos.model.BaseModelResponse;
import com.quarerio.pos.newpos.model.Meta;

public abstract class APIHelperPagination<Response extends BaseModelResponse, ResponseData> {

    private AppExecutors appExecutors;
    /**
     * This field is written on the main thread and read again in the final main-thread step, after
     * the disk work.
     */
    private Pagination pagination;

    @MainThread
    public APIHelperPagination() {
        this.appExecutors = AppExecutors.getInstance();
        // The defaults give one total page (0 divided by 1 is 0, which is raised to 1). So a
        // response without meta finishes after this single page.
        setPaginationData(0, 1, 1);
        init();
    }

    @NonNull
    @MainThread
    public abstract Response getResponse();

    @MainThread
    @Nullable
    public Meta processMeta(Response response) {
        return response.getMeta();
    }

    private void extractMeta(@Nullable Meta meta) {
        // With no meta, the constructor's defaults stay in place.
        if (meta == null) {
            return;
        }

        // Meta's maxItem is used as the page size, and totalPage is derived from it by ceiling
        // division.
        setPaginationData(meta.getTotal(), meta.getMaxItem(), meta.getPage());
    }

    @WorkerThread
    public ResponseData processData(Response response) {
        try {
            // ResponseData is an erased type variable, so this cast checks nothing at runtime. The
            // catch turns exceptions thrown by getData into null.
            return (ResponseData) response.getData();
        } catch (Exception e) {
            return null;
        }
    }

    @WorkerThread
    public abstract void saveData(@NonNull ResponseData data);

    @NonNull
    private Pagination getPagination() {
        return pagination;
    }

    private void setPaginationData(long totalData, long limitData, long currentPage) {
        pagination = Pagination.createAndCalculateTotalPage(
                totalData,
                limitData,
                currentPage
        );
    }

    private void init() {
        appExecutors.mainThread().execute(() -> {

            final Response response = getResponse();
            final Meta meta = processMeta(response);

            extractMeta(meta);

            onCurrentPage(getPagination().currentPage, getPagination());

            appExecutors.diskIO().execute(() -> {

                final ResponseData responseData = processData(response);

                saveData(responseData);

                appExecutors.mainThread().execute(() -> {
                    // For example, a total of 45 items with 20 per page gives 3 pages. Page 2
                    // leads to onNextPage(3, ...), and page 3 leads to onFinish.
                    if (getPagination().currentPage < getPagination().totalPage) {
                        onNextPage(getPagination().currentPage + 1, getPagination());
                    } else {
                        onFinish(getPagination());
                    }

                });
            });
        });
    }

    public abstract void onFinish(@NonNull Pagination pagination);

    public abstract void onCurrentPage(long currentPage, @NonNull Pagination pagination);

    public abstract void onNextPage(long nextPage, @NonNull Pagination pagination);
}
