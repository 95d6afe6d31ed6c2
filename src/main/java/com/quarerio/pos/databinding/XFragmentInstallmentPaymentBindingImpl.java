/*
 * Concrete binding for the installment payment layout: it maps the layout into six slots, wires
 * the three included section bindings in as children, and forwards invalidation, lifecycle owner
 * and pending checks to them. State lives in mDirtyFlags, guarded by synchronizing on this:
 * include callbacks set bits, invalidateAll sets its own bit, and executeBindings clears the word
 * before running each child's bindings. The view model is stored, but executeBindings reads no
 * expression from it.
 */
package com.quarerio.pos.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

public class XFragmentInstallmentPaymentBindingImpl extends XFragmentInstallmentPaymentBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    // Six slots: 0 is the root CoordinatorLayout, 1 and 2 are LinearLayouts, 3 to 5 hold includes.
    // Slot 1 contains the bottom section (slot 5); slot 2 contains the top (slot 3) and list (slot
    // 4) sections.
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
    // No views are mapped by id alone; every slot comes from tags and the includes above.
    sViewsWithIds = null;
  }

  @NonNull
  private final CoordinatorLayout mboundView0;

  @NonNull
  private final LinearLayout mboundView1;

  @NonNull
  private final LinearLayout mboundView2;

  /**
   * Starts with every bit set, so the binding counts as pending before the constructor's
   * invalidateAll replaces the value with 0x10.
   */
  private long mDirtyFlags = -1L;

  public XFragmentInstallmentPaymentBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // mapBindings walks root and fills a six-entry array using sIncludes; the private constructor
    // then casts each slot to its type.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private XFragmentInstallmentPaymentBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // 3 is the count of watched local fields, matching the three cases in onFieldChange.
    super(bindingComponent, root, 3
        , (com.quarerio.pos.databinding.XContentBottomInstallmentBinding) bindings[5]
        , (com.quarerio.pos.databinding.XContentListPaymentBinding) bindings[4]
        , (com.quarerio.pos.databinding.XContentTopInstallmentPaymentBinding) bindings[3]
        );
    this.mboundView0 = (CoordinatorLayout) bindings[0];
    // The tag was needed only to find this view during mapping, so it is cleared.
    this.mboundView0.setTag(null);
    this.mboundView1 = (LinearLayout) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (LinearLayout) bindings[2];
    this.mboundView2.setTag(null);
    // Links each include to this binding so its rebind requests go through this one.
    setContainedBinding(this.xContentBottomInstallment);
    setContainedBinding(this.xContentListPayment);
    setContainedBinding(this.xContentTopInstallmentPayment);
    // Tags root with this binding so it can be looked up again from the view.
    setRootTag(root);
    // Schedules the first full binding pass.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs, dropping any bit an include callback set; the children are
        // invalidated next anyway.
        mDirtyFlags = 0x10L;
    }
    xContentTopInstallmentPayment.invalidateAll();
    xContentListPayment.invalidateAll();
    xContentBottomInstallment.invalidateAll();
    // Children are flagged first, so the one scheduled pass covers them too.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Own flags are checked first under the lock; the includes are asked only when this
        // binding is clean, and any one pending child makes the answer true.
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
    // Any id other than 41 returns false, so callers of the generic setter can tell the variable
    // was not taken.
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
    // Only stores the reference; no dirty bit is set and no rebind is requested.
    this.mViewModel = ViewModel;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    // The base class gets the owner first, then each include, so all observe with the same owner;
    // null is passed on unchanged.
    super.setLifecycleOwner(lifecycleOwner);
    xContentTopInstallmentPayment.setLifecycleOwner(lifecycleOwner);
    xContentListPayment.setLifecycleOwner(lifecycleOwner);
    xContentBottomInstallment.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field ids 0, 1 and 2 are the top, bottom and list includes; any other id returns
    // false.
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
    // Only field id 0 marks a change: the top include reporting id 0 sets bit 0x1, and
    // hasPendingBindings then returns true until executeBindings clears it.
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
      // Flags are cleared before the children run, so a change arriving during the pass sets a
      // fresh bit and is not lost.
      mDirtyFlags = 0;
    }
    // Each call runs that include's pending bindings immediately, in the order top, list, bottom.
    executeBindingsOn(xContentTopInstallmentPayment);
    executeBindingsOn(xContentListPayment);
    executeBindingsOn(xContentBottomInstallment);
  }
}
