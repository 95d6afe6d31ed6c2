/*
 * Extends the pairing presenter so that its inherited fields are filled from an Android Context
 * and its error callbacks run on the UI thread. Each constructor stores the context, and the
 * two-argument one also a root fragment, then runs init_. init_ reads the tablet flag, gets a
 * DatabaseManager_ for the same context and root fragment, and sets activity only when the context
 * is an Activity. It ends with inject() and initTab(), so both run after those fields are in
 * place.
 */
package com.quarerio.pos.newpos.dialog.pairingdevice;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import app.network.HttpRequest;

import com.quarerio.pos.R;
import com.quarerio.waiterlibs.presenter.manager.DatabaseManager_;

import connection.rxconnection.connection.ExceptionHttpRequest;

import org.androidannotations.api.UiThreadExecutor;

public final class DialogPairingDeviceImpl_
        extends DialogPairingDeviceImpl
{

    private Context context_;
    private Object rootFragment_;

    private DialogPairingDeviceImpl_(Context context) {
        context_ = context;
        init_();
    }

    public static DialogPairingDeviceImpl_ getInstance_(Context context) {
        return new DialogPairingDeviceImpl_(context);
    }

    private void init_() {
        Resources resources_ = context_.getResources();
        isTab = resources_.getBoolean(R.bool.is_tablet);
        databaseManager = DatabaseManager_.getInstance_(context_, rootFragment_);
        if (context_ instanceof Activity) {
            activity = ((Activity) context_);
        } else {
            // For a service or application context activity stays unset, and only this warning
            // marks it.
            Log.w("DialogPairingDeviceImpl", ((("Due to Context class "+context_.getClass().getSimpleName())+", the @RootContext Activity won't be populated"))

            );
        }
        inject();
        initTab();
    }

    /**
     * Reruns the whole init_ with the new context, which replaces databaseManager and runs
     * inject() and initTab() again; rootFragment_ is kept.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    public static DialogPairingDeviceImpl_ getInstance_(Context context, Object rootFragment) {
        return new DialogPairingDeviceImpl_(context, rootFragment);
    }

    private DialogPairingDeviceImpl_(Context context, Object rootFragment) {
        context_ = context;
        // Must be set before init_, which passes rootFragment_ on to DatabaseManager_.
        rootFragment_ = rootFragment;
        init_();
    }

    @Override
    public void onError(final Object t, final HttpRequest response) {
        // Passes the base error handling to the UI thread with no delay, whatever thread reported
        // the error; the caller does not wait for it.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                DialogPairingDeviceImpl_.super.onError(t, response);
            }

        }
                , 0L);
    }

    @Override
    public void unAuthorized(final ExceptionHttpRequest t, final HttpRequest response) {
        // Same as onError: the base unauthorized handling is handed to the UI thread with a zero
        // delay.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                DialogPairingDeviceImpl_.super.unAuthorized(t, response);
            }

        }
                , 0L);
    }

}
