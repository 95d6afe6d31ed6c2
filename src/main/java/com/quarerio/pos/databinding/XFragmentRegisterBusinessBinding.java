/*
 * Defines the binding type for the x_fragment_register_business layout: one RegisterViewModel
 * variable and no view fields. Callers get an instance in one of two ways: inflate the layout with
 * one of the static inflate overloads, or attach to a view that is already inflated with bind.
 * Each overload that takes no component argument passes DataBindingUtil's default component to the
 * overload that does. A concrete subclass supplies setViewModel and the rebind logic.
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
import com.quarerio.pos.main.ui.auth.register.RegisterViewModel;

public abstract class XFragmentRegisterBusinessBinding extends ViewDataBinding {

  @Nullable
  public RegisterViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * The subclass stores the value in mViewModel, which getViewModel then returns.
   */
  public abstract void setViewModel(@Nullable RegisterViewModel viewModel);

  /**
   * Null until setViewModel, or setVariable with the view model id, assigns it.
   */
  @Bindable
  public RegisterViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks; the shown subclass
   * passes 0.
   */
  public XFragmentRegisterBusinessBinding(Object _bindingComponent, View _root, int _localFieldCount
      ) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static XFragmentRegisterBusinessBinding inflate(@NonNull LayoutInflater inflater) {
    return XFragmentRegisterBusinessBinding.inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot false, root only supplies layout params, and the inflated view is not added
   * to it.
   */
  @NonNull
  public static XFragmentRegisterBusinessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return XFragmentRegisterBusinessBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates R.layout.x_fragment_register_business and returns the binding the library creates for
   * the inflated root.
   */
  @Deprecated
  @NonNull
  public static XFragmentRegisterBusinessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<XFragmentRegisterBusinessBinding>inflateInternal(inflater, R.layout.x_fragment_register_business, root, attachToRoot, component);
  }

  /**
   * Same as the four-argument form with no parent and attachToRoot false, so no parent layout
   * params are applied.
   */
  @Deprecated
  @NonNull
  public static XFragmentRegisterBusinessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<XFragmentRegisterBusinessBinding>inflateInternal(inflater, R.layout.x_fragment_register_business, null, false, component);
  }

  /**
   * Attaches a binding to a view already inflated from this layout instead of inflating a new one.
   */
  public static XFragmentRegisterBusinessBinding bind(@NonNull View view) {
    return XFragmentRegisterBusinessBinding.bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static XFragmentRegisterBusinessBinding bind(@NonNull View view,
      @Nullable Object component) {
    return ViewDataBinding.<XFragmentRegisterBusinessBinding>bind(component, view, R.layout.x_fragment_register_business);
  }
}
