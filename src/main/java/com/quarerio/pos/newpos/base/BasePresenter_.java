/*
 * Concrete subclass that builds a BasePresenter from a Context. init_ sets isTab from resources,
 * gets an HttpConnectionManager_ instance, adopts the context as activity when it is an Activity,
 * and then calls inject(). Because inject runs last, the manager is given the activity that was
 * just assigned.
 */
package com.quarerio.pos.newpos.base;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import com.quarerio.pos.R;
import com.quarerio.pos.newpos.manager.HttpConnectionManager_;

public final class BasePresenter_<T> extends BasePresenter<T> {

  private Context context;
  private Object rootFragment_;

  private BasePresenter_(Context context) {
    this.context = context;
    init_();
  }

  private BasePresenter_(Context context, Object rootFragment) {
    this.context = context;
    this.rootFragment_ = rootFragment;
    init_();
  }

  public static <T> BasePresenter_<T> getInstance_(Context context) {
    return new BasePresenter_<T>(context);
  }

  public static <T> BasePresenter_<T> getInstance_(Context context, Object rootFragment) {
    return new BasePresenter_<T>(context, rootFragment);
  }

  private void init_() {
    Resources resources_ = context.getResources();
    isTab = resources_.getBoolean(R.bool.is_tablet);

    httpConnectionManager = HttpConnectionManager_.getInstance_(context, rootFragment_);
    if (context instanceof Activity) {
      activity = ((Activity) context);
    } else {
      // activity stays unset, so inject hands the manager a null or old context.
      Log.w("BasePresenter_", "Due to Context class " + context.getClass().getSimpleName() + ", the @RootContext Activity won't be populated");
    }
    inject();
  }

  /**
   * Repeats init_ with the new context. This replaces httpConnectionManager, re-registers this
   * object as its listener and reuses the stored rootFragment_.
   */
  public void rebind(Context context) {
    this.context = context;
    init_();
  }
}
