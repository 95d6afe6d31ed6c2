package com.quarerio.pos.newpos.viewholder.variant.parent;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarerio.pos.R;

/**
 * Binds the child list shared by every parent holder. A lookup throws if the id is absent or of
 * another type.
 */
public class BaseParent_ViewBinding implements Unbinder {
  private BaseParent target;

  @UiThread
  public BaseParent_ViewBinding(BaseParent target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseParent target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
