package com.quarerio.pos.newpos.callback;

import android.view.View;

/** Events of the bill side of the split-bill screen. */
public interface CallbackBillIDetail {

    void onPayment(View view);
    void onItemBillChoosen(View view, int position);

}
