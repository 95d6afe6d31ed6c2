/*
 * Another concrete binding for the installment payment layout, matching
 * XFragmentInstallmentPaymentBindingImpl member for member: the same six-slot map, the same three
 * child includes and the same dirty-flag handling. Include callbacks OR bits into mDirtyFlags,
 * invalidateAll writes 0x10 and schedules a pass, and executeBindings zeroes the flags and runs
 * the children in a fixed order. Every access to the flags synchronizes on this, so callbacks and
 * the binding pass can come from different threads.
 */
package com.quarerio.pos.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

public class XFragmentInstallmentPaymentBindingSw600dpImpl extends XFragmentInstallmentPaymentBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    // Slot layout: 0 root CoordinatorLayout, 1 and 2 LinearLayouts, 3 top include, 4 list include,
    // 5 bottom include; the bottom section sits inside slot 1 and the other two inside slot 2.
    sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(6);
    sIncludes.setIncludes(1, 
        new String[] {"x_content_bottom_installment"},
        new int[] {5},
        new int[] {com.quarerio.pos.R.layout.x_content_bottom_installment});
    sIncludes.setIncludes(2, 
        new String[] {"x_content_top_installment_payment", "x_content_list_payment"},
        new int[] {3, 4},
        new int[] {com.quarerio.pos.R.layout.x_content_top_installment_payment,
        com.quarerio.pos.R.layout.x_content_list_payment});
    // Null means no slot is found by view id; all six come from tags and includes.
    sViewsWithIds = null;
  }

  @NonNull
  private final CoordinatorLayout mboundView0;

  @NonNull
  private final LinearLayout mboundView1;

  @NonNull
  private final LinearLayout mboundView2;

  /**
   * -1 sets all bits, so hasPendingBindings is true from construction until the first
   * executeBindings.
   */
  private long mDirtyFlags = -1L;

  public XFragmentInstallmentPaymentBindingSw600dpImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The six-entry array from mapBindings feeds the private constructor, which casts each slot.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private XFragmentInstallmentPaymentBindingSw600dpImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // Passing 3 sizes the watched local fields to the three includes handled in onFieldChange.
    super(bindingComponent, root, 3
        , (com.quarerio.pos.databinding.XContentBottomInstallmentBinding) bindings[5]
        , (com.quarerio.pos.databinding.XContentListPaymentBinding) bindings[4]
        , (com.quarerio.pos.databinding.XContentTopInstallmentPaymentBinding) bindings[3]
        );
    this.mboundView0 = (CoordinatorLayout) bindings[0];
    // Clears the tag used during mapping now that the view is held in a field.
    this.mboundView0.setTag(null);
    this.mboundView1 = (LinearLayout) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (LinearLayout) bindings[2];
    this.mboundView2.setTag(null);
    // Makes each include a child of this binding so rebinds are coordinated through it.
    setContainedBinding(this.xContentBottomInstallment);
    setContainedBinding(this.xContentListPayment);
    setContainedBinding(this.xContentTopInstallmentPayment);
    // Lets the binding be retrieved later from its root view.
    setRootTag(root);
    // Requests the first binding pass once every field is set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Overwrites the whole word with 0x10, so earlier include bits are dropped; invalidating
        // the children below covers them.
        mDirtyFlags = 0x10L;
    }
    xContentTopInstallmentPayment.invalidateAll();
    xContentListPayment.invalidateAll();
    xContentBottomInstallment.invalidateAll();
    // Requested after the children are flagged, so one pass handles all four bindings.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // A nonzero own flag answers true at once; otherwise each include is asked in turn, and
        // false comes back only when all three are clean.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    if (xContentTopInstallmentPayment.hasPendingBindings()) {
        return true;
    }
    if (xContentListPayment.hasPendingBindings()) {
        return true;
    }
    if (xContentBottomInstallment.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Only id 41 is accepted; any other id leaves the binding untouched and returns false.
    boolean variableSet = true;
    // 41 is the generated id of the viewModel variable
    if (41 == variableId) {
      setViewModel((com.quarerio.pos.main.ui.transaction.installment.InstallmentSetupViewModel) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setViewModel(@Nullable com.quarerio.pos.main.ui.transaction.installment.InstallmentSetupViewModel ViewModel) {
    // Plain assignment: nothing is marked dirty and no pass is scheduled.
    this.mViewModel = ViewModel;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    // Forwarding the same owner, null included, to each include keeps their observers on one
    // lifecycle.
    super.setLifecycleOwner(lifecycleOwner);
    xContentTopInstallmentPayment.setLifecycleOwner(lifecycleOwner);
    xContentListPayment.setLifecycleOwner(lifecycleOwner);
    xContentBottomInstallment.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Ids 0, 1, 2 select the top, bottom and list handlers; unknown ids report no change.
    switch (localFieldId) {
      case 0 :
        return onChangeXContentTopInstallmentPayment((com.quarerio.pos.databinding.XContentTopInstallmentPaymentBinding) object, fieldId);
      case 1 :
        return onChangeXContentBottomInstallment((com.quarerio.pos.databinding.XContentBottomInstallmentBinding) object, fieldId);
      case 2 :
        return onChangeXContentListPayment((com.quarerio.pos.databinding.XContentListPaymentBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeXContentTopInstallmentPayment(com.quarerio.pos.databinding.XContentTopInstallmentPaymentBinding XContentTopInstallmentPayment, int fieldId) {
    // Field id 0 alone sets a bit, here 0x1; for example, a bottom report with id 0 would set 0x2
    // instead, and any other id is ignored.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeXContentBottomInstallment(com.quarerio.pos.databinding.XContentBottomInstallmentBinding XContentBottomInstallment, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeXContentListPayment(com.quarerio.pos.databinding.XContentListPaymentBinding XContentListPayment, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // Zeroing first means a callback that fires while the children run leaves its bit set for
      // the next pass.
      mDirtyFlags = 0;
    }
    // Executes each include's bindings at once, top, then list, then bottom.
    executeBindingsOn(xContentTopInstallmentPayment);
    executeBindingsOn(xContentListPayment);
    executeBindingsOn(xContentBottomInstallment);
  }
}
