package com.quarerio.pos.newpos.callback;

import android.view.View;

/** Events of the bill side of the split-bill screen, including scrolls that show or hide its payment detail. */
public interface CallbackBillIDetail {

    void onPayment(View view);
    void onItemBillChoosen(View view, int position);
    void onScrollItemDown(View view);
    void onScrollItemUp(View view);

}
