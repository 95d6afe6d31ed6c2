/*
 * Subclass that builds the PIN presenter from a context: it fills the tablet flag, the database
 * manager and the activity, then calls inject and initTab. It also moves network error and
 * unauthorized callbacks onto the main thread before the parent handles them. The parent's onError
 * builds and shows a dialog, which needs the UI thread.
 */
package com.quarerio.pos.newpos.ppob.transaction.pin;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import app.network.HttpRequest;

import com.quarerio.pos.R;
import com.quarerio.waiterlibs.presenter.manager.DatabaseManager_;

import connection.rxconnection.connection.ExceptionHttpRequest;

import org.androidannotations.api.UiThreadExecutor;

public final class DialogPinPPOBImpl_
    extends DialogPinPPOBImpl
{


    private Context context_;

    private Object rootFragment_;

    private DialogPinPPOBImpl_(Context context) {
        context_ = context;
        init_();
    }

    private DialogPinPPOBImpl_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }

    public static DialogPinPPOBImpl_ getInstance_(Context context) {
        return new DialogPinPPOBImpl_(context);
    }

    public static DialogPinPPOBImpl_ getInstance_(Context context, Object rootFragment) {
        return new DialogPinPPOBImpl_(context, rootFragment);
    }

    private void init_() {
        Resources resources_ = context_.getResources();
        isTab = resources_.getBoolean(R.bool.is_tablet);
        databaseManager = DatabaseManager_.getInstance_(context_, rootFragment_);
        // If the context is not an Activity, activity is left unset and only a warning is logged,
        // so code that uses activity, such as the PIN check and request building, has none to work
        // with.
        if (context_ instanceof Activity) {
            activity = ((Activity) context_);
        } else {
            Log.w("DialogPinPPOBImpl_", ("Due to Context class "+ context_ .getClass().getSimpleName()+", the @RootContext Activity won't be populated"));
        }
        inject();
        initTab();
    }

    /**
     * Swapping the context reruns the whole setup, and rootFragment_ is kept.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public void onError(final Object object, final HttpRequest request) {
        // Posted with an empty id and no delay, so the parent handler runs on the main thread's
        // next turn.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                DialogPinPPOBImpl_.super.onError(object, request);
            }

        }, 0L);
    }

    @Override
    public void unAuthorized(final ExceptionHttpRequest e, final HttpRequest request) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                DialogPinPPOBImpl_.super.unAuthorized(e, request);
            }

        }, 0L);
    }

}
