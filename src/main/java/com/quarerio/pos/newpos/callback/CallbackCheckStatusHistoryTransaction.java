package com.quarerio.pos.newpos.callback;

import android.view.View;

/** The check-status button of a transaction in the history. */
public interface CallbackCheckStatusHistoryTransaction {

    void onCheckClicked(View view);

}
