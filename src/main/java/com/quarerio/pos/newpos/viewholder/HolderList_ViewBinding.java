/*
 * Binds and unbinds the name view of a HolderList. The constructor looks up R.id.name and casts it
 * to CustomTextView, failing if it is missing or of another type. unbind nulls the field and the
 * target, so a second unbind throws IllegalStateException.
 */
package com.quarerio.pos.newpos.viewholder;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarerio.pos.R;
import com.quarerio.pos.newpos.customview.base.CustomTextView;

public class HolderList_ViewBinding implements Unbinder {
    private HolderList target;

    @UiThread
    public HolderList_ViewBinding(HolderList target, View source) {
        this.target = target;

        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", CustomTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HolderList target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.name = null;
    }
}
