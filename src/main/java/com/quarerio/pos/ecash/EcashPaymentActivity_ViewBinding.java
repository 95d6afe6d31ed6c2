/*
 * Connects the payment activity to its layout. The constructor looks up six checkboxes and the
 * clear view under a root view, stores them on the activity and wires the clear view's click to
 * onClearPinClicked; unbind releases all of them. A lookup throws, naming the field or method,
 * when an id is missing or the view has the wrong type.
 */
package com.quarerio.pos.ecash;

import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarerio.pos.R;

@SuppressWarnings("ALL")
public class EcashPaymentActivity_ViewBinding implements Unbinder {
   private EcashPaymentActivity target;

   private View cpvClearView;

   @UiThread
   public EcashPaymentActivity_ViewBinding(EcashPaymentActivity target) {
      // Uses the window's decor view as the root, so the activity's content view must already be
      // set when this constructor runs.
      this(target, target.getWindow().getDecorView());
   }

   @UiThread
   public EcashPaymentActivity_ViewBinding(final EcashPaymentActivity target, View source) {
      this.target = target;

      target.firstCheckbox = Utils.findRequiredViewAsType(source, R.id.cb1, "field 'firstCheckbox'", CheckBox.class);
      target.secondCheckbox = Utils.findRequiredViewAsType(source, R.id.cb2, "field 'secondCheckbox'", CheckBox.class);
      target.thirdCheckbox = Utils.findRequiredViewAsType(source, R.id.cb3, "field 'thirdCheckbox'", CheckBox.class);
      target.fourthCheckbox = Utils.findRequiredViewAsType(source, R.id.cb4, "field 'fourthCheckbox'", CheckBox.class);
      target.fifthCheckbox = Utils.findRequiredViewAsType(source, R.id.cb5, "field 'fifthCheckbox'", CheckBox.class);
      target.sixthCheckbox = Utils.findRequiredViewAsType(source, R.id.cb6, "field 'sixthCheckbox'", CheckBox.class);
      View view = Utils.findRequiredView(source, R.id.cpvClear, "method 'onClearPinClicked'");
      cpvClearView = view;
      // Clicks pass through a debouncing listener, so a rapid burst of taps on the clear view
      // reaches onClearPinClicked once.
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onClearPinClicked();
         }
      });
   }

   @CallSuper
   @Override
   public void unbind() {
      EcashPaymentActivity target = this.target;
      // target is cleared on the first unbind, so a second call fails here instead of touching the
      // activity again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;

      target.firstCheckbox = null;
      target.secondCheckbox = null;
      target.thirdCheckbox = null;
      target.fourthCheckbox = null;
      target.fifthCheckbox = null;
      target.sixthCheckbox = null;

      cpvClearView.setOnClickListener(null);
      cpvClearView = null;
   }
}
