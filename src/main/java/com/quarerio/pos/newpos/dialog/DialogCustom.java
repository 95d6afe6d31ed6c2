/*
 * Generic alert dialog with an optional title, message and up to two buttons. Its text fields are
 * filled from fragment arguments before the views exist. init() then shows or hides each part
 * depending on whether its text is empty, and applies cancelability. Each button reports to the
 * callback and then dismisses the dialog.
 */
package com.quarerio.pos.newpos.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.quarerio.pos.newpos.callback.CallBackDialogCustom;
import com.quarerio.pos.newpos.customview.base.CustomButton;
import com.quarerio.pos.newpos.customview.base.CustomTextView;

public class DialogCustom extends BaseDialogNotFullscreen<CallBackDialogCustom> {

    public String titleDialog;

    public String messageDialog;

    public String labelButtonOne;

    public String labelButtonTwo;

    public byte type;

    /**
     * Inverted flag: it defaults to false, so the dialog is cancelable unless this is set.
     */
    public boolean isNotCancelable;

    public CustomTextView title;

    public CustomTextView message;

    public CustomButton buttonOne;

    public CustomButton buttonTwo;

    // Instance state is intentionally not saved
    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    /**
     * Must run only after title, message and both buttons are bound, because checkType calls
     * methods on all four.
     */
    public void init() {
        checkType();
        setCancelable(!isNotCancelable);
    }

    /**
     * A missing title is GONE, so it takes no space. A missing button label makes the button
     * INVISIBLE, so it keeps its slot and the other button does not shift. For example,
     * labelButtonOne "OK" with labelButtonTwo null shows "OK" and leaves an empty slot. An empty
     * message keeps the layout's own text.
     */
    private void checkType() {
        if (!TextUtils.isEmpty(titleDialog)) {
            title.setText(titleDialog);
        } else {
            title.setVisibility(View.GONE);
        }


        if (!TextUtils.isEmpty(messageDialog)) {
            message.setText(messageDialog);
        }

        if (!TextUtils.isEmpty(labelButtonOne)) {
            buttonOne.setText(labelButtonOne);
        } else {
            buttonOne.setVisibility(View.INVISIBLE);
        }

        if (!TextUtils.isEmpty(labelButtonTwo)) {
            buttonTwo.setText(labelButtonTwo);
        } else {
            buttonTwo.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The callback receives this dialog before dismiss, so it can still read the dialog's fields.
     */
    public void buttonOne() {
        callback.clickButtonOne(this);
        this.dismiss();
    }

    public void buttonTwo() {
        callback.clickButtonTwo(this);
        this.dismiss();
    }
}
