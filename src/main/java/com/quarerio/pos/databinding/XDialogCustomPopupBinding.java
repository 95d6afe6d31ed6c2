/*
 * Declares six views of a popup layout: a close icon, a title, a cancel text, two LinearLayouts
 * and a button text. It also provides the static factory methods for the binding. Inflate and bind
 * calls without a component use DataBindingUtil's default component and delegate to overloads that
 * take one. Those overloads name R.layout.x_dialog_custom_popup. The constructor stores the
 * subclass's already cast views in final public fields.
 */
package com.quarerio.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quarerio.pos.R;
import com.quarerio.pos.newpos.customview.base.CustomTextView;

public abstract class XDialogCustomPopupBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView btnText;

  @NonNull
  public final TextView ctvBatalkan;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llBatalkanContainer;

  @NonNull
  public final LinearLayout llBatalkanTransaksi;

  @NonNull
  public final CustomTextView title;

  /**
   * Views must be passed in alphabetical field order, from btnText to title, regardless of their
   * slot indexes.
   */
  public XDialogCustomPopupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomTextView btnText, TextView ctvBatalkan, ImageView ivClose,
      LinearLayout llBatalkanContainer, LinearLayout llBatalkanTransaksi,
      CustomTextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnText = btnText;
    this.ctvBatalkan = ctvBatalkan;
    this.ivClose = ivClose;
    this.llBatalkanContainer = llBatalkanContainer;
    this.llBatalkanTransaksi = llBatalkanTransaksi;
    this.title = title;
  }

  @NonNull
  public static XDialogCustomPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the two-argument overload, so there is no parent and nothing is attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static XDialogCustomPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static XDialogCustomPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, a non-null root does not adopt the inflated view.
    return ViewDataBinding.<XDialogCustomPopupBinding>inflateInternal(inflater, R.layout.x_dialog_custom_popup, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static XDialogCustomPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false give a detached view.
    return ViewDataBinding.<XDialogCustomPopupBinding>inflateInternal(inflater, R.layout.x_dialog_custom_popup, null, false, component);
  }

  public static XDialogCustomPopupBinding bind(@NonNull View view) {
    // Fetches the default component and delegates to the component overload.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static XDialogCustomPopupBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from x_dialog_custom_popup.
    return (XDialogCustomPopupBinding)bind(component, view, R.layout.x_dialog_custom_popup);
  }
}
