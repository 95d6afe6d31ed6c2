/*
 * Commission alert dialog with next and close actions. next reports to the callback's positive
 * handler and then dismisses, while close dismisses without calling the callback. The public view
 * fields are filled in by the subclass when its view is bound.
 */
package com.quarerio.pos.newpos.dialog;

import android.widget.ImageView;

import com.quarerio.pos.newpos.callback.CallBackDialogCommission;
import com.quarerio.pos.newpos.customview.base.CustomTextView;

public class DialogAlertCommissionSelectStaff extends BaseDialogNotFullscreen<CallBackDialogCommission<DialogAlertCommissionSelectStaff>> {

    public ImageView ivClose;

    public ImageView ivIcon;

    public CustomTextView ctvTitle;

    public CustomTextView tvMessage;

    public CustomTextView ctvNext;

    public void init() {

    }

    public void next() {
        callback.clickButtonPositive(this);
        dismiss();
    }

    public void close() {
        dismiss();
    }

}
