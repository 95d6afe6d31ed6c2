/*
 * Builds and configures DialogInputPhoneNumberImpl for a given Context and an optional root
 * fragment, and moves its error callbacks onto the UI thread. Each constructor and rebind runs
 * init_. init_ fills the inherited tablet flag, database manager and activity, and then calls
 * inject and initTab.
 */
package com.quarerio.pos.newpos.ppob.transaction.inputphone;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import app.network.HttpRequest;

import com.quarerio.pos.R;
import com.quarerio.waiterlibs.presenter.manager.DatabaseManager_;

import connection.rxconnection.connection.ExceptionHttpRequest;

import org.androidannotations.api.UiThreadExecutor;

public final class DialogInputPhoneNumberImpl_
    extends DialogInputPhoneNumberImpl
{

    private Context context_;
    /**
     * Stays null when the object is built through the one-argument getInstance_, and is then
     * passed as null to DatabaseManager_.
     */
    private Object rootFragment_;

    private DialogInputPhoneNumberImpl_(Context context) {
        context_ = context;
        init_();
    }

    public static DialogInputPhoneNumberImpl_ getInstance_(Context context) {
        return new DialogInputPhoneNumberImpl_(context);
    }

    private void init_() {
        Resources resources_ = context_.getResources();
        isTab = resources_.getBoolean(R.bool.is_tablet);
        databaseManager = DatabaseManager_.getInstance_(context_, rootFragment_);
        // Only an Activity context fills activity; any other Context leaves it untouched and logs
        // a warning.
        if (context_ instanceof Activity) {
            activity = ((Activity) context_);
        } else {
            Log.w("DialogInputPhoneNumberI", ("Due to Context class " + context_.getClass().getSimpleName()) + ", the @RootContext Activity won't be populated");
        }
        // inject and initTab run last, so they run with the fields above already set.
        inject();
        initTab();
    }

    /**
     * Swaps in a new Context and repeats the whole of init_, keeping the existing root fragment.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    public static DialogInputPhoneNumberImpl_ getInstance_(Context context, Object rootFragment) {
        return new DialogInputPhoneNumberImpl_(context, rootFragment);
    }

    private DialogInputPhoneNumberImpl_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }

    /**
     * The base handler is not called directly from here. It runs inside a Runnable handed to
     * UiThreadExecutor.d, with 0L as the last argument.
     */
    public void onError(final Object error, final HttpRequest httpRequest) {
        // runTask posts the call to the main thread with a delay of zero, so the base handler runs
        // there even when the error is reported from another thread.
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                DialogInputPhoneNumberImpl_.super.onError(error, httpRequest);
            }

        }
        , 0L);
    }

    public void unAuthorized(final ExceptionHttpRequest exceptionHttpRequest, final HttpRequest httpRequest) {
        // Moves the base unauthorized handler to the main thread in the same way as onError.
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                DialogInputPhoneNumberImpl_.super.unAuthorized(exceptionHttpRequest, httpRequest);
            }

        }
        , 0L);
    }

}
