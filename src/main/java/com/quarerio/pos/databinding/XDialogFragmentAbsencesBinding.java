/*
 * Declares the view handles and inflation entry points for the absences dialog layout. A subclass
 * supplies the matched views to the constructor and implements setViewModel. The short inflate and
 * bind methods fill in the default binding component and delegate to the deprecated overloads.
 * Those overloads pass R.layout.x_dialog_fragment_absences to ViewDataBinding's inflateInternal or
 * bind. Callers get each child view as a public final field, plus the AbsencesViewModel slot.
 */
package com.quarerio.pos.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.quarerio.pos.R;
import com.quarerio.pos.main.ui.absences.AbsencesViewModel;
import com.quarerio.pos.newpos.customview.base.CustomTextView;

public abstract class XDialogFragmentAbsencesBinding extends ViewDataBinding {

  /**
   * The view fields are assigned once in the constructor and cannot be reassigned after that.
   */
  @NonNull
  public final ImageButton btnClose;

  @NonNull
  public final MaterialButton btnDone;

  @NonNull
  public final MaterialButton btnRetake;

  @NonNull
  public final MaterialButton btnSave;

  @NonNull
  public final ConstraintLayout clCamera;

  @NonNull
  public final ConstraintLayout clCameraContent;

  @NonNull
  public final ConstraintLayout clCameraFrame;

  @NonNull
  public final ConstraintLayout clCameraResult;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ConstraintLayout clDialog;

  @NonNull
  public final ConstraintLayout clFooter;

  @NonNull
  public final CustomTextView ctvAbsencesSuccess;

  @NonNull
  public final CustomTextView ctvAbsencesTime;

  @NonNull
  public final CustomTextView ctvPosition;

  @NonNull
  public final ImageView ivCameraPreview;

  @NonNull
  public final ImageView ivCameraResult;

  @NonNull
  public final ImageView ivIconAbsences;

  @NonNull
  public final ImageView ivIconCheck;

  @NonNull
  public final LinearLayout llHeader;

  @NonNull
  public final LinearLayout llSubTitle;

  @NonNull
  public final LinearLayout llTime;

  @NonNull
  public final TextureView textureView;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vLine;

  @Bindable
  public AbsencesViewModel mViewModel;

  /**
   * Receives the views in this parameter order, which the subclass must follow when it casts
   * entries from its mapped array. _localFieldCount goes to the base class as the number of
   * observable fields it tracks.
   */
  public XDialogFragmentAbsencesBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageButton btnClose, MaterialButton btnDone,
      MaterialButton btnRetake, MaterialButton btnSave, ConstraintLayout clCamera,
      ConstraintLayout clCameraContent, ConstraintLayout clCameraFrame,
      ConstraintLayout clCameraResult, ConstraintLayout clContent, ConstraintLayout clDialog,
      ConstraintLayout clFooter, CustomTextView ctvAbsencesSuccess, CustomTextView ctvAbsencesTime,
      CustomTextView ctvPosition, ImageView ivCameraPreview, ImageView ivCameraResult,
      ImageView ivIconAbsences, ImageView ivIconCheck, LinearLayout llHeader,
      LinearLayout llSubTitle, LinearLayout llTime, TextureView textureView, TextView tvSubTitle,
      TextView tvTitle, View vLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClose = btnClose;
    this.btnDone = btnDone;
    this.btnRetake = btnRetake;
    this.btnSave = btnSave;
    this.clCamera = clCamera;
    this.clCameraContent = clCameraContent;
    this.clCameraFrame = clCameraFrame;
    this.clCameraResult = clCameraResult;
    this.clContent = clContent;
    this.clDialog = clDialog;
    this.clFooter = clFooter;
    this.ctvAbsencesSuccess = ctvAbsencesSuccess;
    this.ctvAbsencesTime = ctvAbsencesTime;
    this.ctvPosition = ctvPosition;
    this.ivCameraPreview = ivCameraPreview;
    this.ivCameraResult = ivCameraResult;
    this.ivIconAbsences = ivIconAbsences;
    this.ivIconCheck = ivIconCheck;
    this.llHeader = llHeader;
    this.llSubTitle = llSubTitle;
    this.llTime = llTime;
    this.textureView = textureView;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
    this.vLine = vLine;
  }

  /**
   * Left abstract so the subclass decides how to store the model and whether to schedule a rebind.
   */
  public abstract void setViewModel(@Nullable AbsencesViewModel viewModel);

  @Nullable
  public AbsencesViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default component. With attachToRoot true the inflated view is added to root;
   * otherwise root only supplies layout parameters.
   */
  @NonNull
  public static XDialogFragmentAbsencesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as inflating with a null parent and attachToRoot false, so the returned root is not
   * attached anywhere.
   */
  @NonNull
  public static XDialogFragmentAbsencesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a view that is already inflated and is expected to be the root of the
   * x_dialog_fragment_absences layout, because that layout id is passed for the lookup.
   */
  public static XDialogFragmentAbsencesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static XDialogFragmentAbsencesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal is typed to this class, so its result needs no cast.
    return ViewDataBinding.<XDialogFragmentAbsencesBinding>inflateInternal(inflater, R.layout.x_dialog_fragment_absences, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static XDialogFragmentAbsencesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<XDialogFragmentAbsencesBinding>inflateInternal(inflater, R.layout.x_dialog_fragment_absences, null, false, component);
  }

  @Deprecated
  public static XDialogFragmentAbsencesBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a general ViewDataBinding, hence the explicit cast to this type.
    return (XDialogFragmentAbsencesBinding)bind(component, view, R.layout.x_dialog_fragment_absences);
  }
}
