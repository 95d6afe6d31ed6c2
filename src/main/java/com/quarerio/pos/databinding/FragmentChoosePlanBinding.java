/*
 * Declares the typed handle for the choose-plan screen: one final field per view that other code
 * reaches, the BillingViewModel the screen draws from, and static inflate and bind entry points.
 * Every entry point passes the fragment_choose_plan layout id to the data binding library, either
 * with the default binding component or with one supplied by the caller. The abstract setViewModel
 * is filled in by the subclass, which holds the rebinding logic; this class only stores the
 * references.
 */
package com.quarerio.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quarerio.pos.R;
import com.quarerio.pos.newpos.activity.billing.BillingViewModel;
import com.quarerio.pos.newpos.customview.base.CustomTextView;

/**
 * Instances are normally obtained through the static inflate and bind methods, which hand the
 * layout id to the data binding library instead of being built directly by callers.
 */
public abstract class FragmentChoosePlanBinding extends ViewDataBinding {
  @NonNull
  public final Button btnStartSubscribing;

  /**
   * Annotated nullable, unlike most views here, so callers must null-check it before use.
   */
  @Nullable
  public final ConstraintLayout clStartSubscribing;

  @NonNull
  public final CardView cvOneMonth;

  @NonNull
  public final CardView cvOneYear;

  @NonNull
  public final EditText etVoucher;

  /**
   * Nullable like clStartSubscribing, so it needs the same null check.
   */
  @Nullable
  public final FrameLayout flPlanType;

  @NonNull
  public final LinearLayout llLongSubscribed;

  @NonNull
  public final LinearLayout llOneMonth;

  @NonNull
  public final LinearLayout llOneYear;

  @NonNull
  public final LinearLayout llTrialPeriod;

  @NonNull
  public final ScrollView svChoosePlan;

  @NonNull
  public final CustomTextView tvIsNotValidVoucher;

  @NonNull
  public final CustomTextView tvMessageAccountStatus;

  /**
   * The subclass reads this when bindings execute. Assign it through setViewModel, because writing
   * the field directly marks nothing dirty and schedules no refresh.
   */
  @Bindable
  public BillingViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observable sources it will track. The view
   * arguments are stored once in final fields and are never reassigned.
   */
  public FragmentChoosePlanBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnStartSubscribing, ConstraintLayout clStartSubscribing, CardView cvOneMonth,
      CardView cvOneYear, EditText etVoucher, FrameLayout flPlanType, LinearLayout llLongSubscribed,
      LinearLayout llOneMonth, LinearLayout llOneYear, LinearLayout llTrialPeriod, ScrollView svChoosePlan,
      CustomTextView tvIsNotValidVoucher, CustomTextView tvMessageAccountStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnStartSubscribing = btnStartSubscribing;
    this.clStartSubscribing = clStartSubscribing;
    this.cvOneMonth = cvOneMonth;
    this.cvOneYear = cvOneYear;
    this.etVoucher = etVoucher;
    this.flPlanType = flPlanType;
    this.llLongSubscribed = llLongSubscribed;
    this.llOneMonth = llOneMonth;
    this.llOneYear = llOneYear;
    this.llTrialPeriod = llTrialPeriod;
    this.svChoosePlan = svChoosePlan;
    this.tvIsNotValidVoucher = tvIsNotValidVoucher;
    this.tvMessageAccountStatus = tvMessageAccountStatus;
  }

  /**
   * The subclass implements this so that setting the model also flags a rebind and notifies
   * property listeners.
   */
  public abstract void setViewModel(@Nullable BillingViewModel viewModel);

  @Nullable
  public BillingViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the library's default binding component. root supplies layout params, and when
   * attachToRoot is true the inflated view is also added to root.
   */
  @NonNull
  public static FragmentChoosePlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentChoosePlanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and without attaching, so the root view gets no layout params from a
   * container.
   */
  @Deprecated
  @NonNull
  public static FragmentChoosePlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentChoosePlanBinding>inflateInternal(inflater, R.layout.fragment_choose_plan, null, false, component);
  }

  @Deprecated
  @NonNull
  public static FragmentChoosePlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentChoosePlanBinding>inflateInternal(inflater, R.layout.fragment_choose_plan, root, attachToRoot, component);
  }

  /**
   * Wraps a view that was already inflated from fragment_choose_plan instead of inflating a new
   * one.
   */
  public static FragmentChoosePlanBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentChoosePlanBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentChoosePlanBinding)bind(component, view, R.layout.fragment_choose_plan);
  }
}
