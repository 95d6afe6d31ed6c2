/*
 * Fills the view fields of XDialogTableManagementActivationBinding from an inflated root view and
 * tracks whether a rebind is pending. The public constructor collects the root's views into a
 * ten-slot array through sViewsWithIds. It passes the typed views to the superclass, records the
 * binding on the root and calls invalidateAll. After that, mDirtyFlags is the only shared state,
 * and each method touches it only while synchronized on this.
 */
package com.quarerio.pos.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quarerio.pos.R;

public class XDialogTableManagementActivationBindingSw600dpImpl extends XDialogTableManagementActivationBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Each put maps a view id to its slot in the bindings array. Slot 0 holds the root, so the
    // nine ids take slots 1 to 9.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ivClose, 1);
    sViewsWithIds.put(R.id.title, 2);
    sViewsWithIds.put(R.id.tv_total_label, 3);
    sViewsWithIds.put(R.id.tv_total_label_p2, 4);
    sViewsWithIds.put(R.id.tv_total_label_p3, 5);
    sViewsWithIds.put(R.id.tv_total_label_p4, 6);
    sViewsWithIds.put(R.id.llButton, 7);
    sViewsWithIds.put(R.id.llNegative, 8);
    sViewsWithIds.put(R.id.llPositive, 9);
  }

  public XDialogTableManagementActivationBindingSw600dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // The 10 is the array length mapBindings fills: slot 0 plus the nine mapped ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  private XDialogTableManagementActivationBindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 0 means no observable fields are tracked. Each cast must match the view type in the
    // layout, or construction fails with ClassCastException.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (android.widget.LinearLayout) bindings[0]
        , (android.widget.LinearLayout) bindings[7]
        , (com.google.android.material.button.MaterialButton) bindings[8]
        , (android.widget.LinearLayout) bindings[9]
        , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[6]
        );
    this.llBatalkanContainer.setTag(null);
    setRootTag(root);
    // Runs only after every field is assigned, because it schedules the first rebind.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Replaces the all-ones starting value with the single bit 0x1, so hasPendingBindings
        // returns true until executeBindings clears it.
        mDirtyFlags = 0x1L;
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
      return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
        // Zeroing the flags is all a rebind does here; hasPendingBindings then returns false until
        // invalidateAll runs again.
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
