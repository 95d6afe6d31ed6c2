/*
 * Gives typed access to the views of the fragment_choose_payment layout: the pay button, the
 * agreement checkbox, the total price and the two policy text views, and the payment-method
 * RecyclerView. It also holds one bindable BillingViewModel. Callers obtain the binding through
 * the bind or inflate overloads. The shorter ones supply DataBindingUtil.getDefaultComponent() and
 * forward to the overloads that pass R.layout.fragment_choose_payment to the ViewDataBinding
 * helpers and cast the result. A subclass provides the views and implements setViewModel.
 */
package com.quarerio.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.R;
import com.quarerio.pos.newpos.activity.billing.BillingViewModel;
import com.quarerio.pos.newpos.customview.base.CustomTextView;

public abstract class FragmentChoosePaymentBinding extends ViewDataBinding {
  @NonNull
  public final Button btnPay;

  @NonNull
  public final CheckBox cbAgreement;

  @NonNull
  public final CustomTextView ctvTotalPrice;

  @NonNull
  public final RecyclerView rvPaymentMethods;

  @NonNull
  public final CustomTextView tvPrivacyPolicy;

  @NonNull
  public final CustomTextView tvTermsAndConditions;

  @Bindable
  public BillingViewModel mViewModel;

  /**
   * The subclass passes the views found in the inflated layout, and _localFieldCount says how many
   * observable slots it tracks. The final fields keep these views for the binding's lifetime.
   */
  public FragmentChoosePaymentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnPay, CheckBox cbAgreement, CustomTextView ctvTotalPrice,
      RecyclerView rvPaymentMethods, CustomTextView tvPrivacyPolicy,
      CustomTextView tvTermsAndConditions) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnPay = btnPay;
    this.cbAgreement = cbAgreement;
    this.ctvTotalPrice = ctvTotalPrice;
    this.rvPaymentMethods = rvPaymentMethods;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
    this.tvTermsAndConditions = tvTermsAndConditions;
  }

  /**
   * Implementations decide how the model feeds the views. Storing it in mViewModel is what makes
   * getViewModel return it.
   */
  public abstract void setViewModel(@Nullable BillingViewModel viewModel);

  @Nullable
  public BillingViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default component. Equivalent to calling the two-argument overload directly.
   */
  public static FragmentChoosePaymentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentChoosePaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentChoosePaymentBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the base helper which binding to create. The cast assumes the view is
    // this layout's root.
    return (FragmentChoosePaymentBinding)bind(component, view, R.layout.fragment_choose_payment);
  }

  @Deprecated
  @NonNull
  public static FragmentChoosePaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // If attachToRoot is false, root only contributes layout parameters, and the caller must add
    // the returned view.
    return (FragmentChoosePaymentBinding)inflateInternal(inflater, R.layout.fragment_choose_payment, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentChoosePaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentChoosePaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given and nothing is attached, so the caller owns placing the returned root
    // view.
    return (FragmentChoosePaymentBinding)inflateInternal(inflater, R.layout.fragment_choose_payment, null, false, component);
  }
}
