/*
 * Extends PaymentQRPresenter so that its fields are filled from an Android Context and its status
 * check runs on a background thread. Instances come only from the getInstance_ factories. Each
 * private constructor stores the context, and optionally a root fragment, then calls init_. init_
 * sets isTab, httpConnectionManager and activity, then calls inject, and rebind repeats it for a
 * new context.
 */
package com.quarerio.pos.newpos.integrationpayment.paymentQR;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.quarerio.pos.R;
import com.quarerio.pos.newpos.manager.HttpConnectionManager_;

import org.androidannotations.api.BackgroundExecutor;

public final class PaymentQRPresenter_
  extends PaymentQRPresenter
{
    
    private Context context_;
    private Object rootFragment_;
    
    private PaymentQRPresenter_(Context context) {
        context_ = context;
        init_();
    }
    
    public static PaymentQRPresenter_ getInstance_(Context context) {
        return new PaymentQRPresenter_(context);
    }
    
    private void init_() {
        isTab = context_.getResources().getBoolean(R.bool.is_tablet);
        // With the one-argument factory, rootFragment_ is still null here, so the connection
        // manager receives null.
        httpConnectionManager = HttpConnectionManager_.getInstance_(context_, rootFragment_);
        if (context_ instanceof Activity) {
            activity = ((Activity) context_);
        } else {
            Log.w("PaymentQRPresenter_", ("Due to Context class " + context_.getClass().getSimpleName()+", the @RootContext Activity won't be populated"));
        }
        inject();
    }
    
    /**
     * Keeps rootFragment_ unchanged; if the new context is not an Activity, activity keeps its
     * earlier value because init_ only assigns it in that branch.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }
    
    public static PaymentQRPresenter_ getInstance_(Context context, Object rootFragment) {
        return new PaymentQRPresenter_(context, rootFragment);
    }
    
    private PaymentQRPresenter_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }
    
    @Override
    public void getStatus() {
        // Runs the status check off the calling thread
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    PaymentQRPresenter_.super.getStatus();
                } catch (Throwable e) {
                    // Any Throwable from the parent getStatus is passed to the process-wide
                    // default uncaught exception handler.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }
    
}
