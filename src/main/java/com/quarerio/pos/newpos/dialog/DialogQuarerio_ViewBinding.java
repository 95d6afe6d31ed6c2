/*
 * Connects DialogQuarerio's message field and its OK click handler to views found under the
 * dialog's decor view. unbind later clears both, and may be called only once.
 */
package com.quarerio.pos.newpos.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.quarerio.pos.R;
import com.quarerio.pos.newpos.customview.base.CustomTextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DialogQuarerio_ViewBinding implements Unbinder {
  private DialogQuarerio target;

  private View okView;

  @UiThread
  public DialogQuarerio_ViewBinding(DialogQuarerio target) {
    // Searches the decor view, so the dialog's content must already be set; DialogQuarerio sets it
    // in its constructor and binds in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogQuarerio_ViewBinding(final DialogQuarerio target, View source) {
    this.target = target;

    View view;
    // Both lookups are required, so a layout missing either id fails at bind time with an error
    // that names the field or method.
    target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", CustomTextView.class);
    view = Utils.findRequiredView(source, R.id.ok, "method 'ok'");
    okView = view;
    // The debouncing listener ignores rapid repeat clicks, so ok() is not run several times in a
    // burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ok();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogQuarerio target = this.target;
    // target doubles as the bound flag, so a second unbind throws rather than silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.message = null;

    okView.setOnClickListener(null);
    okView = null;
  }
}
