/*
 * Paging metadata of page, total and per_page, the last stored in maxItem.
 */
package com.quarerio.pos.newpos.model;

import lombok.Data;

import com.google.gson.annotations.SerializedName;

@Data
public class Meta {
    private long page;
    private long total;
    @SerializedName("per_page")
    private long maxItem;
}
