/*
 * Declares the five views of a custom alert layout and the static entry points that create or
 * attach a binding for it. Inflate and bind overloads without a component fetch DataBindingUtil's
 * default component and forward to the overloads that take one. Those overloads pass the layout id
 * R.layout.x_dialog_custom_alert to the library. Subclasses supply already cast views through the
 * constructor, which stores them in final public fields.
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
import com.quarerio.pos.newpos.customview.base.CustomButton;
import com.quarerio.pos.newpos.customview.base.CustomTextView;

public abstract class XDialogCustomAlertBinding extends ViewDataBinding {
  @NonNull
  public final CustomButton buttonOne;

  @NonNull
  public final CustomButton buttonTwo;

  @NonNull
  public final CustomTextView message;

  @NonNull
  public final CustomTextView textComingSoon;

  @NonNull
  public final CustomTextView title;

  /**
   * Parameters follow the alphabetical order of the fields, so each subclass must pass its views
   * in this order whatever slot numbers it uses.
   */
  public XDialogCustomAlertBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomButton buttonOne, CustomButton buttonTwo, CustomTextView message,
      CustomTextView textComingSoon, CustomTextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonOne = buttonOne;
    this.buttonTwo = buttonTwo;
    this.message = message;
    this.textComingSoon = textComingSoon;
    this.title = title;
  }

  @NonNull
  public static XDialogCustomAlertBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the two-argument inflate with no parent, so the result is never attached to a
    // container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static XDialogCustomAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static XDialogCustomAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root may be null; when attachToRoot is false, the inflated view is returned unattached.
    return ViewDataBinding.<XDialogCustomAlertBinding>inflateInternal(inflater, R.layout.x_dialog_custom_alert, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static XDialogCustomAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, giving a detached view with no parent layout parameters.
    return ViewDataBinding.<XDialogCustomAlertBinding>inflateInternal(inflater, R.layout.x_dialog_custom_alert, null, false, component);
  }

  public static XDialogCustomAlertBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static XDialogCustomAlertBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from x_dialog_custom_alert.
    return (XDialogCustomAlertBinding)bind(component, view, R.layout.x_dialog_custom_alert);
  }
}
