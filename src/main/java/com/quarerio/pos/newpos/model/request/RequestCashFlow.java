/*
 * Wraps a single data string; the setter returns this, so it can be chained after construction.
 */
package com.quarerio.pos.newpos.model.request;

public class RequestCashFlow {
    private String data;

    public String getData() {
        return data;
    }

    public RequestCashFlow setData(String data) {
        this.data = data;
        return this;
    }
}
