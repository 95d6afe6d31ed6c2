/*
 * Declares the views of the x_dialog_move_split_table layout: a close image, two LinearLayouts and
 * a select button. The static factories mirror the other bindings: overloads without a component
 * use DataBindingUtil's default component and forward to the deprecated ones, which give the
 * layout id to ViewDataBinding's inflateInternal or bind. The layout declares no bindable
 * variable, so callers reach the views only through these final fields, which a concrete subclass
 * sets once through the constructor.
 */
package com.quarerio.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quarerio.pos.R;

public abstract class XDialogMoveSplitTableBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout moveTable;

  @NonNull
  public final Button select;

  @NonNull
  public final LinearLayout splitTable;

  /**
   * The views are assigned by position; moveTable and splitTable share the LinearLayout type, so
   * swapping them in a subclass still compiles but binds each field to the other view.
   */
  public XDialogMoveSplitTableBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivClose, LinearLayout moveTable, Button select,
      LinearLayout splitTable) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.moveTable = moveTable;
    this.select = select;
    this.splitTable = splitTable;
  }

  @NonNull
  public static XDialogMoveSplitTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root gives the inflated view its layout parameters; attachToRoot true also adds it to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static XDialogMoveSplitTableBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static XDialogMoveSplitTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Returns the binding built for this layout id, which is what allows the cast-free return
    // type.
    return ViewDataBinding.<XDialogMoveSplitTableBinding>inflateInternal(inflater, R.layout.x_dialog_move_split_table, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static XDialogMoveSplitTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Equivalent to the four-argument overload with no root and attachToRoot false.
    return ViewDataBinding.<XDialogMoveSplitTableBinding>inflateInternal(inflater, R.layout.x_dialog_move_split_table, null, false, component);
  }

  public static XDialogMoveSplitTableBinding bind(@NonNull View view) {
    // Expects the root view of an already inflated x_dialog_move_split_table layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static XDialogMoveSplitTableBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind resolves the binding from the layout id and view; the result is cast to
    // this class.
    return (XDialogMoveSplitTableBinding)bind(component, view, R.layout.x_dialog_move_split_table);
  }
}
