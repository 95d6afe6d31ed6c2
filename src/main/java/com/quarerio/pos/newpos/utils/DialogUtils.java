/*
 * Builds AlertDialogs without showing them, so the caller sets any title or message and then calls
 * show(). Two builders add an optional dismiss-only negative button and a positive button wired to
 * the caller's listener, one of them with a theme. The third makes a single-button info dialog.
 */
package com.quarerio.pos.newpos.utils;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.quarerio.pos.R;

public class DialogUtils {

    public static AlertDialog createAlertDialog(Context context,
                                                String cancel,
                                                String ok,
                                                DialogInterface.OnClickListener listener){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        AlertDialog dialog = builder.create();
        // A null or empty cancel label leaves out the negative button; when the button is present,
        // it only dismisses the dialog.
        if (cancel != null && cancel.length() > 0){
            dialog.setButton(AlertDialog.BUTTON_NEGATIVE,cancel,new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
        // Without a listener no positive button is added, so the ok label is ignored.
        if (listener != null) {
            dialog.setButton(AlertDialog.BUTTON_POSITIVE, ok, listener);
        }
        // Touching outside does not dismiss this dialog; the themed variant below skips this call
        // and keeps the default.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public static AlertDialog createAlertDialogInfo(Context context, String message){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        AlertDialog dialog = builder.create();
        dialog.setMessage(message);
        // The button text comes from the R.string.ok resource, and tapping the button only
        // dismisses the dialog.
        dialog.setButton(AlertDialog.BUTTON_POSITIVE,context.getString(R.string.ok),new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        return dialog;
    }

    public static AlertDialog createAlertDialogWithTheme(Context context, int themeResId,
                                                String cancel,
                                                String ok,
                                                DialogInterface.OnClickListener listener){
        AlertDialog.Builder builder = new AlertDialog.Builder(context, themeResId);
        AlertDialog dialog = builder.create();
        if (cancel != null && cancel.length() > 0){
            dialog.setButton(AlertDialog.BUTTON_NEGATIVE, cancel,new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
        if (listener != null) {
            dialog.setButton(AlertDialog.BUTTON_POSITIVE, ok, listener);
        }
        return dialog;
    }

}
