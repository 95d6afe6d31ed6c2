/*
 * Declares the binding for an operator list item. It exposes the photo and name views, and it
 * holds the viewModel and position variables, whose setters a subclass must supply. Static
 * factories inflate or bind the x_item_operator layout. The overloads without a component pass
 * DataBindingUtil's default component on to the deprecated overloads, which cast the result of
 * ViewDataBinding.inflateInternal or bind to this type.
 */
package com.quarerio.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quarerio.pos.R;
import com.quarerio.pos.main.ui.auth.operator.OperatorViewModel;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class XItemOperatorBinding extends ViewDataBinding {
  @NonNull
  public final CircleImageView ivPhoto;

  @NonNull
  public final TextView tvName;

  /**
   * The getters return these fields as last stored; in the shown subclass only the setters write
   * them.
   */
  @Bindable
  public OperatorViewModel mViewModel;

  @Bindable
  public Integer mPosition;

  /**
   * Keeps the views that the subclass found in its mapped array; _localFieldCount is the number of
   * observable fields the base class tracks.
   */
  public XItemOperatorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircleImageView ivPhoto, TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivPhoto = ivPhoto;
    this.tvName = tvName;
  }

  public abstract void setViewModel(@Nullable OperatorViewModel viewModel);

  @Nullable
  public OperatorViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setPosition(@Nullable Integer position);

  @Nullable
  public Integer getPosition() {
    return mPosition;
  }

  @NonNull
  public static XItemOperatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static XItemOperatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return (XItemOperatorBinding) ViewDataBinding.inflateInternal(inflater, R.layout.x_item_operator, root,
        attachToRoot, component);
  }

  @NonNull
  public static XItemOperatorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and attachToRoot false, so the caller must add the returned root
    // to a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static XItemOperatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (XItemOperatorBinding) ViewDataBinding.inflateInternal(inflater, R.layout.x_item_operator, null,
        false, component);
  }

  public static XItemOperatorBinding bind(@NonNull View view) {
    // Wraps a view already inflated from x_item_operator instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static XItemOperatorBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (XItemOperatorBinding) ViewDataBinding.bind(component, view, R.layout.x_item_operator);
  }
}
