package com.quarerio.pos.newpos.callback;

/** The installment at position was checked or unchecked. */
public interface CallbackCheckInstallment {

    void onChecked(int position, boolean isChecked);

}
