/*
 * Gives typed access to the views of the fragment_detail_order_grab layout: action buttons, order
 * text fields, an item RecyclerView and two containers, plus a DetailOrderGrabViewModel slot. The
 * static inflate overloads reach ViewDataBinding.inflateInternal with that layout id, and the bind
 * overloads reach ViewDataBinding's bind. In each case the returned binding is cast to this type.
 * Each view field is final and assigned once in the constructor. Storing the view model is left to
 * a subclass through setViewModel.
 */
package com.quarerio.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.R;
import com.quarerio.pos.newpos.customview.base.CustomButton;
import com.quarerio.pos.newpos.customview.base.CustomTextView;
import com.quarerio.pos.newpos.grab.detail.DetailOrderGrabViewModel;

public abstract class FragmentDetailOrderGrabBinding extends ViewDataBinding {

  @NonNull
  public final CustomButton acceptOrder;

  @NonNull
  public final LinearLayout bottomSection;

  @NonNull
  public final CustomButton btnCollected;

  @NonNull
  public final CustomButton btnShipping;

  @NonNull
  public final LinearLayout mainContent;

  @NonNull
  public final CustomTextView notes;

  @NonNull
  public final CustomTextView orderId;

  @NonNull
  public final CustomTextView orderOnlineNumber;

  @NonNull
  public final CustomButton rejectOrder;

  @NonNull
  public final RecyclerView rvItemList;

  @NonNull
  public final CustomTextView status;

  /**
   * Stays null until a subclass's setViewModel assigns it. getViewModel returns this same public
   * reference.
   */
  @Bindable
  public DetailOrderGrabViewModel mViewModel;

  /**
   * The views are stored exactly as given, so their positions in this parameter list must match
   * the fields they are meant to fill.
   */
  public FragmentDetailOrderGrabBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomButton acceptOrder, LinearLayout bottomSection, CustomButton btnCollected,
      CustomButton btnShipping, LinearLayout mainContent, CustomTextView notes,
      CustomTextView orderId, CustomTextView orderOnlineNumber, CustomButton rejectOrder,
      RecyclerView rvItemList, CustomTextView status) {
    super(_bindingComponent, _root, _localFieldCount);
    this.acceptOrder = acceptOrder;
    this.bottomSection = bottomSection;
    this.btnCollected = btnCollected;
    this.btnShipping = btnShipping;
    this.mainContent = mainContent;
    this.notes = notes;
    this.orderId = orderId;
    this.orderOnlineNumber = orderOnlineNumber;
    this.rejectOrder = rejectOrder;
    this.rvItemList = rvItemList;
    this.status = status;
  }

  /**
   * Abstract, so the subclass decides how the view model is held; null is allowed.
   */
  public abstract void setViewModel(@Nullable DetailOrderGrabViewModel viewModel);

  @Nullable
  public DetailOrderGrabViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentDetailOrderGrabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component, which is null unless one has been registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentDetailOrderGrabBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the new root is not attached anywhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDetailOrderGrabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout id and returns the binding the library associates with
    // it.
    return ViewDataBinding.<FragmentDetailOrderGrabBinding>inflateInternal(inflater, R.layout.fragment_detail_order_grab, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentDetailOrderGrabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Equivalent to the four-argument form called with a null parent and attachToRoot false.
    return ViewDataBinding.<FragmentDetailOrderGrabBinding>inflateInternal(inflater, R.layout.fragment_detail_order_grab, null, false, component);
  }

  public static FragmentDetailOrderGrabBinding bind(@NonNull View view) {
    // Binds an already inflated view, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDetailOrderGrabBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the library returns a subclass of this type for this layout id.
    return (FragmentDetailOrderGrabBinding)bind(component, view, R.layout.fragment_detail_order_grab);
  }
}
