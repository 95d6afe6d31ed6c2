/*
 * Single-field request body whose data string is set through a chainable setter.
 */
package com.quarerio.waiterlibs.model.request;

public class RequestCashFlow {
    public RequestCashFlow setData(String data) {
        this.data = data;
        return this;
    }

    private String data;
}
