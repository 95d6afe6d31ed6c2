/*
 * Concrete subclass that wires up BaseImpl from a Context. init_ reads the tablet flag from
 * resources, obtains a DatabaseManager_ instance, takes the context as the activity when it is
 * one, then calls inject() and initTab(). The order matters: inject needs databaseManager and
 * initTab needs activity. It also routes onError and the two-argument unAuthorized through
 * UiThreadExecutor instead of running them on the caller's thread.
 */
package com.quarerio.pos.newpos.base;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import app.network.HttpRequest;

import com.quarerio.pos.R;
import com.quarerio.waiterlibs.presenter.manager.DatabaseManager_;

import connection.rxconnection.connection.ExceptionHttpRequest;

import org.androidannotations.api.UiThreadExecutor;

public final class BaseImpl_<T> extends BaseImpl<T> {

    private Context context;
    /**
     * Kept across rebind and passed to DatabaseManager_ each time init_ runs.
     */
    private Object rootFragment_;

    private BaseImpl_(Context context) {
        this.context = context;
        init_();
    }

    private BaseImpl_(Context context, Object rootFragment) {
        this.context = context;
        this.rootFragment_ = rootFragment;
        init_();
    }

    /**
     * Instances are created only through these factories because both constructors are private.
     */
    public static <T> BaseImpl_<T> getInstance_(Context context) {
        return new BaseImpl_<T>(context);
    }

    public static <T> BaseImpl_<T> getInstance_(Context context, Object rootFragment) {
        return new BaseImpl_<T>(context, rootFragment);
    }

    private void init_() {
        Resources resources_ = context.getResources();
        isTab = resources_.getBoolean(R.bool.is_tablet);
        databaseManager = DatabaseManager_.getInstance_(context, rootFragment_);
        if (context instanceof Activity) {
            activity = ((Activity) context);
        } else {
            // activity is left as it was (null on first init), and only a warning is logged.
            Log.w("BaseImpl_", "Due to Context class " + context.getClass().getSimpleName() + ", the @RootContext Activity won't be populated");
        }
        inject();
        initTab();
    }

    /**
     * Re-runs the whole init with the new context. This replaces databaseManager and re-registers
     * the callback. activity keeps its old value if the new context is not an Activity.
     */
    public void rebind(Context context) {
        this.context = context;
        init_();
    }

    @Override
    public void onError(final Object object, final HttpRequest httpRequest) {
        // Hands the base handling to UiThreadExecutor with zero delay instead of running it
        // inline.
        UiThreadExecutor.runTask("", new Runnable() {
            public void run() {
                BaseImpl_.super.onError(object, httpRequest);
            }
        }, 0L);
    }

    @Override
    public void unAuthorized(final ExceptionHttpRequest exceptionHttpRequest, final HttpRequest httpRequest) {
        // Posted the same way as onError. The base method is empty, so only the thread it runs on
        // changes.
        UiThreadExecutor.runTask("", new Runnable() {
            public void run() {
                BaseImpl_.super.unAuthorized(exceptionHttpRequest, httpRequest);
            }
        }, 0L);
    }
}
