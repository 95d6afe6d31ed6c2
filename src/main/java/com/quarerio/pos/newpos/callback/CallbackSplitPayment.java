/*
 * Each method carries the row's position; onChangeAmount and onFocusAmount also pass the row's
 * amount field, and onChangeAmount its text watcher.
 */
package com.quarerio.pos.newpos.callback;

import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

/** Events of one row of the split-payment list (by position). */
public interface CallbackSplitPayment {

    void onChangeAmount(long amount, int position, EditText editTextAmount, TextWatcher textWatcher);
    void onPaymentMethodClicked(View view, int position);
    void onPayClicked(View view, int position);
    void onOperationClicked(View view, int position);
    void onFocusAmount(int position, EditText editTextAmount);

}
