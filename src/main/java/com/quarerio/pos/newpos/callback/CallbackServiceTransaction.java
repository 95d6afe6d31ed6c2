package com.quarerio.pos.newpos.callback;

/** The transactions update finished. */
public interface CallbackServiceTransaction {

    void onCompletedUpdateTransaction();

}
