/*
 * Gives typed access to the three text views of the adapter_list_order_grab layout and creates
 * this binding either from a view that is already inflated or by inflating the layout. Each short
 * bind and inflate overload fills in DataBindingUtil.getDefaultComponent() and forwards to the
 * overload that takes a component. That overload passes R.layout.adapter_list_order_grab to a
 * ViewDataBinding helper and casts the result. A concrete subclass supplies the views through the
 * constructor.
 */
package com.quarerio.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quarerio.pos.R;
import com.quarerio.pos.newpos.customview.base.CustomTextView;

public abstract class AdapterListOrderGrabBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView orderOnlineNumber;

  @NonNull
  public final CustomTextView status;

  @NonNull
  public final CustomTextView title;

  /**
   * Subclasses pass in the views they found in the inflated layout. The fields are final, so each
   * binding keeps the same views for its whole life.
   */
  public AdapterListOrderGrabBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomTextView orderOnlineNumber, CustomTextView status, CustomTextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.orderOnlineNumber = orderOnlineNumber;
    this.status = status;
    this.title = title;
  }

  public static AdapterListOrderGrabBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AdapterListOrderGrabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterListOrderGrabBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells the base helper which layout's binding to build. The cast assumes the
    // view is the root of adapter_list_order_grab.
    return (AdapterListOrderGrabBinding)bind(component, view, R.layout.adapter_list_order_grab);
  }

  @Deprecated
  @NonNull
  public static AdapterListOrderGrabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the caller must add the
    // returned root view itself.
    return (AdapterListOrderGrabBinding)inflateInternal(inflater, R.layout.adapter_list_order_grab, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterListOrderGrabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterListOrderGrabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and never attaches, so the returned root has no parent layout
    // parameters until the caller adds it somewhere.
    return (AdapterListOrderGrabBinding)inflateInternal(inflater, R.layout.adapter_list_order_grab, null, false, component);
  }
}
