/*
 * Commission promo alert with back, next and close actions. back and next report to the callback's
 * negative and positive handlers and then dismiss, while close dismisses without calling the
 * callback.
 */
package com.quarerio.pos.newpos.dialog;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.quarerio.pos.newpos.callback.CallBackDialogCommission;

public class DialogAlertCommissionPromo extends BaseDialogNotFullscreen<CallBackDialogCommission<DialogAlertCommissionPromo>> {

    public void back() {
        callback.clickButtonNegative(this);
        dismiss();
    }

    public void next() {
        callback.clickButtonPositive(this);
        dismiss();
    }

    public void close() {
        dismiss();
    }

    /**
     * Empty hook, called once the views are bound and wired.
     */
    public void init() {
    }

    @Override
    public void setInitialSavedState(@Nullable Fragment.SavedState state) {
        super.setInitialSavedState(state);
    }
}
