package com.quarerio.pos.newpos.callback;

/** The order with this id was voided. */
public interface CallbackTransactionVoid {

    void onVoid(int orderId);

}
