/*
 * Another binding for fragment_choose_subscribe that is line for line the same in behaviour as
 * FragmentChooseSubscribeBindingImpl. It assigns the fifteen view ids to bindings slots 1 to 15,
 * keeps slot 0 for the root, and hands the cast views to the parent constructor. One dirty-flag
 * word records pending work: invalidateAll sets it at construction, and executeBindings zeroes it
 * without updating views. Only the view model variable id is accepted by setVariable.
 */
package com.quarerio.pos.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quarerio.pos.R;

public class FragmentChooseSubscribeBindingSw720dpImpl extends FragmentChooseSubscribeBinding  {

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

  public FragmentChooseSubscribeBindingSw720dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings fills 16 slots, the root plus one per entry in sViewsWithIds. A null sIncludes
    // means there are no included layouts to map.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
  }
  private FragmentChooseSubscribeBindingSw720dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Passing 0 here means no observable fields are registered, which matches onFieldChange
    // returning false.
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
    // Slot 0 holds the root LinearLayout. Its tag is cleared, and then setRootTag associates root
    // with this binding.
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns 0x2 over any earlier value. A nonzero word makes hasPendingBindings return true
        // until executeBindings runs.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Takes the same lock as the writers, so a flag change made on another thread is visible.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Returns false for every other id. The cast throws ClassCastException if the object is not a
    // BillingViewModel.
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
    // Keeps the reference for getViewModel; no dirty bit is set by this call.
    this.mViewModel = ViewModel;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // Clearing the word to zero is the method's only effect, and hasPendingBindings reports
      // false afterwards.
      mDirtyFlags = 0;
    }
  }
  /**
   * All 64 bits are set initially. invalidateAll at the end of the constructor changes the value
   * to 0x2.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
