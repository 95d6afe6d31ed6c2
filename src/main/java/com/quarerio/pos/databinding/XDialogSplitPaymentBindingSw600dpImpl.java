/*
 * Same binding as XDialogSplitPaymentBindingImpl, but for the Sw600dp variant of the layout. The
 * id table, slot count and casts match it entry for entry, so both layout variants must give each
 * id the same kind of view. The dirty-flag word and its locking behave identically, and
 * setViewModel again stores the model without touching any view.
 */
package com.quarerio.pos.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quarerio.pos.R;

public class XDialogSplitPaymentBindingSw600dpImpl extends XDialogSplitPaymentBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Same slots as the default variant: R.id.close lands in slot 2 and becomes the close field,
    // while slot 0 is the root content view.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.close, 2);
    sViewsWithIds.put(R.id.title, 3);
    sViewsWithIds.put(R.id.fl_split_payment_main, 4);
    sViewsWithIds.put(R.id.fl_split_payment, 5);
    sViewsWithIds.put(R.id.tier_split_payment, 6);
    sViewsWithIds.put(R.id.btn_split_payment, 7);
    sViewsWithIds.put(R.id.fl_split_bill_main, 8);
    sViewsWithIds.put(R.id.fl_split_bill, 9);
    sViewsWithIds.put(R.id.tier_split_bill, 10);
    sViewsWithIds.put(R.id.layout_split_bill, 11);
    sViewsWithIds.put(R.id.btn_split_bill, 12);
    sViewsWithIds.put(R.id.btn_select, 13);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView1;

  public XDialogSplitPaymentBindingSw600dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // An array size of 14 covers slots 0 through 13; keep it in step with the table.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }
  private XDialogSplitPaymentBindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[13]
        , (android.widget.Button) bindings[12]
        , (android.widget.Button) bindings[7]
        , (android.widget.ImageView) bindings[2]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (android.widget.FrameLayout) bindings[9]
        , (android.widget.FrameLayout) bindings[8]
        , (android.widget.FrameLayout) bindings[5]
        , (android.widget.FrameLayout) bindings[4]
        , (android.widget.LinearLayout) bindings[11]
        , (android.widget.ImageView) bindings[10]
        , (android.widget.ImageView) bindings[6]
        , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[3]
        );
    // The tags used to locate these views during mapping are cleared here.
    this.content.setTag(null);
    this.mboundView1 = (android.widget.LinearLayout) bindings[1];
    this.mboundView1.setTag(null);
    setRootTag(root);
    // Marks everything dirty and requests a rebind once all the fields are in place.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Any nonzero value keeps hasPendingBindings true until executeBindings runs.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Read under the same lock as the writers, because Java does not guarantee that a plain long
    // write is atomic.
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 41 is the data binding variable id of viewModel
    if (41 == variableId) {
      setViewModel((com.quarerio.pos.main.ui.split.SplitDialogViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable com.quarerio.pos.main.ui.split.SplitDialogViewModel ViewModel) {
    this.mViewModel = ViewModel;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Always false: with a local field count of 0, nothing is observed.
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
