/*
 * Immutable carrier for a start and an end date, both held exactly as the strings passed in.
 */
package com.quarerio.pos.newpos.report;

public class FilterDateEvent {
    public final String startDate;
    public final String endDate;

    public FilterDateEvent(String startDate, String endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
    }
}
