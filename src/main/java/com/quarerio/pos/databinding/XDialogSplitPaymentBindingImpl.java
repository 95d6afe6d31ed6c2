/*
 * Builds the split-payment binding from an inflated view tree. The static table assigns view ids
 * to array slots, mapBindings fills a 14-slot array from the tree, and the private constructor
 * casts the slots into the parent's fields. A dirty-flag word guarded by this object's lock is set
 * by invalidateAll, cleared by executeBindings and tested by hasPendingBindings.
 */
package com.quarerio.pos.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quarerio.pos.R;

public class XDialogSplitPaymentBindingImpl extends XDialogSplitPaymentBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Numbering starts at 2 because slot 0 is the root and slot 1 the inner LinearLayout. For
    // example, R.id.btn_select goes to slot 13, which the constructor passes as btnSelect.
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

  public XDialogSplitPaymentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 14 is one more than the highest slot, 13, so a new table entry needs it raised.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }
  private XDialogSplitPaymentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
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
    // The binding tags on the root and on mboundView1 served only for mapping, so they are cleared
    // here.
    this.content.setTag(null);
    this.mboundView1 = (android.widget.LinearLayout) bindings[1];
    this.mboundView1.setTag(null);
    // Stores this binding on the root view so a later bind on that view finds it.
    setRootTag(root);
    // Called last, once every field is set, so the rebind it requests sees a complete object.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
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
    // Only stores the model; it sets no dirty bit and requests no rebind.
    this.mViewModel = ViewModel;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
        // Clearing the flags is the whole job, because no view here takes a value from the model.
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
