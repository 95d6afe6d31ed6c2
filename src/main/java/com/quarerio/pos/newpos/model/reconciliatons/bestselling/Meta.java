/*
 * Holds the paging block of a best-selling products response, which Gson fills from the JSON keys
 * named in each annotation.
 */
package com.quarerio.pos.newpos.model.reconciliatons.bestselling;

import com.google.gson.annotations.SerializedName;

public class Meta {

    @SerializedName("total")
    private int total;

    @SerializedName("count")
    private int count;

    @SerializedName("page")
    private String page;

    /**
     * Maps the snake_case JSON key "per_page" onto the camelCase field; this and page are kept as
     * strings, unlike the integer total and count.
     */
    @SerializedName("per_page")
    private String perPage;

    public int getCount() {
        return count;
    }

    public String getPage() {
        return page;
    }

    public String getPerPage() {
        return perPage;
    }

    public int getTotal() {
        return total;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setPerPage(String perPage) {
        this.perPage = perPage;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
