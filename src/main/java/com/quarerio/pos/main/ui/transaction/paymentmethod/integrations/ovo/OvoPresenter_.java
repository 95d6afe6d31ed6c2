/*
 * Creates OvoPresenter instances from a Context: each factory call builds a new instance, and
 * init_ fills the inherited fields the presenter uses (tablet flag, connection manager, and
 * activity when the Context is an Activity) and then calls inject.
 */
package com.quarerio.pos.main.ui.transaction.paymentmethod.integrations.ovo;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import com.quarerio.pos.R;
import com.quarerio.pos.newpos.manager.HttpConnectionManager_;

public final class OvoPresenter_
  extends OvoPresenter
{
  private Context context;
  private Object rootFragment;

  private OvoPresenter_(Context context)
  {
    this.context = context;
    init_();
  }

  private OvoPresenter_(Context context, Object rootFragment)
  {
    this.context = context;
    this.rootFragment = rootFragment;
    init_();
  }

  public static OvoPresenter_ getInstance_(Context context)
  {
    return new OvoPresenter_(context);
  }

  public static OvoPresenter_ getInstance_(Context context, Object rootFragment) {
    return new OvoPresenter_(context, rootFragment);
  }

  private void init_()
  {
    Resources resources_ = this.context.getResources();
    isTab = resources_.getBoolean(R.bool.is_tablet);
    httpConnectionManager = HttpConnectionManager_.getInstance_(this.context, this.rootFragment);
    if ((this.context instanceof Activity)) {
      this.activity = ((Activity)this.context);
    } else {
      // With a non-Activity Context, activity stays unset, yet init and the callbacks use it.
      Log.w("OvoPresenter_", "Due to Context class " + this.context.getClass().getSimpleName() + ", the @RootContext Activity won't be populated");
    }
    inject();
  }

  /**
   * Replaces the Context and reruns the whole setup, including a new connection manager.
   */
  public void rebind(Context context) {
    this.context = context;
    init_();
  }
}
