/*
 * Declares seven views of a customer feedback layout: a FrameLayout content box, four
 * CustomTextViews and two ImageViews. It also provides the static methods that inflate or bind
 * that layout. Overloads without a component use DataBindingUtil's default component and forward
 * to overloads that take one. Those overloads pass R.layout.x_dialog_customer_feedback to the
 * library. A concrete subclass casts the mapped views and hands them to the constructor, which
 * stores them in final public fields.
 */
package com.quarerio.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quarerio.pos.R;
import com.quarerio.pos.newpos.customview.base.CustomTextView;

public abstract class XDialogCustomerFeedbackBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout contentBox;

  @NonNull
  public final CustomTextView ctvContent;

  @NonNull
  public final CustomTextView ctvSent;

  @NonNull
  public final CustomTextView ctvSkip;

  @NonNull
  public final CustomTextView ctvTitle;

  @NonNull
  public final ImageView ivCLoveApp;

  @NonNull
  public final ImageView ivClose;

  /**
   * Parameters follow the fields' alphabetical order, from contentBox to ivClose, so a subclass
   * must supply views in that order whatever slot numbers its array uses.
   */
  public XDialogCustomerFeedbackBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout contentBox, CustomTextView ctvContent,
      CustomTextView ctvSent, CustomTextView ctvSkip, CustomTextView ctvTitle,
      ImageView ivCLoveApp, ImageView ivClose) {
    // _localFieldCount sizes the superclass's tracking of observable fields; the other
    // constructors shown pass 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.contentBox = contentBox;
    this.ctvContent = ctvContent;
    this.ctvSent = ctvSent;
    this.ctvSkip = ctvSkip;
    this.ctvTitle = ctvTitle;
    this.ivCLoveApp = ivCLoveApp;
    this.ivClose = ivClose;
  }

  @NonNull
  public static XDialogCustomerFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the two-argument overload, which inflates with no parent and leaves the view
    // unattached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static XDialogCustomerFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards root and attachToRoot unchanged along with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static XDialogCustomerFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root may be null; when attachToRoot is false, the returned view is not added to root.
    return ViewDataBinding.<XDialogCustomerFeedbackBinding>inflateInternal(inflater, R.layout.x_dialog_customer_feedback, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static XDialogCustomerFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and false, producing a detached view.
    return ViewDataBinding.<XDialogCustomerFeedbackBinding>inflateInternal(inflater, R.layout.x_dialog_customer_feedback, null, false, component);
  }

  public static XDialogCustomerFeedbackBinding bind(@NonNull View view) {
    // Uses the default component and delegates to the component overload.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static XDialogCustomerFeedbackBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is valid only for a view inflated from x_dialog_customer_feedback.
    return (XDialogCustomerFeedbackBinding)bind(component, view, R.layout.x_dialog_customer_feedback);
  }
}
