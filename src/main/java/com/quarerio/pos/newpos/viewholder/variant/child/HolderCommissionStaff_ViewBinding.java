/*
 * Butter Knife binding for HolderCommissionStaff. The constructor looks up the staff name view in
 * the source layout, and unbind clears it again.
 */
package com.quarerio.pos.newpos.viewholder.variant.child;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.quarerio.pos.R;
import com.quarerio.pos.newpos.customview.base.CustomTextView;

import butterknife.internal.Utils;

public class HolderCommissionStaff_ViewBinding implements Unbinder {
  private HolderCommissionStaff target;

  @UiThread
  public HolderCommissionStaff_ViewBinding(HolderCommissionStaff target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if R.id.staff_name is missing from the layout or is not a
    // CustomTextView.
    target.staffName = Utils.findRequiredViewAsType(source, R.id.staff_name, "field 'staffName'", CustomTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HolderCommissionStaff target = this.target;
    // A second unbind call fails here because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.staffName = null;
  }
}
