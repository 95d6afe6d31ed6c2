package com.quarerio.pos.newpos.callback;

import com.quarerio.pos.newpos.ResultAsyncGetPayments;

/** Payments of a recap were read in the background; type tells which recap asked for them. */
public interface CallbackResultAsyncGetPayments {

    void resultAsyncPayments(ResultAsyncGetPayments result, byte type);

}
