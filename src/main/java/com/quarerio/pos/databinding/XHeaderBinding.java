/*
 * Declares the toolbar header binding shared by two layout variants, with a bindable title string.
 * Every view field except toolbar is @Nullable because each variant supplies only some of them.
 * The default variant passes the search and barcode views and null for ivLogo, while the sw600dp
 * variant passes only toolbar and ivLogo. The static bind and inflate methods resolve to
 * R.layout.x_header and forward the default component when none is given.
 */
package com.quarerio.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quarerio.pos.R;
import com.quarerio.pos.newpos.customview.base.CustomButton;
import com.quarerio.pos.newpos.customview.base.CustomEdittext;

public abstract class XHeaderBinding extends ViewDataBinding {
  @Nullable
  public final CustomEdittext etSearch;

  @Nullable
  public final FrameLayout frameBarcode;

  @Nullable
  public final ImageView ivBarcode;

  @Nullable
  public final ImageView ivLogo;

  @Nullable
  public final CustomButton llBarcode;

  @Nullable
  public final RelativeLayout rlSearch;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Holds the value last given to setTitle and stays null until a subclass setter stores one.
   */
  @Bindable
  public String mTitle;

  public XHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomEdittext etSearch, FrameLayout frameBarcode, ImageView ivBarcode, ImageView ivLogo,
      CustomButton llBarcode, RelativeLayout rlSearch, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etSearch = etSearch;
    this.frameBarcode = frameBarcode;
    this.ivBarcode = ivBarcode;
    this.ivLogo = ivLogo;
    this.llBarcode = llBarcode;
    this.rlSearch = rlSearch;
    this.toolbar = toolbar;
  }

  /**
   * Abstract so each variant stores the title itself; setVariable in both variants routes the
   * title id here.
   */
  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  public static XHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static XHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    return (XHeaderBinding)bind(component, view, R.layout.x_header);
  }

  @NonNull
  public static XHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static XHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static XHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Callers get the common base type, so they must null-check the @Nullable views, which depend
    // on the layout variant that was inflated.
    return (XHeaderBinding)inflateInternal(inflater, R.layout.x_header, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static XHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (XHeaderBinding)inflateInternal(inflater, R.layout.x_header, null, false, component);
  }
}
