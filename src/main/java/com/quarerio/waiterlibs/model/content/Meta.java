/*
 * Paging details: the current page, the total count, and the page size read from the per_page key.
 */
package com.quarerio.waiterlibs.model.content;

import lombok.Data;

import com.google.gson.annotations.SerializedName;

@Data
public class Meta {

    private long page;
    private long total;

    @SerializedName("per_page")
    private long maxItem;

}
