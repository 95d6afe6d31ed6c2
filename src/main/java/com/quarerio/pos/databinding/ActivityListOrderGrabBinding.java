/*
 * Declares the binding for the activity_list_order_grab layout. It holds typed references to a
 * search field, an order RecyclerView, a spinner, two text views, a toolbar view and an optional
 * detail frame, plus the bindable ListOrderGrabViewModel. A subclass implements setViewModel, and
 * the static inflate and bind methods create or attach the binding. Overloads without a component
 * add DataBindingUtil's default component and forward to the component-taking ones, which pass
 * R.layout.activity_list_order_grab to ViewDataBinding.
 */
package com.quarerio.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.R;
import com.quarerio.pos.newpos.customview.base.CustomEdittext;
import com.quarerio.pos.newpos.customview.base.CustomTextView;
import com.quarerio.pos.newpos.grab.list.ListOrderGrabViewModel;

public abstract class ActivityListOrderGrabBinding extends ViewDataBinding {
  @NonNull
  public final CustomEdittext etSearch;

  /**
   * Nullable, so callers must check it before use, since the frame may be absent from some
   * configurations of the layout.
   */
  @Nullable
  public final FrameLayout frameDetail;

  /**
   * Typed as a plain View, so anything beyond View methods needs a cast.
   */
  @NonNull
  public final View frameToolbar;

  @NonNull
  public final RecyclerView orderList;

  @NonNull
  public final CustomTextView rvPendingConfirmation;

  @NonNull
  public final CustomTextView title;

  @NonNull
  public final AppCompatSpinner typeHistory;

  /**
   * Holds the view model last given to the binding. getViewModel returns it as is, so it may be
   * null.
   */
  @Bindable
  public ListOrderGrabViewModel mViewModel;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields the subclass registers. The
   * view arguments are stored unchanged in the final fields.
   */
  public ActivityListOrderGrabBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomEdittext etSearch, FrameLayout frameDetail, View frameToolbar, RecyclerView orderList,
      CustomTextView rvPendingConfirmation, CustomTextView title, AppCompatSpinner typeHistory) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etSearch = etSearch;
    this.frameDetail = frameDetail;
    this.frameToolbar = frameToolbar;
    this.orderList = orderList;
    this.rvPendingConfirmation = rvPendingConfirmation;
    this.title = title;
    this.typeHistory = typeHistory;
  }

  public abstract void setViewModel(@Nullable ListOrderGrabViewModel viewModel);

  @Nullable
  public ListOrderGrabViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * With attachToRoot true, the inflated layout is added to root, which must then be non-null.
   * With false, root only supplies layout parameters.
   */
  @NonNull
  public static ActivityListOrderGrabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityListOrderGrabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityListOrderGrabBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityListOrderGrabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityListOrderGrabBinding>inflateInternal(inflater, R.layout.activity_list_order_grab, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityListOrderGrabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityListOrderGrabBinding>inflateInternal(inflater, R.layout.activity_list_order_grab, null, false, component);
  }

  @Deprecated
  public static ActivityListOrderGrabBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityListOrderGrabBinding)bind(component, view, R.layout.activity_list_order_grab);
  }
}
