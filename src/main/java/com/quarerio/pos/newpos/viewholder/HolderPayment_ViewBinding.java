/*
 * Binds the name TextView and the image ImageView of a HolderPayment. Each uses a required lookup
 * that fails if the view is absent or of another type. unbind releases both fields and the target,
 * and calling it again throws IllegalStateException.
 */
package com.quarerio.pos.newpos.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarerio.pos.R;

public class HolderPayment_ViewBinding implements Unbinder {
    private HolderPayment target;

    @UiThread
    public HolderPayment_ViewBinding(HolderPayment target, View source) {
        this.target = target;

        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HolderPayment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.name = null;
        target.image = null;
    }
}
