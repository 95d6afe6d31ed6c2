/*
 * Connects the @BindView fields of VHListPromoSpecial to the views of an item layout and clears
 * them again on unbind. The constructor looks up each id under the source view. unbind releases
 * the holder and its views, and a second unbind throws an IllegalStateException.
 */
package com.quarerio.pos.newpos.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarerio.pos.R;
import com.quarerio.pos.newpos.customview.base.CustomTextView;

public class VHListPromoSpecial_ViewBinding implements Unbinder {
  private VHListPromoSpecial target;

  @UiThread
  public VHListPromoSpecial_ViewBinding(VHListPromoSpecial target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or its view has a different type, so a
    // layout without any one of these five views fails when it is bound.
    target.itemName = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'itemName'", TextView.class);
    target.amount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'amount'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.llPromoCustomerType = Utils.findRequiredViewAsType(source, R.id.ll_promo_customer_type, "field 'llPromoCustomerType'", LinearLayout.class);
    target.ctvPromoCustomerType = Utils.findRequiredViewAsType(source, R.id.ctv_promo_customer_type, "field 'ctvPromoCustomerType'", CustomTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VHListPromoSpecial target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemName = null;
    target.amount = null;
    target.icon = null;
    target.llPromoCustomerType = null;
    target.ctvPromoCustomerType = null;
  }
}
