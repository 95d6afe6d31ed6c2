/*
 * Butter Knife binding for HolderVariant, layered on BaseParent_ViewBinding. The base constructor
 * binds the shared fields, then this class binds the type and result text views and the arrow
 * icon. unbind nulls these three, then defers to the base, and throws if the holder is already
 * unbound.
 */
package com.quarerio.pos.newpos.viewholder.variant.parent;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import com.quarerio.pos.R;

import butterknife.internal.Utils;

public class HolderVariant_ViewBinding extends BaseParent_ViewBinding {
  private HolderVariant target;

  @UiThread
  public HolderVariant_ViewBinding(HolderVariant target, View source) {
    super(target, source);
    this.target = target;

    // Each lookup throws when the id is missing from the layout or the view is not of the
    // requested type.
    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
    target.result = Utils.findRequiredViewAsType(source, R.id.result, "field 'result'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
  }

  @Override
  public void unbind() {
    HolderVariant target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.type = null;
    target.result = null;
    target.icon = null;

    super.unbind();
  }
}
