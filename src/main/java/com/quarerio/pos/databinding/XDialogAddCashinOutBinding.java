/*
 * Declares the ten views of the x_dialog_add_cashin_out layout: two CustomEdittext, five
 * CustomTextView, one ImageView and two RelativeLayout. It also provides static factories for the
 * binding. inflate overloads without a component supply DataBindingUtil.getDefaultComponent() and
 * delegate to inflateInternal with that layout, and bind wraps a view already inflated from it.
 * The class is abstract, so a subclass looks the views up and passes them to the constructor.
 */
package com.quarerio.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quarerio.pos.R;
import com.quarerio.pos.newpos.customview.base.CustomEdittext;
import com.quarerio.pos.newpos.customview.base.CustomTextView;

public abstract class XDialogAddCashinOutBinding extends ViewDataBinding {
  @NonNull
  public final CustomEdittext cetCashInOut;

  @NonNull
  public final CustomEdittext cetCatatan;

  @NonNull
  public final CustomTextView ctvKasKeluar;

  @NonNull
  public final CustomTextView ctvKasMasuk;

  @NonNull
  public final CustomTextView ctvRp;

  @NonNull
  public final CustomTextView ctvSave;

  @NonNull
  public final CustomTextView ctvTitle;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RelativeLayout rlKasKeluar;

  @NonNull
  public final RelativeLayout rlKasMasuk;

  /**
   * Fields are assigned straight from the parameters, so a subclass must pass the views in exactly
   * this parameter order, since several adjacent parameters share a type.
   */
  public XDialogAddCashinOutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomEdittext cetCashInOut, CustomEdittext cetCatatan, CustomTextView ctvKasKeluar,
      CustomTextView ctvKasMasuk, CustomTextView ctvRp, CustomTextView ctvSave,
      CustomTextView ctvTitle, ImageView ivClose, RelativeLayout rlKasKeluar,
      RelativeLayout rlKasMasuk) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cetCashInOut = cetCashInOut;
    this.cetCatatan = cetCatatan;
    this.ctvKasKeluar = ctvKasKeluar;
    this.ctvKasMasuk = ctvKasMasuk;
    this.ctvRp = ctvRp;
    this.ctvSave = ctvSave;
    this.ctvTitle = ctvTitle;
    this.ivClose = ivClose;
    this.rlKasKeluar = rlKasKeluar;
    this.rlKasMasuk = rlKasMasuk;
  }

  /**
   * attachToRoot decides whether the inflated dialog layout is added to root or only uses it for
   * layout parameters.
   */
  @NonNull
  public static XDialogAddCashinOutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static XDialogAddCashinOutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static XDialogAddCashinOutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Uses a null root and false, so the binding's root view is not attached anywhere.
    return (XDialogAddCashinOutBinding)ViewDataBinding.<XDialogAddCashinOutBinding>inflateInternal(inflater, R.layout.x_dialog_add_cashin_out, null, false, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static XDialogAddCashinOutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (XDialogAddCashinOutBinding)ViewDataBinding.<XDialogAddCashinOutBinding>inflateInternal(inflater, R.layout.x_dialog_add_cashin_out, root, attachToRoot, bindingComponent);
  }

  /**
   * Binds to an existing view tree from this layout, using the default component.
   */
  public static XDialogAddCashinOutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static XDialogAddCashinOutBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The cast assumes view was inflated from x_dialog_add_cashin_out.
    return (XDialogAddCashinOutBinding)bind(bindingComponent, view, R.layout.x_dialog_add_cashin_out);
  }
}
