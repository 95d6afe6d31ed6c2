/*
 * Wires a HolderLog to its row. The constructor finds the required R.id.detail view and casts it
 * into the log field. It then installs a debouncing click listener that calls the holder's detail
 * method. The found view is kept in detailView so that unbind can remove that listener. unbind
 * also nulls the field and the target, so a second call throws IllegalStateException.
 */
package com.quarerio.pos.newpos.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarerio.pos.R;

public class HolderLog_ViewBinding implements Unbinder {
    private HolderLog target;

    private View detailView;

    @UiThread
    public HolderLog_ViewBinding(final HolderLog target, View source) {
        this.target = target;

        View view;
        // One view, R.id.detail, is both the log field and the click target.
        view = Utils.findRequiredView(source, R.id.detail, "field 'log' and method 'detail'");
        target.log = Utils.castView(view, R.id.detail, "field 'log'", TextView.class);
        detailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.detail();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HolderLog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.log = null;

        detailView.setOnClickListener(null);
        detailView = null;
    }
}
