/*
 * Runs the dialogs that follow a finished reconciliation. displayFinishedReconciliationPopUp shows
 * a success dialog whose callback opens a print confirmation and records the after-recap flag in
 * settings. The confirmation hands the reconciliation id to the caller's PrintingReconciliation
 * when Print is pressed. The same Activity is passed through both dialogs for resources, inflation
 * and settings.
 */
package com.quarerio.pos.main.ui.cash_management.util;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.quarerio.pos.R;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.newpos.callback.dialog.CallbackFinishedReconciliation;
import com.quarerio.pos.newpos.manager.Dialogmanager;

public class CashManagementDialogUtil {

    /**
     * reconId is only passed on to the print callback, and printingReconciliation is what actually
     * prints; this class does no printing itself.
     */
    public static void displayFinishedReconciliationPopUp(final Activity activity, final int reconId, final PrintingReconciliation printingReconciliation) {
        final String titleDialog = activity.getResources().getString(R.string.reconcile_success_title);
        final String messageDialog = activity.getResources().getString(R.string.reconcile_success_message);
        final String buttonDialog = activity.getResources().getString(R.string.reconcile_success_button);
        // Runs when the success dialog reports completion. It opens the print confirmation first
        // and then writes the after-recap setting. An IllegalArgumentException thrown anywhere in
        // the block is logged, and then the later steps are skipped.
        CallbackFinishedReconciliation callback = new CallbackFinishedReconciliation() {
            @Override
            public void finishReconciliation() {
                try {
                    // Builds another success dialog wired to this same method; it is dismissed
                    // only if already showing.
                    final AlertDialog dialog = new Dialogmanager()
                            .setCallbackFinishReconciliation(this::finishReconciliation)
                            .dialogFinishedReconciliation(titleDialog, messageDialog, buttonDialog, activity);
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    showDialogPrintConfirmation(reconId, activity, printingReconciliation);
                    // Uses the activity's base context to store the flag.
                    HelperSetting.setIsAfterRekap(activity.getBaseContext(), true);
                } catch (IllegalArgumentException e) {
                    HelperLog.e("CashManagementActivityV2", "finishReconciliation", "", e.toString());
                }
            }
        };

        AlertDialog dialog = new Dialogmanager()
                .setCallbackFinishReconciliation(callback)
                .dialogFinishedReconciliation(titleDialog, messageDialog, buttonDialog, activity);
        dialog.show();
    }

    private static void showDialogPrintConfirmation(int reconId, Activity activity, PrintingReconciliation printingReconciliation) {
        // setup the alert builder
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity);
        final android.app.AlertDialog dialog = builder.create();
        LayoutInflater li = LayoutInflater.from(activity);
        View view = li.inflate(R.layout.dialog_printer_confirmation, null);

        Button btnPrint = view.findViewById(R.id.btnPrint);
        Button btnCancel = view.findViewById(R.id.btnCancel);
        ImageView close = view.findViewById(R.id.close);

        // One listener serves all three controls; Print calls the callback, and every click, Print
        // included, ends with the dialog dismissed by the last line.
        View.OnClickListener listener =  v -> {
            int id = v.getId();
            if (id == R.id.btnCancel){
                dialog.dismiss();
            } else if (id == R.id.btnPrint){
                printingReconciliation.onPrintReconciliation(reconId);
            } else if (id == R.id.close){
                dialog.dismiss();
            }
            dialog.dismiss();
        };

        btnPrint.setOnClickListener(listener);
        btnCancel.setOnClickListener(listener);
        close.setOnClickListener(listener);

        // set the custom layout
        dialog.setView(view);

        // show the alert dialog
        dialog.show();
    }
}
