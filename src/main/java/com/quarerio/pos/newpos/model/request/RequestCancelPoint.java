package com.quarerio.pos.newpos.model.request;

import x5.c_2;

/**
 * Request to cancel a loyalty point transaction {@link RequestCancelPoint}.
 */
public class RequestCancelPoint {

    @c_2("point_transaction_id")
    private String pointTransactionId;

    /**
     * Returns this, so it chains right after the constructor.
     */
    public RequestCancelPoint setPointTransactionId(String pointTransactionId) {
        this.pointTransactionId = pointTransactionId;
        return this;
    }
}
