/*
 * Dialog shown after a successful report step that sets its content text and offers to open the
 * report screen or to close. Tapping the content text or the see-report button starts
 * ReportActivity and dismisses, while see-later only dismisses.
 */
package com.quarerio.pos.newpos.dialog;

import android.content.Intent;
import android.widget.TextView;

import com.quarerio.pos.R;
import com.quarerio.pos.newpos.report.ReportActivity;
import com.quarerio.pos.security.EncryptionUtil;

public class DialogReportSuccess extends BaseDialogNotFullscreen
{
  public TextView title;
  public TextView content;
  /**
   * Set at construction by passing a fixed string through EncryptionUtil.decryption. It is read
   * only by openWebReport.
   */
  public String urlDashboard = EncryptionUtil.decryption(getContext(), "rhQZ6heV5g02ILLpZYcQkbokSBVENZnvanXSoVTL8q1P/lZm97UB5U18NH7N5n7MqN51S+9FdRrz3JezkXvQKT364GvSjFi9MRRuINxurn+YrxfaLPZ5fh0OLUNmLeD3AtA+6bTdLv5kdL5chyI1T3i+AvnLqYcFe2N/ZB0K9LKg73OSph+QQHd5GFGSja08W7gzUCkH9wQ4RVmGOLRTbEgsc80m6aGcwnuleVL5wNI7Y8uxtEUAUDpbKEvXBTgTNuDoULJeYDBz/cwF89z341epqywJ5wK7gxHUOFuQn36KxNMMM7nuMgpNOu7t+dzvwpAEVZFL0H2nzqhIRvJmgg==");
  
  private void openReportMenu() {
    startActivity(new Intent(getContext(), ReportActivity.class));
    dismiss();
  }
  
  private void openWebReport() {
    // Shows the web view dialog with the onboarding title and this URL, then closes this dialog.
    DialogWebView_.builder().titleDialog(getResources()
      .getString(R.string.text_onboard_title)).url(urlDashboard).build().show(getFragmentManager(), "");
    dismiss();
  }
  
  public void init() {
    String getContentFirstTransactionMobile = getResources().getString(R.string.text_content_first_transaction_success_to_phone_menu);
    content.setText(getContentFirstTransactionMobile);
  }
  
  public void content()
  {
    openReportMenu();
  }
  
  public void seeLater()
  {
    dismiss();
  }
  
  public void seeReport()
  {
    openReportMenu();
  }
}
