/*
 * Base binding for the x_activity_auth layout. It exposes no view fields and carries only a
 * bindable AuthViewModel. The static inflate and bind methods hand the layout id to
 * ViewDataBinding, which returns the matching concrete binding. setViewModel is left to that
 * subclass, and getViewModel returns whatever it stored.
 */
package com.quarerio.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quarerio.pos.R;
import com.quarerio.pos.main.ui.auth.AuthViewModel;

public abstract class XActivityAuthBinding extends ViewDataBinding {
  @Bindable
  public AuthViewModel mViewModel;

  /**
   * Takes no view arguments because no view of the layout is exposed.
   */
  public XActivityAuthBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable AuthViewModel viewModel);

  /**
   * Null until setViewModel has stored a value.
   */
  @Nullable
  public AuthViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static XActivityAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // If root is given it supplies layout parameters; attachToRoot decides whether the view is
    // also added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static XActivityAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // The cast inside inflateInternal is unchecked and holds only because the layout id is
    // x_activity_auth.
    return ViewDataBinding.<XActivityAuthBinding>inflateInternal(inflater, R.layout.x_activity_auth, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static XActivityAuthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static XActivityAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // No parent and no attaching, so the root's layout parameters stay unset until it is added to
    // a container.
    return ViewDataBinding.<XActivityAuthBinding>inflateInternal(inflater, R.layout.x_activity_auth, null, false, bindingComponent);
  }

  public static XActivityAuthBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static XActivityAuthBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // Returns a binding for a view already inflated from x_activity_auth instead of inflating
    // again.
    return (XActivityAuthBinding)bind(bindingComponent, view, R.layout.x_activity_auth);
  }
}
