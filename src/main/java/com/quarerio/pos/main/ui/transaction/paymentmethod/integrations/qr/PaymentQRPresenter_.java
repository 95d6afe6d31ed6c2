/*
 * Builds a PaymentQRPresenter around a Context, optionally with a root fragment, and fills its
 * fields before use. It sets the tablet flag from resources, creates an HTTP connection manager,
 * keeps the Activity when the context is one, and then calls inject(). getStatus is overridden so
 * the parent's getStatus runs on a BackgroundExecutor thread and the caller returns at once.
 */
package com.quarerio.pos.main.ui.transaction.paymentmethod.integrations.qr;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.quarerio.pos.R;
import com.quarerio.pos.newpos.manager.HttpConnectionManager_;

import org.androidannotations.api.BackgroundExecutor;

public final class PaymentQRPresenter_ extends PaymentQRPresenter {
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
    isTab = context_.getResources().getBoolean(com.quarerio.pos.R.bool.is_tablet);
    // With the one-argument constructor rootFragment_ is still null here, and rebind reuses
    // whatever fragment was given at construction.
    httpConnectionManager = HttpConnectionManager_.getInstance_(context_, rootFragment_);
    if (context_ instanceof Activity) {
      activity = ((Activity) context_);
    } else {
      Log.w("PaymentQRPresenter_", "Due to Context class " + context_.getClass().getSimpleName() + ", the @RootContext Activity won't be populated");
    }
    // inject runs only after the fields above are set, so anything it reads from them is already
    // populated.
    inject();
  }

  /**
   * Swaps the context and reruns all of init_, which replaces the connection manager. If the new
   * context is not an Activity, activity keeps its previous value.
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
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
      @Override
      public void execute() {
        try {
          PaymentQRPresenter_.super.getStatus();
        } catch (Throwable e) {
          // Any throwable goes to the default uncaught-exception handler instead of being
          // swallowed inside the executor.
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }

    }
    );
  }

}
