/*
 * Request body holding a token and an outlet id, filled through setters that return this so both
 * can be set in one chained expression.
 */
package com.quarerio.waiterlibs.model.request;

import com.google.gson.annotations.SerializedName;

public class RequestAssign {
    public RequestAssign setToken(String token) {
        this.token = token;
        return this;
    }

    public RequestAssign setOutletId(String outletId) {
        this.outletId = outletId;
        return this;
    }

    private String token;

    /**
     * Gson writes this field under the JSON key outlet_id.
     */
    @SerializedName("outlet_id")
    private String outletId;
}
