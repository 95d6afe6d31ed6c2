/*
 * Base binding for the x_activity_new_business layout, holding final references to its views and a
 * bindable NewBusinessViewModel. Static factories pass the layout id to ViewDataBinding, which
 * returns the matching concrete binding. That binding supplies every view to the constructor once
 * and also implements setViewModel. Most references are non-null, but content1 and content2 are
 * marked nullable, so any code that touches them must check for null first.
 */
package com.quarerio.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quarerio.pos.R;
import com.quarerio.pos.main.ui.new_business.NewBusinessViewModel;

public abstract class XActivityNewBusinessBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout content;

  /**
   * May be null, unlike content; check before use.
   */
  @Nullable
  public final LinearLayout content1;

  /**
   * Same nullability as content1, so the same check applies.
   */
  @Nullable
  public final LinearLayout content2;

  @NonNull
  public final FrameLayout flNotConnection;

  @NonNull
  public final ImageView ivBusinessLogoBensu;

  @NonNull
  public final ImageView ivBusinessLogoSicepat;

  @NonNull
  public final ImageView ivBusinessLogoVolta;

  /**
   * Typed as plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View toolbarLayout;

  @NonNull
  public final TextView tvNameBensu;

  @NonNull
  public final TextView tvNameSicepat;

  @NonNull
  public final TextView tvNameVolta;

  @Bindable
  public NewBusinessViewModel mViewModel;

  /**
   * Arguments arrive in field order. content1 and content2 may be passed as null; every other view
   * argument is expected to be non-null.
   */
  public XActivityNewBusinessBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout content, LinearLayout content1, LinearLayout content2,
      FrameLayout flNotConnection, ImageView ivBusinessLogoBensu, ImageView ivBusinessLogoSicepat,
      ImageView ivBusinessLogoVolta, View toolbarLayout, TextView tvNameBensu,
      TextView tvNameSicepat, TextView tvNameVolta) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
    this.content1 = content1;
    this.content2 = content2;
    this.flNotConnection = flNotConnection;
    this.ivBusinessLogoBensu = ivBusinessLogoBensu;
    this.ivBusinessLogoSicepat = ivBusinessLogoSicepat;
    this.ivBusinessLogoVolta = ivBusinessLogoVolta;
    this.toolbarLayout = toolbarLayout;
    this.tvNameBensu = tvNameBensu;
    this.tvNameSicepat = tvNameSicepat;
    this.tvNameVolta = tvNameVolta;
  }

  /**
   * Implemented by the concrete binding; getViewModel returns what it stores.
   */
  public abstract void setViewModel(@Nullable NewBusinessViewModel viewModel);

  @Nullable
  public NewBusinessViewModel getViewModel() {
    // Null until setViewModel has stored a value.
    return mViewModel;
  }

  @NonNull
  public static XActivityNewBusinessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // If root is given it supplies layout parameters; attachToRoot decides whether the view is
    // also added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static XActivityNewBusinessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // The cast inside inflateInternal is unchecked and holds only because the layout id is
    // x_activity_new_business.
    return ViewDataBinding.<XActivityNewBusinessBinding>inflateInternal(inflater, R.layout.x_activity_new_business, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static XActivityNewBusinessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static XActivityNewBusinessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflates with no parent and without attaching, so the root's layout parameters stay unset
    // until it is added to a container.
    return ViewDataBinding.<XActivityNewBusinessBinding>inflateInternal(inflater, R.layout.x_activity_new_business, null, false, bindingComponent);
  }

  public static XActivityNewBusinessBinding bind(@NonNull View view) {
    // Binds a view already inflated from this layout; if the view already carries a binding,
    // DataBindingUtil returns that one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static XActivityNewBusinessBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The cast assumes the view came from x_activity_new_business; a view from another layout
    // resolves to a different binding type.
    return (XActivityNewBusinessBinding)bind(bindingComponent, view, R.layout.x_activity_new_business);
  }
}
