package app.util;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Builds the spinner dialog shown while a long calculation runs; the caller shows and dismisses it.
 */
public class DialogUtils2 {

    public static ProgressDialog createProgressDialog(Context context, String message, boolean cancelable) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(cancelable);
        progressDialog.setCanceledOnTouchOutside(cancelable);
        return progressDialog;
    }
}
