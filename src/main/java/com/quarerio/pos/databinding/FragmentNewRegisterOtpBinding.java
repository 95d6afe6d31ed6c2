/*
 * Holds typed references to the views of the fragment_new_register_otp layout: a phone field, an
 * OTP entry view, send, verify and resend controls, and several text labels and containers. It
 * also holds a bindable NewRegisterViewModel for the layout's binding expressions. The static
 * inflate and bind overloads without a component pass DataBindingUtil's default component to their
 * deprecated counterparts. Those counterparts do the inflation or binding against this layout id.
 * After obtaining an instance, callers supply the model through setViewModel.
 */
package com.quarerio.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.mukesh.OtpView;
import com.quarerio.pos.R;
import com.quarerio.pos.newpos.customview.base.CustomTextView;
import com.quarerio.pos.newpos.register.NewRegisterViewModel;

/**
 * Abstract because setViewModel has no body here; inflate and bind return a concrete subtype, cast
 * to this type.
 */
public abstract class FragmentNewRegisterOtpBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView btnResend;

  @NonNull
  public final Button btnSend;

  @NonNull
  public final Button btnVerify;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ConstraintLayout clOTPCommon;

  @NonNull
  public final ConstraintLayout clOTPSubmit;

  @NonNull
  public final TextInputEditText etPhone;

  @NonNull
  public final TextInputLayout ietPhone;

  @NonNull
  public final OtpView otpView;

  @NonNull
  public final ConstraintLayout sectionFooter;

  @NonNull
  public final NestedScrollView sectionHeader;

  @NonNull
  public final CustomTextView tvBusinessLocationError;

  @NonNull
  public final CustomTextView tvCopyright;

  @NonNull
  public final CustomTextView tvCurrentPhone;

  @NonNull
  public final CustomTextView tvEnterOTP;

  @NonNull
  public final CustomTextView tvPhoneError;

  @NonNull
  public final CustomTextView tvReSendTimer;

  @NonNull
  public final CustomTextView tvSubtitle;

  @NonNull
  public final CustomTextView tvTitle;

  /**
   * Marked bindable so the data binding framework can track changes to it; it stays null until a
   * model is supplied through setViewModel.
   */
  @Bindable
  public NewRegisterViewModel mViewModel;

  public FragmentNewRegisterOtpBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomTextView btnResend, Button btnSend, Button btnVerify, ConstraintLayout clContent,
      ConstraintLayout clOTPCommon, ConstraintLayout clOTPSubmit, TextInputEditText etPhone,
      TextInputLayout ietPhone, OtpView otpView, ConstraintLayout sectionFooter,
      NestedScrollView sectionHeader, CustomTextView tvBusinessLocationError,
      CustomTextView tvCopyright, CustomTextView tvCurrentPhone, CustomTextView tvEnterOTP,
      CustomTextView tvPhoneError, CustomTextView tvReSendTimer, CustomTextView tvSubtitle,
      CustomTextView tvTitle) {
    // The local field count goes to ViewDataBinding, which uses it to size its tracking of
    // observed fields. The view references below are then stored once and never reassigned, since
    // every field is final.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnResend = btnResend;
    this.btnSend = btnSend;
    this.btnVerify = btnVerify;
    this.clContent = clContent;
    this.clOTPCommon = clOTPCommon;
    this.clOTPSubmit = clOTPSubmit;
    this.etPhone = etPhone;
    this.ietPhone = ietPhone;
    this.otpView = otpView;
    this.sectionFooter = sectionFooter;
    this.sectionHeader = sectionHeader;
    this.tvBusinessLocationError = tvBusinessLocationError;
    this.tvCopyright = tvCopyright;
    this.tvCurrentPhone = tvCurrentPhone;
    this.tvEnterOTP = tvEnterOTP;
    this.tvPhoneError = tvPhoneError;
    this.tvReSendTimer = tvReSendTimer;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  /**
   * The concrete binding decides what happens when the model changes; a null model is accepted.
   */
  public abstract void setViewModel(@Nullable NewRegisterViewModel viewModel);

  @Nullable
  public NewRegisterViewModel getViewModel() {
    // Returns the last model stored in mViewModel, or null if none was set.
    return mViewModel;
  }

  @NonNull
  public static FragmentNewRegisterOtpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the framework's default binding component, so callers that need no custom component can
    // avoid the deprecated overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentNewRegisterOtpBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add getRoot() to a view
    // hierarchy itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds to a view already inflated from this layout instead of inflating a new one.
   */
  public static FragmentNewRegisterOtpBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentNewRegisterOtpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated layout is added to root; otherwise root only
    // supplies layout parameters.
    return ViewDataBinding.<FragmentNewRegisterOtpBinding>inflateInternal(inflater, R.layout.fragment_new_register_otp, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentNewRegisterOtpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentNewRegisterOtpBinding>inflateInternal(inflater, R.layout.fragment_new_register_otp, null, false, component);
  }

  @Deprecated
  public static FragmentNewRegisterOtpBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because the inherited bind returns a plain ViewDataBinding.
    return (FragmentNewRegisterOtpBinding)bind(component, view, R.layout.fragment_new_register_otp);
  }
}
