package com.quarerio.pos.newpos.model.request;

import com.google.gson.annotations.SerializedName;

/**
 * Request to cancel a loyalty point transaction {@link RequestCancelPoint}.
 */
public class RequestCancelPoint {

    @SerializedName("point_transaction_id")
    private String pointTransactionId;

    /**
     * Returns this, so it chains right after the constructor.
     */
    public RequestCancelPoint setPointTransactionId(String pointTransactionId) {
        this.pointTransactionId = pointTransactionId;
        return this;
    }
}
