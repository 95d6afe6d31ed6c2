/*
 * Pagination counters: total records, last downloaded page and maximum page count.
 */
package com.quarerio.pos.newpos.model;

import lombok.Data;

@Data
public class ModelUpdatePagination {

    private long totalData;
    private long lastPageDownload;
    private long maxPage;

}
