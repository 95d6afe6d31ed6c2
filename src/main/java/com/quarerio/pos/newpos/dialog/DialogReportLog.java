/*
 * Dialog for picking a report reason from three fixed options or from free text, with a check icon
 * marking the current choice. selectedReport holds the choice as text. It starts as the first
 * option's label and is replaced on each option tap. It also follows every edit of the custom
 * field through the text watcher. Sending hands that text to the callback and dismisses the
 * dialog.
 */
package com.quarerio.pos.newpos.dialog;

import android.graphics.PorterDuff;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quarerio.pos.R;
import com.quarerio.pos.newpos.callback.dialog.CallbackDialogReportLog;

public class DialogReportLog extends BaseDialogNotFullscreen<CallbackDialogReportLog>
  implements TextWatcher
{
  public TextView productGone;
  public TextView product;
  public TextView reconciliation;
  public EditText customReport;
  private String selectedReport;
  public int colorGreyShadowLight;
  
  private void checkAndSelect(TextView textView)
  {
    checkSelected(textView);
    clearFocus();
  }
  

  /**
   * The comparison ignores case, so tapping the option that is already chosen changes nothing. It
   * needs selectedReport to be non-null, and setDefault in init ensures that.
   */
  private void checkSelected(TextView textView)
  {
    if (!selectedReport.equalsIgnoreCase(textView.getText().toString())) {
      clearDrawable();
      selectedReport = textView.getText().toString();
      setDrawable(textView);
    }
  }
  

  private void clearDrawable()
  {
    // Passing nulls removes the check icon from all four choices before a new one is marked.
    productGone.setCompoundDrawables(null, null, null, null);
    product.setCompoundDrawables(null, null, null, null);
    reconciliation.setCompoundDrawables(null, null, null, null);
    customReport.setCompoundDrawables(null, null, null, null);
  }
  

  private void clearFocus()
  {
    customReport.setCursorVisible(false);
    getActivity().getWindow().getDecorView().clearFocus();
  }
  
  /**
   * Makes the custom field the choice, using whatever text it currently holds.
   */
  public void setCursorCustomReport() {
    customReport.setCursorVisible(true);
    checkSelected(customReport);
  }
  

  private void setDefault()
  {
    selectedReport = productGone.getText().toString();
  }
  

  private void setDrawable(TextView textView)
  {
    textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check_circle_24_px, 0);
  }
  
  public void init()
  {
    setDefault();
    clearFocus();
    // mutate() keeps the colour filter from spreading to other views that share the same
    // background drawable.
    customReport.getBackground().mutate().setColorFilter(colorGreyShadowLight, PorterDuff.Mode.SRC_ATOP);
    customReport.addTextChangedListener(this);
  }
  
  public void onCancelOrderClicked()
  {
    callback.onReportClicked(selectedReport);
    dismiss();
  }
  
  public void onCloseClicked()
  {
    dismiss();
  }
  
  public void onCustomReportClicked()
  {
    setCursorCustomReport();
  }
  
  /**
   * Returning false leaves the touch to the EditText's normal handling, such as focus and cursor
   * placement.
   */
  public boolean onCustomReportTouched(View v, MotionEvent event)
  {
    setCursorCustomReport();
    return false;
  }
  
  public void onProductClicked()
  {
    checkAndSelect(product);
  }
  
  public void onProductGoneClicked()
  {
    checkAndSelect(productGone);
  }
  
  public void onReconciliationClicked()
  {
    checkAndSelect(reconciliation);
  }
  
  @Override
  public void afterTextChanged(Editable s)
  {
    // Every edit overwrites the choice, even if an option label was tapped after the custom field
    // gained its check.
    selectedReport = s.toString();
  }
  
  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
  
  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {}
}
