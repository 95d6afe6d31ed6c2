/*
 * Callbacks a payment keypad sends to its host; InputNumberPaymentView invokes every method except
 * onPaymentMethodClicked and onSuggestPaymentClicked.
 */
package com.quarerio.pos.main.ui.transaction.view;

import android.view.View;

public interface CallbackInputPayment {
    void onNumberClicked(View view, String number);

    void onDeleteLongPressed(View view);

    void onDeleteClicked(View view);

    void onDismissInputNumber();

    void onPayClicked(View view);

    void onPaymentMethodClicked(View view, String paying);

    void onSuggestPaymentClicked(View v, String tag);
}
