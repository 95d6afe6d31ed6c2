/*
 * Presenter subclass that fills in the base fields from a Context. Each constructor stores the
 * context, then initialize sets isTab from R.bool.is_tablet and creates databaseManager. It takes
 * the Context as activity when it is an Activity, and otherwise only logs a warning. It then calls
 * inject and initTab. onError and unAuthorized re-post the base handling to the UI thread.
 */
package com.quarerio.pos.newpos.ppob.checkstatus.status;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import app.network.HttpRequest;

import com.quarerio.pos.R;
import com.quarerio.waiterlibs.presenter.manager.DatabaseManager_;

import connection.rxconnection.connection.ExceptionHttpRequest;

import org.androidannotations.api.UiThreadExecutor;

public final class DialogCheckStatusPresenter_
    extends DialogCheckStatusPresenter {

    private Context context;
    private Object rootFragment;

    /**
     * rootFragment is still null here, so databaseManager is created without a root fragment.
     */
    private DialogCheckStatusPresenter_(Context context) {
        this.context = context;
        initialize();
    }

    public static DialogCheckStatusPresenter_ getInstance_(Context context) {
        return new DialogCheckStatusPresenter_(context);
    }

    private void initialize() {
        isTab = context.getResources().getBoolean(R.bool.is_tablet);
        databaseManager = DatabaseManager_.getInstance_(context, rootFragment);
        if (context instanceof Activity) {
            activity = ((Activity) context);
        } else {
            Log.w("DialogCheckStatusPresen", (("Due to Context class "+ context.getClass().getSimpleName())+", the @RootContext Activity won't be populated"));
        }
        inject();
        initTab();
    }

    /**
     * Replaces the context and reruns initialize with the rootFragment already held, which
     * rebuilds databaseManager.
     */
    public void rebind(Context context) {
        this.context = context;
        initialize();
    }

    public static DialogCheckStatusPresenter_ getInstance_(Context context, Object rootFragment) {
        return new DialogCheckStatusPresenter_(context, rootFragment);
    }

    /**
     * rootFragment is assigned before initialize so that databaseManager receives it.
     */
    private DialogCheckStatusPresenter_(Context context, Object rootFragment) {
        this.context = context;
        this.rootFragment = rootFragment;
        initialize();
    }

    @Override
    public void onError(final Object model, final HttpRequest req) {
        // Posts with an empty id and no delay, so the base handler runs on the UI thread whichever
        // thread reported the error.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                DialogCheckStatusPresenter_.super.onError(model, req);
            }

        }
        , 0L);
    }

    @Override
    public void unAuthorized(final ExceptionHttpRequest exception, final HttpRequest httpRequest) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                DialogCheckStatusPresenter_.super.unAuthorized(exception, httpRequest);
            }

        }
        , 0L);
    }
}
