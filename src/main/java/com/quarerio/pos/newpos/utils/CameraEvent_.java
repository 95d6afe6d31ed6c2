/*
 * Subclass of CameraEvent created only through the getInstance_ factories, which store the context
 * and, optionally, a root fragment object, and then run the empty init_ hook.
 */
package com.quarerio.pos.newpos.utils;

import android.content.Context;

public final class CameraEvent_
  extends CameraEvent
{
  private Context context_;
  private Object rootFragment_;

  private CameraEvent_(Context context)
  {
    this.context_ = context;
    init_();
  }

  public static CameraEvent_ getInstance_(Context context)
  {
    return new CameraEvent_(context);
  }

  /**
   * Replaces only the context and reruns init_; rootFragment_ keeps whatever the constructor
   * stored.
   */
  public void rebind(Context context)
  {
    this.context_ = context;
    init_();
  }

  public static CameraEvent_ getInstance_(Context context, Object rootFragment)
  {
    return new CameraEvent_(context, rootFragment);
  }

  private CameraEvent_(Context context, Object rootFragment)
  {
    this.context_ = context;
    this.rootFragment_ = rootFragment;
    init_();
  }

  private void init_()
  {
  }
}
