/*
 * Declares the views of the x_dialog_loader layout: a retry button, a GIF view for loading and a
 * message text. The static inflate and bind overloads resolve the default component when none is
 * given and hand the layout id to ViewDataBinding, which returns the concrete binding. The layout
 * has no bindable variable, so callers use the view fields directly.
 */
package com.quarerio.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quarerio.pos.R;

import pl.droidsonroids.gif.GifImageView;

public abstract class XDialogLoaderBinding extends ViewDataBinding {
  @NonNull
  public final Button btnRetry;

  @NonNull
  public final GifImageView pbLoading;

  @NonNull
  public final TextView tvMessage;

  /**
   * Views arrive already found by the subclass and are assigned once; XDialogLoaderBindingImpl
   * passes 0 for _localFieldCount.
   */
  public XDialogLoaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnRetry, GifImageView pbLoading, TextView tvMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnRetry = btnRetry;
    this.pbLoading = pbLoading;
    this.tvMessage = tvMessage;
  }

  @NonNull
  public static XDialogLoaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The root supplies layout parameters even when attachToRoot is false.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static XDialogLoaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static XDialogLoaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id decides which binding inflateInternal builds, so the result is typed as this
    // class.
    return ViewDataBinding.<XDialogLoaderBinding>inflateInternal(inflater, R.layout.x_dialog_loader, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static XDialogLoaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<XDialogLoaderBinding>inflateInternal(inflater, R.layout.x_dialog_loader, null, false, component);
  }

  public static XDialogLoaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static XDialogLoaderBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated x_dialog_loader layout.
    return (XDialogLoaderBinding)bind(component, view, R.layout.x_dialog_loader);
  }
}
