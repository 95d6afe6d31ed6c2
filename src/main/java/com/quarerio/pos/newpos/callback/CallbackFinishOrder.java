/*
 * Reports done and back taps, a tap on the text field, and the print, email and WhatsApp switches
 * with their new checked state.
 */
package com.quarerio.pos.newpos.callback;

import android.view.View;

/** Buttons and switches of the finish-order screen. */
public interface CallbackFinishOrder {

    void onDoneClicked(View view);
    void onEditTextClicked();
    void onPrintStruckChecked(View view, boolean isChecked);
    void onSendEmailChecked(View view, boolean isChecked);
    void onSendWhatsAppChecked(View view, boolean isChecked);
    void onBackClicked(View view);

}
