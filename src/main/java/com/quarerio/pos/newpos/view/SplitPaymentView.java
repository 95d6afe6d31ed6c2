/*
 * A LinearLayout whose constructor fixes vertical orientation, so children always stack top to
 * bottom.
 */
package com.quarerio.pos.newpos.view;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Vertical container of the split-payment screen.
 */
public class SplitPaymentView extends LinearLayout {

    public SplitPaymentView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }
}
