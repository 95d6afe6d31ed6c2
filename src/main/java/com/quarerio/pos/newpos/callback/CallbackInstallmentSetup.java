package com.quarerio.pos.newpos.callback;

import android.text.TextWatcher;
import android.widget.EditText;

/** Amount or due date of the installment at position was changed. */
public interface CallbackInstallmentSetup {

    void onChangeAmount(long amount, int position, EditText editText, TextWatcher textWatcher);
    void onChangeDate(String date, int position);

}
