/*
 * Pairs an empty view interface with an empty presenter interface for the phone-number dialog.
 */
package com.quarerio.pos.newpos.ppob.transaction.inputphone;

public interface DialogInputPhoneNumberContract {
    interface DialogInputPhoneNumberView{

    }

    interface DialogInputPhoneNumberPresenter{

    }
}
