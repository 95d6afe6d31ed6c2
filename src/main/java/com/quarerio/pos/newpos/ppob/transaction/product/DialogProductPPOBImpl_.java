/*
 * Concrete presenter class. Static factories bind it to a Context and, optionally, to the owning
 * fragment. init_ fills the inherited tablet flag, database manager and activity before the base
 * setup runs. Error and unauthorized callbacks are moved onto the UI thread so that the view can
 * be updated from them.
 */
package com.quarerio.pos.newpos.ppob.transaction.product;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import app.network.HttpRequest;

import com.quarerio.pos.R;
import com.quarerio.waiterlibs.presenter.manager.DatabaseManager_;

import connection.rxconnection.connection.ExceptionHttpRequest;

import org.androidannotations.api.UiThreadExecutor;

public final class DialogProductPPOBImpl_ extends DialogProductPPOBImpl {
  private Context context;
  private Object rootFragment;

  private DialogProductPPOBImpl_(Context context) {
    this.context = context;
    init_();
  }

  private DialogProductPPOBImpl_(Context context, Object rootFragment) {
    this.context = context;
    this.rootFragment = rootFragment;
    init_();
  }

  public static DialogProductPPOBImpl_ getInstance_(Context context) {
    return new DialogProductPPOBImpl_(context);
  }

  public static DialogProductPPOBImpl_ getInstance_(Context context, Object rootFragment) {
    return new DialogProductPPOBImpl_(context, rootFragment);
  }

  /**
   * Runs on construction and on rebind. A context that is not an Activity only logs a warning and
   * leaves activity as it was, although checkProvider uses activity to build its request.
   */
  private void init_() {
    isTab = (this.context.getResources().getBoolean(R.bool.is_tablet));
    databaseManager=DatabaseManager_.getInstance_(this.context, rootFragment);
    if (context instanceof Activity) {
      activity = ((Activity) context);
    } else {
      Log.w("DialogProductPPOBImpl_", ("Due to Context class " + context.getClass().getSimpleName()) + ", the @RootContext Activity won\'t be populated");
    }
    inject();
    initTab();
  }

  public void rebind(Context context) {
    this.context = context;
    init_();
  }

  @Override
  public void onError(final Object error, final HttpRequest request) {
    // The task is posted with zero delay, so the base handler's view update (setErrorView) runs on
    // the main thread whichever thread reported the error.
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        DialogProductPPOBImpl_. super.onError(error, request);
      }
    }
    , 0);
  }

  @Override
  public void unAuthorized(final ExceptionHttpRequest e, final HttpRequest request) {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        DialogProductPPOBImpl_. super.unAuthorized(e, request);
      }
    }
    , 0);
  }
}
