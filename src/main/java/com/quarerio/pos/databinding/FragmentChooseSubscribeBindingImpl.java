/*
 * Concrete binding for the fragment_choose_subscribe layout. It maps fifteen view ids to slots in
 * a bindings array, passes those views to the parent constructor, and tracks pending work in one
 * dirty-flag word. The constructor finishes with invalidateAll, which marks a rebind as pending.
 * executeBindings then clears the flags without writing to any view, and hasPendingBindings
 * reports whether the flags are nonzero. setVariable accepts only one variable id and routes it to
 * setViewModel.
 */
package com.quarerio.pos.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quarerio.pos.R;

public class FragmentChooseSubscribeBindingImpl extends FragmentChooseSubscribeBinding  {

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

  public FragmentChooseSubscribeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks root and fills an array of 16 slots: one for the root plus one for each id
    // above. sIncludes is null because no included layouts are mapped.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
  }
  private FragmentChooseSubscribeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The zero means no observable fields are tracked, which is why onFieldChange has nothing to
    // handle.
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
    // Slot 0 is the root LinearLayout. Its tag is cleared before setRootTag ties root to this
    // binding.
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns the value instead of OR-ing it, so earlier bits are dropped. Because 0x2 is
        // nonzero, hasPendingBindings returns true until executeBindings runs.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Read under the same lock used by the writers, so a value written on another thread is seen
      // here.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Any other id returns false, telling the caller that this binding has no such variable. An
    // object that is not a BillingViewModel throws ClassCastException at the cast.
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
    // Only stores the reference that getViewModel returns; mDirtyFlags is left as it was.
    this.mViewModel = ViewModel;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // Reset to zero, so hasPendingBindings reports false afterwards.
      mDirtyFlags = 0;
    }
  }
  /**
   * Starts with all 64 bits set. The invalidateAll call at the end of the constructor replaces
   * this value with 0x2.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
