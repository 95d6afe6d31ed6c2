/*
 * Creates OvoPresenter instances bound to a context. Each factory, and rebind, stores the context
 * and rootFragment, reads the tablet flag, gets an HttpConnectionManager_ for that context and
 * fragment, sets activity only when the context is an Activity, then calls inject.
 */
package com.quarerio.pos.newpos.integrationpayment.ovo;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.quarerio.pos.R;
import com.quarerio.pos.newpos.manager.HttpConnectionManager_;

public final class OvoPresenter_
    extends OvoPresenter
{

    private Context context_;
    /**
     * Stays null on the single-argument factory path.
     */
    private Object rootFragment_;

    private OvoPresenter_(Context context) {
        context_ = context;
        init_();
    }

    public static OvoPresenter_ getInstance_(Context context) {
        return new OvoPresenter_(context);
    }

    private void init_() {
        isTab = context_.getResources().getBoolean(R.bool.is_tablet);
        httpConnectionManager = (HttpConnectionManager_.getInstance_(context_, rootFragment_));
        if (context_ instanceof Activity) {
            activity = ((Activity) context_);
        } else {
            Log.w("OvoPresenter_", ("Due to Context class "+ context_ .getClass().getSimpleName()+", the @RootContext Activity won't be populated"));
        }
        inject();
    }

    public void rebind(Context context) {
        context_ = context;
        // activity is cleared first so a non-Activity context leaves it null instead of keeping
        // the previous Activity.
        activity = null;
        init_();
    }

    public static OvoPresenter_ getInstance_(Context context, Object rootFragment) {
        return new OvoPresenter_(context, rootFragment);
    }

    private OvoPresenter_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }

}
