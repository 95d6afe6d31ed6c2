/*
 * Subclass of DialogParentPPOBImpl created per context through getInstance_. Its setup fills the
 * base's isTab, databaseManager and activity fields before calling inject and initTab. It also
 * sends onError and unAuthorized to the UI thread, so the base handlers, including the dialog
 * close in onError, touch views from that thread.
 */
package com.quarerio.pos.newpos.ppob.transaction.parent;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import app.network.HttpRequest;

import com.quarerio.pos.R;
import com.quarerio.waiterlibs.presenter.manager.DatabaseManager_;

import connection.rxconnection.connection.ExceptionHttpRequest;

import org.androidannotations.api.UiThreadExecutor;

public final class DialogParentPPOBImpl_ extends DialogParentPPOBImpl {
    private Context context_;
    private Object rootFragment_;

    private DialogParentPPOBImpl_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Without a root fragment, rootFragment_ stays null when it is passed to DatabaseManager_.
     */
    public static DialogParentPPOBImpl_ getInstance_(Context context) {
        return new DialogParentPPOBImpl_(context);
    }

    private void init_() {
        Resources resources_ = context_.getResources();
        isTab = resources_.getBoolean(R.bool.is_tablet);
        databaseManager = DatabaseManager_.getInstance_(context_, rootFragment_);
        // activity stays unset when the context is not an Activity, yet getCheckBalanceWallet
        // passes it to the DAO and the HTTP manager.
        if (context_ instanceof Activity) {
            activity = (Activity) context_;
        } else {
            Log.w("DialogParentPPOBImpl_", "Due to Context class " + context_.getClass().getSimpleName() + ", the @RootContext Activity won't be populated");
        }
        inject();
        initTab();
    }

    /**
     * Re-runs the whole setup with a new context while keeping the earlier rootFragment_.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    public static DialogParentPPOBImpl_ getInstance_(Context context, Object rootFragment) {
        return new DialogParentPPOBImpl_(context, rootFragment);
    }

    private DialogParentPPOBImpl_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }

    @Override
    public void onError(final Object object, final HttpRequest objectHttpRequest) {
        // Runs the presenter's onError, which closes or steps back the dialog, on the UI thread
        // through UiThreadExecutor.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                DialogParentPPOBImpl_.super.onError(object, objectHttpRequest);
            }
        }, 0);
    }

    @Override
    public void unAuthorized(final ExceptionHttpRequest exceptionHttpRequest, final HttpRequest objectHttpRequest) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                DialogParentPPOBImpl_.super.unAuthorized(exceptionHttpRequest, objectHttpRequest);
            }
        }, 0);
    }

}
