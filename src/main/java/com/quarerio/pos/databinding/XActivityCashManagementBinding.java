/*
 * Base binding for the x_activity_cash_management layout. It exposes the root DrawerLayout, the
 * binding of an included header layout and a bindable CashManagementViewModel. Static factories
 * pass the layout id to ViewDataBinding to get the concrete binding, whose constructor fills both
 * final references once. The header is itself a binding, so callers reach the header's views
 * through it.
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
import androidx.drawerlayout.widget.DrawerLayout;

import com.quarerio.pos.R;
import com.quarerio.pos.main.ui.cash_management.CashManagementViewModel;

public abstract class XActivityCashManagementBinding extends ViewDataBinding {
  @NonNull
  public final DrawerLayout drawerLayout;

  /**
   * A nested binding, not a view. The subclass invalidates it, checks it for pending work and runs
   * its passes along with its own.
   */
  @NonNull
  public final XHeaderBinding header;

  @Bindable
  public CashManagementViewModel mViewModel;

  /**
   * _localFieldCount sizes the observed slots; the subclass passes 1 so the header can be watched.
   */
  public XActivityCashManagementBinding(Object _bindingComponent, View _root,
      int _localFieldCount, DrawerLayout drawerLayout, XHeaderBinding header) {
    super(_bindingComponent, _root, _localFieldCount);
    this.drawerLayout = drawerLayout;
    this.header = header;
  }

  public abstract void setViewModel(@Nullable CashManagementViewModel viewModel);

  @Nullable
  public CashManagementViewModel getViewModel() {
    // Null until setViewModel has stored a value.
    return mViewModel;
  }

  @NonNull
  public static XActivityCashManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static XActivityCashManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // The cast inside inflateInternal is unchecked and holds only for x_activity_cash_management.
    return ViewDataBinding.<XActivityCashManagementBinding>inflateInternal(inflater, R.layout.x_activity_cash_management, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static XActivityCashManagementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static XActivityCashManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // With no parent and no attaching, the root's layout parameters stay unset until it is added
    // to a container.
    return ViewDataBinding.<XActivityCashManagementBinding>inflateInternal(inflater, R.layout.x_activity_cash_management, null, false, bindingComponent);
  }

  public static XActivityCashManagementBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static XActivityCashManagementBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // Returns a binding for a view already inflated from this layout instead of inflating again.
    return (XActivityCashManagementBinding)bind(bindingComponent, view, R.layout.x_activity_cash_management);
  }
}
