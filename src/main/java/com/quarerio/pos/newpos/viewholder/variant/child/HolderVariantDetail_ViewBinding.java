/*
 * Butter Knife binding for HolderVariantDetail. It looks up the variant detail text view on
 * construction and clears it on unbind.
 */
package com.quarerio.pos.newpos.viewholder.variant.child;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.quarerio.pos.R;
import com.quarerio.pos.newpos.customview.base.CustomTextView;

import butterknife.internal.Utils;

public class HolderVariantDetail_ViewBinding implements Unbinder {
  private HolderVariantDetail target;

  @UiThread
  public HolderVariantDetail_ViewBinding(HolderVariantDetail target, View source) {
    this.target = target;

    // Throws if R.id.variant_detail is missing from the layout or is not a CustomTextView.
    target.variantDetail = Utils.findRequiredViewAsType(source, R.id.variant_detail, "field 'variantDetail'", CustomTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HolderVariantDetail target = this.target;
    // Guards against a second unbind after the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.variantDetail = null;
  }
}
