/*
 * Builds a ScannerImpl from a Context. Each constructor stores the context, and the two-argument
 * one also a root fragment, then runs init_. init_ reads the tablet flag, gets a CameraEvent_ for
 * the same context and root fragment, and sets activity only for an Activity context. It ends with
 * inject(), which needs both activity and cameraEvent in place.
 */
package com.quarerio.pos.newpos.dialog.scanner;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import com.quarerio.pos.R;
import com.quarerio.pos.newpos.utils.CameraEvent_;

public final class ScannerImpl_
        extends ScannerImpl
{

    private Context context_;
    private Object rootFragment_;

    private ScannerImpl_(Context context) {
        context_ = context;
        init_();
    }

    public static ScannerImpl_ getInstance_(Context context) {
        return new ScannerImpl_(context);
    }

    private void init_() {
        Resources resources_ = context_.getResources();
        isTab = resources_.getBoolean(R.bool.is_tablet);
        cameraEvent = CameraEvent_.getInstance_(context_, rootFragment_);
        if (context_ instanceof Activity) {
            activity = ((Activity) context_);
        } else {
            // activity stays unset for other contexts, and only this warning marks it.
            Log.w("ScannerImpl_", ((("Due to Context class "+context_.getClass().getSimpleName())+", the @RootContext Activity won't be populated"))

            );
        }
        inject();
    }

    /**
     * Reruns init_, which replaces cameraEvent and, through inject(), permissionRequester;
     * rootFragment_ is kept.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    public static ScannerImpl_ getInstance_(Context context, Object rootFragment) {
        return new ScannerImpl_(context, rootFragment);
    }

    private ScannerImpl_(Context context, Object rootFragment) {
        context_ = context;
        // Must be set before init_, which passes rootFragment_ on to CameraEvent_.
        rootFragment_ = rootFragment;
        init_();
    }

}
