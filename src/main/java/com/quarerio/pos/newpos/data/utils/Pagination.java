/*
 * Holds immutable paging state: the total item count, page size, current page and page count.
 * create takes all four values directly. The other two factories derive the missing page count or
 * page size from the total by ceiling division, with a floor of 1.
 */
package com.quarerio.pos.newpos.data.utils;

import androidx.annotation.NonNull;

public class Pagination {

    public final long totalData;
    public final long limitData;
    public final long currentPage;
    public final long totalPage;

    private Pagination(long totalData, long limitData, long currentPage, long totalPage) {
        this.totalData = totalData;
        this.limitData = limitData;
        this.currentPage = currentPage;
        this.totalPage = totalPage;
    }

    @NonNull
    public static Pagination createAndCalculateLimitData(long totalData, long currentPage, long totalPage) {
        // The page size is the total divided by the page count, rounded up. For example, 45 items
        // over 3 pages gives 15.
        final long calculatedLimitData = calculateTotalPageOrLimitData(totalData, totalPage);

        return new Pagination(totalData, calculatedLimitData, currentPage, totalPage);
    }

    @NonNull
    public static Pagination createAndCalculateTotalPage(long totalData, long limitData, long currentPage) {
        final long calculatedTotalPage = calculateTotalPageOrLimitData(totalData, limitData);

        return new Pagination(totalData, limitData, currentPage, calculatedTotalPage);
    }

    /**
     * The division is done in double so Math.ceil can round up. For example, 45 and 20 gives 2.25,
     * which becomes 3. A zero y with a positive x gives infinity, which the long cast turns into
     * Long.MAX_VALUE.
     */
    private static long calculateTotalPageOrLimitData(long x, long y) {
        final double paginationValue = ((double) x) / ((double) y);

        final double ceiledValue = Math.ceil(paginationValue);

        final long result = (long) ceiledValue;

        // A result of 0, for example from a total of 0, is raised to 1, so there is always at
        // least one page.
        return result == 0 ? 1 : result;
    }

    @NonNull
    public static Pagination create(
            long totalData, long limitData,
            long currentPage, long totalPage
    ) {
        return new Pagination(totalData, limitData, currentPage, totalPage);
    }
}
