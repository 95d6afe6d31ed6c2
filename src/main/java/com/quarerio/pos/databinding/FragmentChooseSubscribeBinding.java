/*
 * Holds direct references to the views of the fragment_choose_subscribe layout plus a
 * BillingViewModel slot, so fragment code can reach the subscription widgets without looking views
 * up by id. Every static inflate and bind overload ends in ViewDataBinding's inflateInternal or
 * bind with that layout id, and those return the binding object tied to that layout. Each public
 * view field is final and is set once, in the constructor. The view model is stored through the
 * abstract setViewModel and read back through getViewModel.
 */
package com.quarerio.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quarerio.pos.R;
import com.quarerio.pos.newpos.activity.billing.BillingViewModel;
import com.quarerio.pos.newpos.customview.base.CustomTextView;

public abstract class FragmentChooseSubscribeBinding extends ViewDataBinding {

  @NonNull
  public final Button btnLanjutkan;

  @NonNull
  public final CustomTextView ctvBasicPrice;

  @NonNull
  public final CustomTextView ctvDeviceTotal;

  @NonNull
  public final CustomTextView ctvOutlatBasic;

  @NonNull
  public final CustomTextView ctvOutlatPro;

  @NonNull
  public final CustomTextView ctvProPrice;

  @NonNull
  public final CustomTextView ctvSatuBulan;

  @NonNull
  public final CustomTextView ctvTotalPrice;

  @NonNull
  public final EditText etVoucher;

  @NonNull
  public final LinearLayout llDuaBelasBulan;

  @NonNull
  public final LinearLayout llEnamBulan;

  @NonNull
  public final LinearLayout llMinus;

  @NonNull
  public final LinearLayout llPlus;

  @NonNull
  public final LinearLayout llSatuBulan;

  @NonNull
  public final TextView tvIsNotValidVoucher;

  /**
   * Null until setViewModel is called. The field is public, so code can also read it directly, and
   * it is the same reference that getViewModel returns.
   */
  @Bindable
  public BillingViewModel mViewModel;

  /**
   * Each view argument is stored unchanged, so callers must pass the views in this parameter
   * order. The order differs from the slot order used by the subclasses: btnLanjutkan comes first
   * here but is slot 15 in their bindings array.
   */
  public FragmentChooseSubscribeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnLanjutkan, CustomTextView ctvBasicPrice,
      CustomTextView ctvDeviceTotal, CustomTextView ctvOutlatBasic, CustomTextView ctvOutlatPro,
      CustomTextView ctvProPrice, CustomTextView ctvSatuBulan, CustomTextView ctvTotalPrice,
      EditText etVoucher, LinearLayout llDuaBelasBulan, LinearLayout llEnamBulan,
      LinearLayout llMinus, LinearLayout llPlus, LinearLayout llSatuBulan,
      TextView tvIsNotValidVoucher) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLanjutkan = btnLanjutkan;
    this.ctvBasicPrice = ctvBasicPrice;
    this.ctvDeviceTotal = ctvDeviceTotal;
    this.ctvOutlatBasic = ctvOutlatBasic;
    this.ctvOutlatPro = ctvOutlatPro;
    this.ctvProPrice = ctvProPrice;
    this.ctvSatuBulan = ctvSatuBulan;
    this.ctvTotalPrice = ctvTotalPrice;
    this.etVoucher = etVoucher;
    this.llDuaBelasBulan = llDuaBelasBulan;
    this.llEnamBulan = llEnamBulan;
    this.llMinus = llMinus;
    this.llPlus = llPlus;
    this.llSatuBulan = llSatuBulan;
    this.tvIsNotValidVoucher = tvIsNotValidVoucher;
  }

  /**
   * Abstract, so each subclass decides how the view model is kept; the parameter is nullable.
   */
  public abstract void setViewModel(@Nullable BillingViewModel viewModel);

  @Nullable
  public BillingViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentChooseSubscribeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default component, which stays null unless one has been set through
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentChooseSubscribeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root is not attached to any container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentChooseSubscribeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout id and returns the binding that the library pairs with
    // that layout.
    return ViewDataBinding.<FragmentChooseSubscribeBinding>inflateInternal(inflater, R.layout.fragment_choose_subscribe, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentChooseSubscribeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Behaves like the four-argument form with a null parent and attachToRoot false.
    return ViewDataBinding.<FragmentChooseSubscribeBinding>inflateInternal(inflater, R.layout.fragment_choose_subscribe, null, false, component);
  }

  public static FragmentChooseSubscribeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentChooseSubscribeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on the library returning a subclass of this type for this layout id.
    return (FragmentChooseSubscribeBinding)bind(component, view, R.layout.fragment_choose_subscribe);
  }
}
