/*
 * Declares the typed view holder for a web page screen: a close ImageView, a ProgressBar, a
 * CustomTextView title and a WebView, each set once by the constructor. The static bind and
 * inflate methods all resolve to the single layout R.layout.x_fragment_web_view and cast the
 * result to this type. Overloads without a component argument forward
 * DataBindingUtil.getDefaultComponent() to the deprecated overloads that take one.
 */
package com.quarerio.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quarerio.pos.R;
import com.quarerio.pos.newpos.customview.base.CustomTextView;

public abstract class XFragmentWebViewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView close;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final CustomTextView title;

  @NonNull
  public final WebView web;

  /**
   * _localFieldCount is passed on to ViewDataBinding, and subclasses supply the four views already
   * cast from the mapped layout.
   */
  public XFragmentWebViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView close, ProgressBar progressbar, CustomTextView title, WebView web) {
    super(_bindingComponent, _root, _localFieldCount);
    this.close = close;
    this.progressbar = progressbar;
    this.title = title;
    this.web = web;
  }

  public static XFragmentWebViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static XFragmentWebViewBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (XFragmentWebViewBinding)bind(component, view, R.layout.x_fragment_web_view);
  }

  @NonNull
  public static XFragmentWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static XFragmentWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form with the default component; with attachToRoot true, the
    // inflated root is added to the given parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static XFragmentWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (XFragmentWebViewBinding)inflateInternal(inflater, R.layout.x_fragment_web_view, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static XFragmentWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and attachToRoot false, so the caller must attach the returned root view
    // itself.
    return (XFragmentWebViewBinding)inflateInternal(inflater, R.layout.x_fragment_web_view, null, false, component);
  }
}
