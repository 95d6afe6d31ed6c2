/*
 * Holds typed references to the views of the x_dialog_input_size_visitors layout and a bindable
 * NewTableViewModel, and offers static factories that inflate that layout or bind an existing view
 * to it. The overloads without a component fetch DataBindingUtil's default component and delegate
 * to the deprecated overloads, which hand the layout id to ViewDataBinding's inflateInternal or
 * bind. The data binding library then decides which concrete subclass to construct, such as
 * XDialogInputSizeVisitorsBindingImpl or XDialogInputSizeVisitorsBindingSw600dpImpl. Subclasses
 * pass every view in through the constructor, so each view field is set once and stays final, and
 * each subclass decides what setViewModel does beyond storing the model.
 */
package com.quarerio.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quarerio.pos.R;
import com.quarerio.pos.main.ui.transaction.newtable.NewTableViewModel;
import com.quarerio.pos.newpos.customview.base.CustomTextView;

public abstract class XDialogInputSizeVisitorsBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ConstraintLayout constraintLayout8;

  @NonNull
  public final ConstraintLayout constraintLayout9;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayout linearLayout2;

  /**
   * Both subclasses fill this from slot 0 of their mapped view array, which holds the layout's
   * root view.
   */
  @NonNull
  public final LinearLayout llBatalkanContainer;

  @NonNull
  public final LinearLayout llDecrease;

  @NonNull
  public final LinearLayout llIncrease;

  @NonNull
  public final LinearLayout llSimpan;

  @NonNull
  public final SwitchCompat switchLimitTimer;

  @NonNull
  public final SwitchCompat switchReminderTime;

  @NonNull
  public final TextView textCountVisitor;

  @NonNull
  public final TextView textLimitTimer;

  @NonNull
  public final TextView textMaxPeople;

  @NonNull
  public final TextView textReminderTime;

  @NonNull
  public final TextView textView10;

  @NonNull
  public final TextView textView11;

  @NonNull
  public final TextView textView13;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final CustomTextView title;

  @NonNull
  public final TextView tvLabelJumlahPengunjung;

  /**
   * Written only through setViewModel in the subclasses and read back by getViewModel.
   */
  @Bindable
  public NewTableViewModel mViewModel;

  /**
   * Views are assigned by position, and several parameters share a type (nine TextViews, six
   * LinearLayouts, three ConstraintLayouts), so a subclass that passes them in the wrong order
   * still compiles but binds the wrong view to a field; _localFieldCount is the number of
   * observable fields a subclass tracks, and both subclasses pass 0.
   */
  public XDialogInputSizeVisitorsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout constraintLayout, ConstraintLayout constraintLayout8,
      ConstraintLayout constraintLayout9, ImageView ivClose, LinearLayout linearLayout,
      LinearLayout linearLayout2, LinearLayout llBatalkanContainer, LinearLayout llDecrease,
      LinearLayout llIncrease, LinearLayout llSimpan, SwitchCompat switchLimitTimer,
      SwitchCompat switchReminderTime, TextView textCountVisitor, TextView textLimitTimer,
      TextView textMaxPeople, TextView textReminderTime, TextView textView10, TextView textView11,
      TextView textView13, TextView textView8, CustomTextView title, TextView tvLabelJumlahPengunjung) {
    // The superclass must be initialised first; it records the component and root and sets up one
    // observer slot for each local field.
    super(_bindingComponent, _root, _localFieldCount);
    this.constraintLayout = constraintLayout;
    this.constraintLayout8 = constraintLayout8;
    this.constraintLayout9 = constraintLayout9;
    this.ivClose = ivClose;
    this.linearLayout = linearLayout;
    this.linearLayout2 = linearLayout2;
    this.llBatalkanContainer = llBatalkanContainer;
    this.llDecrease = llDecrease;
    this.llIncrease = llIncrease;
    this.llSimpan = llSimpan;
    this.switchLimitTimer = switchLimitTimer;
    this.switchReminderTime = switchReminderTime;
    this.textCountVisitor = textCountVisitor;
    this.textLimitTimer = textLimitTimer;
    this.textMaxPeople = textMaxPeople;
    this.textReminderTime = textReminderTime;
    this.textView10 = textView10;
    this.textView11 = textView11;
    this.textView13 = textView13;
    this.textView8 = textView8;
    this.title = title;
    this.tvLabelJumlahPengunjung = tvLabelJumlahPengunjung;
  }

  /**
   * Accepts null, which clears any model stored earlier.
   */
  public abstract void setViewModel(@Nullable NewTableViewModel viewModel);

  @Nullable
  public NewTableViewModel getViewModel() {
    // Returns null until setViewModel has been given a model.
    return mViewModel;
  }

  @NonNull
  public static XDialogInputSizeVisitorsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false the root is still used for layout parameters, as with
    // LayoutInflater; with true the inflated view is also added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static XDialogInputSizeVisitorsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the inflated view gets no layout parameters from a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static XDialogInputSizeVisitorsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id fixes which binding class inflateInternal returns, which is why the result can
    // be typed as this class.
    return ViewDataBinding.<XDialogInputSizeVisitorsBinding>inflateInternal(inflater, R.layout.x_dialog_input_size_visitors, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static XDialogInputSizeVisitorsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with a null root and attachToRoot false.
    return ViewDataBinding.<XDialogInputSizeVisitorsBinding>inflateInternal(inflater, R.layout.x_dialog_input_size_visitors, null, false, component);
  }

  public static XDialogInputSizeVisitorsBinding bind(@NonNull View view) {
    // The view must already be the inflated root of this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static XDialogInputSizeVisitorsBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind looks up the binding for this layout id and view; the result is cast to
    // this type.
    return (XDialogInputSizeVisitorsBinding)bind(component, view, R.layout.x_dialog_input_size_visitors);
  }
}
