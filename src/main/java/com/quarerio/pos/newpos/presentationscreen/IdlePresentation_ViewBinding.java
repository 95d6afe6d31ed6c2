/*
 * Connects IdlePresentation's three view fields to views inside a given root, looking each one up
 * by id and checking its type, and clears those fields again on unbind.
 */
package com.quarerio.pos.newpos.presentationscreen;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarerio.pos.R;

public class IdlePresentation_ViewBinding implements Unbinder {
    private IdlePresentation target;

    @UiThread
    public IdlePresentation_ViewBinding(IdlePresentation target) {
        // With no explicit root, the presentation window's decor view is searched, so the content
        // view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public IdlePresentation_ViewBinding(IdlePresentation target, View source) {
        this.target = target;

        // The quoted field name only describes which binding failed when a view is missing or has
        // the wrong type.
        target.ivOutlet = Utils.findRequiredViewAsType(source, R.id.iv_outlet, "field 'ivOutlet'", ImageView.class);
        target.txvOutletName = Utils.findRequiredViewAsType(source, R.id.txv_outlet_name, "field 'txvOutletName'", TextView.class);
        target.txvOutletLocation = Utils.findRequiredViewAsType(source, R.id.txv_outlet_location, "field 'txvOutletLocation'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        IdlePresentation target = this.target;
        // Calling unbind a second time throws, because target is set to null here before the
        // fields are cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivOutlet = null;
        target.txvOutletName = null;
        target.txvOutletLocation = null;
    }
}
