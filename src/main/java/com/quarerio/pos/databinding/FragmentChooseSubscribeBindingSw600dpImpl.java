/*
 * Binds the same fragment_choose_subscribe layout with exactly the same mapping and behaviour as
 * FragmentChooseSubscribeBindingImpl. Fifteen view ids go to bindings slots 1 to 15, the root
 * occupies slot 0, and the parent constructor receives the cast views. Construction sets a pending
 * flag through invalidateAll, and executeBindings clears it without touching any view. setVariable
 * only recognises the view model id.
 */
package com.quarerio.pos.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quarerio.pos.R;

public class FragmentChooseSubscribeBindingSw600dpImpl extends FragmentChooseSubscribeBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.llSatuBulan, 1);
    sViewsWithIds.put(R.id.ctvSatuBulan, 2);
    sViewsWithIds.put(R.id.llEnamBulan, 3);
    sViewsWithIds.put(R.id.ctvBasicPrice, 4);
    sViewsWithIds.put(R.id.ctvOutlatBasic, 5);
    sViewsWithIds.put(R.id.llDuaBelasBulan, 6);
    sViewsWithIds.put(R.id.ctvProPrice, 7);
    sViewsWithIds.put(R.id.ctvOutlatPro, 8);
    sViewsWithIds.put(R.id.llMinus, 9);
    sViewsWithIds.put(R.id.ctvDeviceTotal, 10);
    sViewsWithIds.put(R.id.llPlus, 11);
    sViewsWithIds.put(R.id.et_voucher, 12);
    sViewsWithIds.put(R.id.tv_is_not_valid_voucher, 13);
    sViewsWithIds.put(R.id.ctvTotalPrice, 14);
    sViewsWithIds.put(R.id.btnLanjutkan, 15);
  }
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public FragmentChooseSubscribeBindingSw600dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // The size 16 covers the root slot plus the fifteen ids in sViewsWithIds. No includes are
    // passed because sIncludes is null.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
  }
  private FragmentChooseSubscribeBindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 0 means nothing is observed, so onFieldChange always returns false.
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[15]
        , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[4]
        , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[10]
        , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[5]
        , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[8]
        , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[7]
        , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[2]
        , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[14]
        , (android.widget.EditText) bindings[12]
        , (android.widget.LinearLayout) bindings[6]
        , (android.widget.LinearLayout) bindings[3]
        , (android.widget.LinearLayout) bindings[9]
        , (android.widget.LinearLayout) bindings[11]
        , (android.widget.LinearLayout) bindings[1]
        , (android.widget.TextView) bindings[13]
        );
    // The root LinearLayout from slot 0 has its tag cleared, and then setRootTag links root to
    // this binding.
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Replaces the whole flag word with 0x2. The value is nonzero, so a rebind counts as
        // pending until executeBindings clears it.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Checked inside the same lock that guards every write to mDirtyFlags.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Any other variable id leaves the binding unchanged and returns false. A value of the wrong
    // type fails with ClassCastException at the cast.
    if (41 == variableId) {
      setViewModel((com.quarerio.pos.newpos.activity.billing.BillingViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable com.quarerio.pos.newpos.activity.billing.BillingViewModel ViewModel) {
    // Stores the reference for getViewModel and leaves mDirtyFlags unchanged.
    this.mViewModel = ViewModel;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // Zeroes the flags, and that is all this method does, so hasPendingBindings then returns
      // false.
      mDirtyFlags = 0;
    }
  }
  /**
   * All 64 bits are set at first. The constructor's final invalidateAll overwrites this with 0x2.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
