/*
 * Holds typed references to every widget of the business registration screen, plus a bindable view
 * model slot, so a fragment can reach each view directly instead of looking it up by id. Instances
 * come only from the static inflate and bind factories, which pass the
 * fragment_new_register_business layout to ViewDataBinding. The overloads without a component fill
 * in DataBindingUtil's default component and delegate to the deprecated overloads. The constructor
 * stores each view once, so every view field is final and set before any caller sees the object.
 * The view model is read through getViewModel and written through the abstract setViewModel.
 */
package com.quarerio.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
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
 * Abstract because setViewModel has no body here, so the objects returned by inflate and bind are
 * instances of a concrete subtype.
 */
public abstract class FragmentNewRegisterBusinessBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatAutoCompleteTextView acBusinessLocation;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final ConstraintLayout clLogin;

  @NonNull
  public final ExpandableListView elBusinessType;

  @NonNull
  public final TextInputEditText etBusinessName;

  @NonNull
  public final TextInputEditText etBusinessType;

  @NonNull
  public final TextInputLayout ietBusinessLocation;

  @NonNull
  public final TextInputLayout ietBusinessName;

  @NonNull
  public final TextInputLayout ietBusinessType;

  @NonNull
  public final ConstraintLayout sectionFooter;

  @NonNull
  public final NestedScrollView sectionHeader;

  @NonNull
  public final CustomTextView tvBusinessLocationError;

  @NonNull
  public final CustomTextView tvBusinessNameError;

  @NonNull
  public final CustomTextView tvBusinessTypeError;

  @NonNull
  public final CustomTextView tvCopyright;

  @NonNull
  public final CustomTextView tvDoNotHaveAccount;

  @NonNull
  public final CustomTextView tvHelperBusinessLocation;

  @NonNull
  public final CustomTextView tvRegister;

  @NonNull
  public final CustomTextView tvSubtitle;

  @NonNull
  public final CustomTextView tvTitle;

  @Bindable
  public NewRegisterViewModel mViewModel;

  public FragmentNewRegisterBusinessBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatAutoCompleteTextView acBusinessLocation, Button btnSubmit, ConstraintLayout clLogin,
      ExpandableListView elBusinessType, TextInputEditText etBusinessName,
      TextInputEditText etBusinessType, TextInputLayout ietBusinessLocation,
      TextInputLayout ietBusinessName, TextInputLayout ietBusinessType,
      ConstraintLayout sectionFooter, NestedScrollView sectionHeader,
      CustomTextView tvBusinessLocationError, CustomTextView tvBusinessNameError,
      CustomTextView tvBusinessTypeError, CustomTextView tvCopyright,
      CustomTextView tvDoNotHaveAccount, CustomTextView tvHelperBusinessLocation,
      CustomTextView tvRegister, CustomTextView tvSubtitle, CustomTextView tvTitle) {
    // Java requires the super call first; _localFieldCount tells ViewDataBinding how many
    // observable local fields it must track.
    super(_bindingComponent, _root, _localFieldCount);
    this.acBusinessLocation = acBusinessLocation;
    this.btnSubmit = btnSubmit;
    this.clLogin = clLogin;
    this.elBusinessType = elBusinessType;
    this.etBusinessName = etBusinessName;
    this.etBusinessType = etBusinessType;
    this.ietBusinessLocation = ietBusinessLocation;
    this.ietBusinessName = ietBusinessName;
    this.ietBusinessType = ietBusinessType;
    this.sectionFooter = sectionFooter;
    this.sectionHeader = sectionHeader;
    this.tvBusinessLocationError = tvBusinessLocationError;
    this.tvBusinessNameError = tvBusinessNameError;
    this.tvBusinessTypeError = tvBusinessTypeError;
    this.tvCopyright = tvCopyright;
    this.tvDoNotHaveAccount = tvDoNotHaveAccount;
    this.tvHelperBusinessLocation = tvHelperBusinessLocation;
    this.tvRegister = tvRegister;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  public abstract void setViewModel(@Nullable NewRegisterViewModel viewModel);

  @Nullable
  public NewRegisterViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentNewRegisterBusinessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root and attachToRoot keep their usual LayoutInflater meaning: root supplies layout
    // parameters, and attachToRoot decides whether the new view is added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentNewRegisterBusinessBinding inflate(@NonNull LayoutInflater inflater) {
    // Reaches the parentless overload, so the result has no parent and no parent layout
    // parameters.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentNewRegisterBusinessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false, so the inflated view is returned detached and any layout
    // parameters must be set by whoever adds it to a parent.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_new_register_business, null, false, component);
  }

  @Deprecated
  @NonNull
  public static FragmentNewRegisterBusinessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The explicit type argument makes inflateInternal return this binding type directly, so no
    // cast is needed here.
    return ViewDataBinding.<FragmentNewRegisterBusinessBinding>inflateInternal(inflater, R.layout.fragment_new_register_business, root, attachToRoot, component);
  }

  public static FragmentNewRegisterBusinessBinding bind(@NonNull View view) {
    // Wraps a view that is already inflated; it should come from fragment_new_register_business,
    // because this binding's fields match that layout's views.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentNewRegisterBusinessBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Calls ViewDataBinding's static bind with this layout's id, then casts the result to this
    // binding type.
    return (FragmentNewRegisterBusinessBinding)bind(component, view, R.layout.fragment_new_register_business);
  }
}
