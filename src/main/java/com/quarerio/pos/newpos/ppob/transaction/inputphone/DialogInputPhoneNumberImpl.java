/*
 * Presenter for the phone-number dialog; all of its behavior comes from BaseImpl, typed to the
 * dialog's view interface.
 */
package com.quarerio.pos.newpos.ppob.transaction.inputphone;

import com.quarerio.pos.newpos.base.BaseImpl;

public class DialogInputPhoneNumberImpl extends BaseImpl<DialogInputPhoneNumberContract.DialogInputPhoneNumberView> implements DialogInputPhoneNumberContract.DialogInputPhoneNumberPresenter{
}
