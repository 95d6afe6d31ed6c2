/*
 * Binds the name and amount CustomTextViews of a HolderPaymentCustomOrder by id. ButterKnife's
 * required lookup raises an error if either view is missing or of another type. unbind nulls both
 * fields and the target, so calling it a second time throws IllegalStateException.
 */
package com.quarerio.pos.newpos.viewholder;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarerio.pos.R;
import com.quarerio.pos.newpos.customview.base.CustomTextView;

public class HolderPaymentCustomOrder_ViewBinding implements Unbinder {
    private HolderPaymentCustomOrder target;

    @UiThread
    public HolderPaymentCustomOrder_ViewBinding(HolderPaymentCustomOrder target, View source) {
        this.target = target;

        target.name = Utils.findRequiredViewAsType(source, R.id.ctvName, "field 'name'", CustomTextView.class);
        target.amountPayment = Utils.findRequiredViewAsType(source, R.id.ctvTotalTunai, "field 'amountPayment'", CustomTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HolderPaymentCustomOrder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.name = null;
        target.amountPayment = null;
    }
}
