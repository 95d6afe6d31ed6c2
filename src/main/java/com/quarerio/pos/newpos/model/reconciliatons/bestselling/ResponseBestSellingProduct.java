/*
 * Gson reads the "data" array of a best-selling products response into DataItem objects and its
 * "meta" paging block into Meta.
 */
package com.quarerio.pos.newpos.model.reconciliatons.bestselling;

import java.util.List;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

/**
 * Lombok adds equals, hashCode and toString, and skips any accessor already written below.
 */
@Data
public class ResponseBestSellingProduct {

    @SerializedName("data")
    private List<DataItem> data;

    @SerializedName("meta")
    private Meta meta;

    public List<DataItem> getData() {
        return data;
    }

    public Meta getMeta() {
        return meta;
    }

    public void setData(List<DataItem> data) {
        this.data = data;
    }

    public void setMeta(Meta meta) {
        this.meta = meta;
    }
}
