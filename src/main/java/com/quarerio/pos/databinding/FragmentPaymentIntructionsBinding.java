/*
 * Generated data-binding base class for the layout R.layout.fragment_payment_intructions. It holds
 * final references to the layout's views that have IDs and a bindable BillingViewModel, and it
 * offers static factories that either inflate the layout or bind an already-inflated view. Both
 * paths go through the ViewDataBinding base class, which builds the concrete subclass and fills
 * these fields through the constructor. The non-deprecated overloads pass
 * DataBindingUtil.getDefaultComponent() to the deprecated ones. setViewModel is left abstract so
 * the subclass can store the model and schedule a rebind.
 */
package com.quarerio.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quarerio.pos.R;
import com.quarerio.pos.newpos.activity.billing.BillingViewModel;
import com.quarerio.pos.newpos.customview.base.CustomTextView;

public abstract class FragmentPaymentIntructionsBinding extends ViewDataBinding {
  /**
   * The ivArrowDown and ivArrowUp images come in pairs sharing a suffix, each suffix matching an
   * ll header layout below. Like every view field here, they are assigned once in the constructor
   * and never reassigned.
   */
  @NonNull
  public final ImageView ivArrowDownAlto;

  @NonNull
  public final ImageView ivArrowDownAtmBca;

  @NonNull
  public final ImageView ivArrowDownAtmBersama;

  @NonNull
  public final ImageView ivArrowDownAtmPrima;

  @NonNull
  public final ImageView ivArrowDownBankBca;

  @NonNull
  public final ImageView ivArrowDownKlikBca;

  @NonNull
  public final ImageView ivArrowDownMBca;

  @NonNull
  public final ImageView ivArrowDownPermataBank;

  @NonNull
  public final ImageView ivArrowUpAlto;

  @NonNull
  public final ImageView ivArrowUpAtmBca;

  @NonNull
  public final ImageView ivArrowUpAtmBersama;

  @NonNull
  public final ImageView ivArrowUpAtmPrima;

  @NonNull
  public final ImageView ivArrowUpBankBca;

  @NonNull
  public final ImageView ivArrowUpKlikBca;

  @NonNull
  public final ImageView ivArrowUpMBca;

  @NonNull
  public final ImageView ivArrowUpPermataBank;

  /**
   * Most ll fields pair a header layout with an Instructions layout of the same suffix.
   * llBcaInstructions, llOtherBankInstructions and llRemainingTime stand alone.
   */
  @NonNull
  public final LinearLayout llAlto;

  @NonNull
  public final LinearLayout llAltoInstructions;

  @NonNull
  public final LinearLayout llAtmBca;

  @NonNull
  public final LinearLayout llAtmBcaInstructions;

  @NonNull
  public final LinearLayout llAtmBersama;

  @NonNull
  public final LinearLayout llAtmBersamaInstructions;

  @NonNull
  public final LinearLayout llAtmPrima;

  @NonNull
  public final LinearLayout llAtmPrimaInstructions;

  @NonNull
  public final LinearLayout llBankBca;

  @NonNull
  public final LinearLayout llBankBcaInstructions;

  @NonNull
  public final LinearLayout llBcaInstructions;

  @NonNull
  public final LinearLayout llKlikBca;

  @NonNull
  public final LinearLayout llKlikBcaInstructions;

  @NonNull
  public final LinearLayout llMBca;

  @NonNull
  public final LinearLayout llMBcaInstructions;

  @NonNull
  public final LinearLayout llOtherBankInstructions;

  @NonNull
  public final LinearLayout llPermataBank;

  @NonNull
  public final LinearLayout llPermataBankInstructions;

  @NonNull
  public final LinearLayout llRemainingTime;

  /**
   * The subclass writes LiveData strings from the view model into these three text views on each
   * rebind that touches their flags.
   */
  @NonNull
  public final CustomTextView tvPaymentCode;

  @NonNull
  public final CustomTextView tvRemainingTime;

  @NonNull
  public final CustomTextView tvValidTime;

  /**
   * Null until setViewModel runs. The subclass's setViewModel writes it, and both getViewModel and
   * the subclass's click and binding code read it.
   */
  @Bindable
  public BillingViewModel mViewModel;

  /**
   * Parameter order must match the order the subclass uses when it casts entries of its bindings
   * array. _localFieldCount sizes the base class's table of observed fields, and the subclass
   * passes 4 for its four LiveData slots.
   */
  public FragmentPaymentIntructionsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivArrowDownAlto, ImageView ivArrowDownAtmBca, ImageView ivArrowDownAtmBersama,
      ImageView ivArrowDownAtmPrima, ImageView ivArrowDownBankBca, ImageView ivArrowDownKlikBca,
      ImageView ivArrowDownMBca, ImageView ivArrowDownPermataBank, ImageView ivArrowUpAlto,
      ImageView ivArrowUpAtmBca, ImageView ivArrowUpAtmBersama, ImageView ivArrowUpAtmPrima,
      ImageView ivArrowUpBankBca, ImageView ivArrowUpKlikBca, ImageView ivArrowUpMBca,
      ImageView ivArrowUpPermataBank, LinearLayout llAlto, LinearLayout llAltoInstructions,
      LinearLayout llAtmBca, LinearLayout llAtmBcaInstructions, LinearLayout llAtmBersama,
      LinearLayout llAtmBersamaInstructions, LinearLayout llAtmPrima,
      LinearLayout llAtmPrimaInstructions, LinearLayout llBankBca,
      LinearLayout llBankBcaInstructions, LinearLayout llBcaInstructions,
      LinearLayout llKlikBca, LinearLayout llKlikBcaInstructions, LinearLayout llMBca,
      LinearLayout llMBcaInstructions, LinearLayout llOtherBankInstructions,
      LinearLayout llPermataBank, LinearLayout llPermataBankInstructions,
      LinearLayout llRemainingTime, CustomTextView tvPaymentCode,
      CustomTextView tvRemainingTime, CustomTextView tvValidTime) {
    // The base constructor must run before the fields are assigned, as Java requires.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivArrowDownAlto = ivArrowDownAlto;
    this.ivArrowDownAtmBca = ivArrowDownAtmBca;
    this.ivArrowDownAtmBersama = ivArrowDownAtmBersama;
    this.ivArrowDownAtmPrima = ivArrowDownAtmPrima;
    this.ivArrowDownBankBca = ivArrowDownBankBca;
    this.ivArrowDownKlikBca = ivArrowDownKlikBca;
    this.ivArrowDownMBca = ivArrowDownMBca;
    this.ivArrowDownPermataBank = ivArrowDownPermataBank;
    this.ivArrowUpAlto = ivArrowUpAlto;
    this.ivArrowUpAtmBca = ivArrowUpAtmBca;
    this.ivArrowUpAtmBersama = ivArrowUpAtmBersama;
    this.ivArrowUpAtmPrima = ivArrowUpAtmPrima;
    this.ivArrowUpBankBca = ivArrowUpBankBca;
    this.ivArrowUpKlikBca = ivArrowUpKlikBca;
    this.ivArrowUpMBca = ivArrowUpMBca;
    this.ivArrowUpPermataBank = ivArrowUpPermataBank;
    this.llAlto = llAlto;
    this.llAltoInstructions = llAltoInstructions;
    this.llAtmBca = llAtmBca;
    this.llAtmBcaInstructions = llAtmBcaInstructions;
    this.llAtmBersama = llAtmBersama;
    this.llAtmBersamaInstructions = llAtmBersamaInstructions;
    this.llAtmPrima = llAtmPrima;
    this.llAtmPrimaInstructions = llAtmPrimaInstructions;
    this.llBankBca = llBankBca;
    this.llBankBcaInstructions = llBankBcaInstructions;
    this.llBcaInstructions = llBcaInstructions;
    this.llKlikBca = llKlikBca;
    this.llKlikBcaInstructions = llKlikBcaInstructions;
    this.llMBca = llMBca;
    this.llMBcaInstructions = llMBcaInstructions;
    this.llOtherBankInstructions = llOtherBankInstructions;
    this.llPermataBank = llPermataBank;
    this.llPermataBankInstructions = llPermataBankInstructions;
    this.llRemainingTime = llRemainingTime;
    this.tvPaymentCode = tvPaymentCode;
    this.tvRemainingTime = tvRemainingTime;
    this.tvValidTime = tvValidTime;
  }

  /**
   * Implemented by the subclass, which also marks the binding dirty and requests a rebind, so
   * assigning mViewModel directly would not refresh the views.
   */
  public abstract void setViewModel(@Nullable BillingViewModel viewModel);

  @Nullable
  public BillingViewModel getViewModel() {
    // Returns null if no model has been set, or if null was passed to setViewModel.
    return mViewModel;
  }

  /**
   * Inflates the layout under root, attaching it only when attachToRoot is true, using the default
   * binding component.
   */
  @NonNull
  public static FragmentPaymentIntructionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent, so the new root view is not attached to anything.
   */
  @NonNull
  public static FragmentPaymentIntructionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated overload that takes an explicit binding component, which may be null.
   */
  @Deprecated
  @NonNull
  public static FragmentPaymentIntructionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false, so the result is a detached view tree.
    return ViewDataBinding.<FragmentPaymentIntructionsBinding>inflateInternal(inflater, R.layout.fragment_payment_intructions, null, false, component);
  }

  @Deprecated
  @NonNull
  public static FragmentPaymentIntructionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Delegates to the base class, which inflates the layout resource and constructs the concrete
    // binding for it.
    return ViewDataBinding.<FragmentPaymentIntructionsBinding>inflateInternal(inflater, R.layout.fragment_payment_intructions, root, attachToRoot, component);
  }

  /**
   * Builds a binding for a view inflated from this layout elsewhere, using the default component.
   */
  public static FragmentPaymentIntructionsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPaymentIntructionsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind returns a ViewDataBinding typed generically, so the cast narrows it to this
    // class.
    return (FragmentPaymentIntructionsBinding)bind(component, view, R.layout.fragment_payment_intructions);
  }
}
