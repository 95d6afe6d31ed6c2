/*
 * Holds typed references to the sync dialog's views and a SyncViewModel slot, and offers static
 * helpers that inflate the sync layout or bind to an already-inflated view. Each inflate and bind
 * overload funnels into the ViewDataBinding helpers with the sync layout resource, supplying the
 * default component when none is given. The view model is stored in mViewModel and is replaced
 * through setViewModel, which concrete subclasses implement.
 */
package com.quarerio.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quarerio.pos.R;
import com.quarerio.pos.main.ui.sync.SyncViewModel;

import pl.droidsonroids.gif.GifImageView;

public abstract class XDialogFragmentSyncBinding extends ViewDataBinding {
  @NonNull
  public final Button btnSync;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final GifImageView ivLogo;

  @NonNull
  public final ProgressBar pbSync;

  @NonNull
  public final View toolbarShadow;

  @NonNull
  public final TextView tvSyncInfo;

  /**
   * Returned by getViewModel. Setting it directly skips the rebind scheduling that a subclass's
   * setViewModel performs.
   */
  @Bindable
  public SyncViewModel mViewModel;

  /**
   * The superclass receives the observable slot count, and each view handle is stored as passed.
   */
  public XDialogFragmentSyncBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnSync, FrameLayout contentFrame, GifImageView ivLogo, ProgressBar pbSync,
      View toolbarShadow, TextView tvSyncInfo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSync = btnSync;
    this.contentFrame = contentFrame;
    this.ivLogo = ivLogo;
    this.pbSync = pbSync;
    this.toolbarShadow = toolbarShadow;
    this.tvSyncInfo = tvSyncInfo;
  }

  public abstract void setViewModel(@Nullable SyncViewModel viewModel);

  @Nullable
  public SyncViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static XDialogFragmentSyncBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The convenience overloads supply the default component and delegate to the four-argument or
    // two-argument forms.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static XDialogFragmentSyncBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static XDialogFragmentSyncBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A non-null root provides layout parameters, and attachToRoot decides whether the new view is
    // also added to it.
    return ViewDataBinding.<XDialogFragmentSyncBinding>inflateInternal(inflater, R.layout.x_dialog_fragment_sync, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static XDialogFragmentSyncBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attach, so the caller must place getRoot() into the
    // hierarchy.
    return ViewDataBinding.<XDialogFragmentSyncBinding>inflateInternal(inflater, R.layout.x_dialog_fragment_sync, null, false, component);
  }

  public static XDialogFragmentSyncBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static XDialogFragmentSyncBinding bind(@NonNull View view, @Nullable Object component) {
    // The runtime looks up the binding for the sync layout id, and the result is cast to this
    // type.
    return (XDialogFragmentSyncBinding)bind(component, view, R.layout.x_dialog_fragment_sync);
  }
}
