/*
 * Butter Knife binding for HolderOptional, layered on BaseParent_ViewBinding. The base constructor
 * binds its shared fields first, then this class binds the optional title view.
 */
package com.quarerio.pos.newpos.viewholder.variant.parent;

import android.view.View;

import androidx.annotation.UiThread;

import com.quarerio.pos.R;
import com.quarerio.pos.newpos.customview.base.CustomTextView;

import butterknife.internal.Utils;

public class HolderOptional_ViewBinding extends BaseParent_ViewBinding {
  private HolderOptional target;

  @UiThread
  public HolderOptional_ViewBinding(HolderOptional target, View source) {
    super(target, source);
    this.target = target;

    target.optional = Utils.findRequiredViewAsType(source, R.id.optional, "field 'optional'", CustomTextView.class);
  }

  @Override
  public void unbind() {
    HolderOptional target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.optional = null;

    // The holder's own field is cleared first, then the base releases its bindings. A repeat call
    // throws before reaching this line.
    super.unbind();
  }
}
