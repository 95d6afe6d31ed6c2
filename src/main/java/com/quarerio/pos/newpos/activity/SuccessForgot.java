/*
 * Shows the `emailForgot` value in the `email` text view, and `move` closes the screen.
 */
package com.quarerio.pos.newpos.activity;

import com.quarerio.pos.newpos.customview.base.CustomTextView;

public class SuccessForgot extends BaseActivityV2 {

    public CustomTextView email;

    public String emailForgot;

    /**
     * Both `email` and `emailForgot` must be set before this runs; the subclass calls it after
     * binding views.
     */
    public void init() {
        initTab();
        email.setText(emailForgot);
    }

    public void move() {
        finish();
    }
}
