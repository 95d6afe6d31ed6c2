/*
 * Holds typed references to the views of the fragment_new_register_account layout and the bindable
 * NewRegisterViewModel. The views are name, email, phone and password inputs with their wrapping
 * layouts and error labels, an agreement checkbox with its label and error, a submit button, text
 * labels, and header and footer sections. Static inflate and bind factories pass the layout id to
 * ViewDataBinding, which returns the concrete binding. Every view field is marked non-null. A
 * subclass implements setViewModel to store the model and schedule a rebind.
 */
package com.quarerio.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.quarerio.pos.R;
import com.quarerio.pos.newpos.customview.base.CustomTextView;
import com.quarerio.pos.newpos.register.NewRegisterViewModel;

/**
 * Fields are final and assigned once in the constructor, in the same order as its parameters.
 */
public abstract class FragmentNewRegisterAccountBinding extends ViewDataBinding {
  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final CheckBox cbAgree;

  @NonNull
  public final ConstraintLayout clLogin;

  @NonNull
  public final TextInputEditText etEmail;

  @NonNull
  public final TextInputEditText etName;

  @NonNull
  public final TextInputEditText etPassword;

  @NonNull
  public final TextInputEditText etPhone;

  @NonNull
  public final TextInputLayout ietEmail;

  @NonNull
  public final TextInputLayout ietName;

  @NonNull
  public final TextInputLayout ietPassword;

  @NonNull
  public final TextInputLayout ietPhone;

  @NonNull
  public final ConstraintLayout sectionFooter;

  @NonNull
  public final NestedScrollView sectionHeader;

  @NonNull
  public final CustomTextView tvAgree;

  @NonNull
  public final CustomTextView tvAgreementError;

  @NonNull
  public final CustomTextView tvCopyright;

  @NonNull
  public final CustomTextView tvDoNotHaveAccount;

  @NonNull
  public final CustomTextView tvEmailError;

  @NonNull
  public final CustomTextView tvLogin;

  @NonNull
  public final CustomTextView tvNameError;

  @NonNull
  public final CustomTextView tvPasswordError;

  @NonNull
  public final CustomTextView tvPhoneError;

  @NonNull
  public final CustomTextView tvSubtitle;

  @NonNull
  public final CustomTextView tvTitle;

  /**
   * Written by the subclass's setViewModel; null until a model is set, and getViewModel returns it
   * unchanged.
   */
  @Bindable
  public NewRegisterViewModel mViewModel;

  /**
   * The parameters follow the same alphabetical order as the fields, so a subclass must pass views
   * in exactly this order or they land in the wrong fields. _localFieldCount is the number of
   * observable slots the base class tracks.
   */
  public FragmentNewRegisterAccountBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnSubmit, CheckBox cbAgree, ConstraintLayout clLogin,
      TextInputEditText etEmail, TextInputEditText etName, TextInputEditText etPassword,
      TextInputEditText etPhone, TextInputLayout ietEmail, TextInputLayout ietName,
      TextInputLayout ietPassword, TextInputLayout ietPhone, ConstraintLayout sectionFooter,
      NestedScrollView sectionHeader, CustomTextView tvAgree, CustomTextView tvAgreementError,
      CustomTextView tvCopyright, CustomTextView tvDoNotHaveAccount, CustomTextView tvEmailError,
      CustomTextView tvLogin, CustomTextView tvNameError, CustomTextView tvPasswordError,
      CustomTextView tvPhoneError, CustomTextView tvSubtitle, CustomTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSubmit = btnSubmit;
    this.cbAgree = cbAgree;
    this.clLogin = clLogin;
    this.etEmail = etEmail;
    this.etName = etName;
    this.etPassword = etPassword;
    this.etPhone = etPhone;
    this.ietEmail = ietEmail;
    this.ietName = ietName;
    this.ietPassword = ietPassword;
    this.ietPhone = ietPhone;
    this.sectionFooter = sectionFooter;
    this.sectionHeader = sectionHeader;
    this.tvAgree = tvAgree;
    this.tvAgreementError = tvAgreementError;
    this.tvCopyright = tvCopyright;
    this.tvDoNotHaveAccount = tvDoNotHaveAccount;
    this.tvEmailError = tvEmailError;
    this.tvLogin = tvLogin;
    this.tvNameError = tvNameError;
    this.tvPasswordError = tvPasswordError;
    this.tvPhoneError = tvPhoneError;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  public abstract void setViewModel(@Nullable NewRegisterViewModel viewModel);

  @Nullable
  public NewRegisterViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default binding component; with attachToParent false, the caller adds the returned
   * root to a container.
   */
  @NonNull
  public static FragmentNewRegisterAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentNewRegisterAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates the layout by id and casts the binding created for it to this type.
    return ViewDataBinding.<FragmentNewRegisterAccountBinding>inflateInternal(inflater, R.layout.fragment_new_register_account, parent, attachToParent, component);
  }

  @NonNull
  public static FragmentNewRegisterAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentNewRegisterAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, layout params declared on the root element are not resolved against any
    // container.
    return ViewDataBinding.<FragmentNewRegisterAccountBinding>inflateInternal(inflater, R.layout.fragment_new_register_account, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout rather than inflating a new one.
   */
  public static FragmentNewRegisterAccountBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentNewRegisterAccountBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base class looks up the binding by layout id, so the cast holds only for a view inflated
    // from fragment_new_register_account.
    return (FragmentNewRegisterAccountBinding)bind(component, view, R.layout.fragment_new_register_account);
  }
}
