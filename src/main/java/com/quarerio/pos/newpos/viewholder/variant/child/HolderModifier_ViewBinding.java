/*
 * Butter Knife binding for HolderModifier. The constructor assigns the name, price and qty views
 * and wires the min and plus buttons to the holder's min() and plus(). The button views are kept
 * in fields so that unbind can detach their listeners. unbind works once and throws on a repeat
 * call.
 */
package com.quarerio.pos.newpos.viewholder.variant.child;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.quarerio.pos.R;
import com.quarerio.pos.newpos.customview.base.CustomTextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class HolderModifier_ViewBinding implements Unbinder {
  private HolderModifier target;

  private View minView;

  private View plusView;

  @UiThread
  public HolderModifier_ViewBinding(final HolderModifier target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the source layout or the view has the wrong
    // type.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", CustomTextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", CustomTextView.class);
    target.qty = Utils.findRequiredViewAsType(source, R.id.qty, "field 'qty'", CustomTextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.min, "method 'min'");
    minView = view;
    // After a click, DebouncingOnClickListener ignores further clicks until a re-enable post runs
    // on the main thread, so near-simultaneous taps collapse into one quantity change.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.min();
      }
    });
    view = Utils.findRequiredView(source, R.id.plus, "method 'plus'");
    plusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.plus();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HolderModifier target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.price = null;
    target.qty = null;

    // The listeners are removed before the fields are cleared, so the buttons stop calling into
    // the released holder.
    minView.setOnClickListener(null);
    minView = null;
    plusView.setOnClickListener(null);
    plusView = null;
  }
}
