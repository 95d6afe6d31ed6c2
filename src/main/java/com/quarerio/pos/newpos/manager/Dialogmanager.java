package com.quarerio.pos.newpos.manager;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import com.quarerio.pos.R;
import com.quarerio.pos.newpos.callback.CallBackDialogCustom;
import com.quarerio.pos.newpos.callback.CallbackAddVoucher;
import com.quarerio.pos.newpos.callback.dialog.CallBackDialogError;
import com.quarerio.pos.newpos.callback.dialog.CallBackPermissionKiosk;
import com.quarerio.pos.newpos.callback.dialog.CallbackDialogTableTransfer;
import com.quarerio.pos.newpos.callback.dialog.CallbackFinishedReconciliation;
import com.quarerio.pos.newpos.dialog.BaseDialogNotFullscreen;
import com.quarerio.pos.newpos.dialog.DialogCustom_;
import com.quarerio.pos.newpos.dialog.DialogInfoTier_;
import com.quarerio.pos.newpos.dialog.DialogProgress;
import com.quarerio.pos.newpos.dialog.DialogProgress_;
import com.quarerio.pos.newpos.dialog.DialogTableTransfer_;
import com.quarerio.pos.newpos.model.ReedemVoucher;
import com.quarerio.pos.newpos.session.SessionDialogGps;
import com.quarerio.pos.newpos.view.AddVoucherView;
import com.quarerio.pos.newpos.view.AddVoucherView_;

import permission.PermissionRequester;

/**
 * Builds the app's common dialogs. The optional callbacks are set on the instance before the
 * dialog that reports to them is built.
 */
public class Dialogmanager {

    private CallBackDialogError callBackDialogError;
    private CallBackPermissionKiosk callBackPermission;
    private CallbackFinishedReconciliation callbackFinishReconciliation;

    public Dialogmanager setCallBackDialogError(CallBackDialogError callBackDialogError) {
        this.callBackDialogError = callBackDialogError;
        return this;
    }

    public Dialogmanager setCallBackPermission(CallBackPermissionKiosk callBackPermission) {
        this.callBackPermission = callBackPermission;
        return this;
    }

    public Dialogmanager setCallbackFinishReconciliation(CallbackFinishedReconciliation callbackFinishReconciliation) {
        this.callbackFinishReconciliation = callbackFinishReconciliation;
        return this;
    }

    /**
     * Error dialog with a single OK button; OK reports to the error callback when one is set.
     */
    public AlertDialog errorDialog(String message, Context context) {
        return new AlertDialog.Builder(context)
                .setTitle(R.string.attention)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    dialog.dismiss();
                    if (callBackDialogError != null) {
                        callBackDialogError.ok();
                    }
                })
                .show();
    }

    /**
     * Subscription error: the button reports churn (isChurn) or block to the error callback.
     */
    public AlertDialog newErrorDialog(String title, String message, String button, Context context, boolean isChurn) {
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(button, (dialog, which) -> {
                    dialog.dismiss();
                    if (callBackDialogError != null) {
                        if (isChurn) {
                            callBackDialogError.churn();
                        } else {
                            callBackDialogError.block();
                        }
                    }
                })
                .show();
    }

    public AlertDialog alertDialog(String title, String message, String button, Context context) {
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(button, (dialog, which) -> dialog.dismiss())
                .show();
    }

    /**
     * Alert with one button that cannot be cancelled; the button reports ok to the error callback
     * when one is set.
     */
    public AlertDialog newAlertDialog(String title, String message, String button, Context context) {
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(button, (dialog, which) -> {
                    dialog.dismiss();
                    if (callBackDialogError != null) {
                        callBackDialogError.ok();
                    }
                })
                .show();
    }

    public AlertDialog alertDialogActionPositive(String title, String message, String button,
                                                 DialogInterface.OnClickListener onPositive, Context context) {
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(button, onPositive)
                .show();
    }

    public AlertDialog alertDialogUsingCallBack(String title, String message, String button, Context context, CallBackDialogError callBackDialogError) {
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(button, (dialog, which) -> {
                    dialog.dismiss();
                    callBackDialogError.ok();
                })
                .show();
    }

    /**
     * Reconciliation finished: the button reports to the reconciliation callback.
     */
    public AlertDialog dialogFinishedReconciliation(String title, String message, String button, Context context) {
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(button, (dialog, which) -> {
                    dialog.dismiss();
                    callbackFinishReconciliation.finishReconciliation();
                })
                .show();
    }

    public AlertDialog showDialog(Context context, boolean cancelable, String title, String message) {
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(R.string.ok, (dialog, which) -> dialog.dismiss())
                .show();
    }

    public AlertDialog showDialog(Context context, boolean cancelable, String title, String message,
                                  String positive, DialogInterface.OnClickListener positiveListener) {
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(positive, positiveListener)
                .show();
    }

    public AlertDialog showDialog(Context context, boolean cancelable, String title, String message,
                                  String positive, DialogInterface.OnClickListener positiveListener, String negative) {
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(positive, positiveListener)
                .setNegativeButton(negative, (dialog, which) -> dialog.dismiss())
                .show();
    }

    /**
     * A voucher is already applied: it has to be cancelled before the order can be changed.
     */
    public AlertDialog showDialogMustCancelVoucherFirst(Context context) {
        return new AlertDialog.Builder(context)
                .setTitle(R.string.attention)
                .setMessage(R.string.batalkan_voucher)
                .setPositiveButton(R.string.ok, (dialog, which) -> dialog.dismiss())
                .show();
    }

    public AlertDialog noVariant(Context context) {
        return new AlertDialog.Builder(context)
                .setTitle(R.string.attention)
                .setMessage(R.string.alert_variant)
                .setPositiveButton(R.string.ok, (dialog, which) -> dialog.dismiss())
                .show();
    }

    public BaseDialogNotFullscreen<CallBackDialogCustom> dialogCustom(CallBackDialogCustom callBackDialogCustom, byte type,
                                                                      FragmentManager fragmentManager, String title, String message,
                                                                      String labelButtonOne, String labelButtonTwo, boolean isNotCancelable) {
        BaseDialogNotFullscreen<CallBackDialogCustom> dialog = DialogCustom_.builder()
                .titleDialog(title)
                .messageDialog(message)
                .labelButtonOne(labelButtonOne)
                .labelButtonTwo(labelButtonTwo)
                .type(type)
                .isNotCancelable(isNotCancelable)
                .build()
                .setCallback(callBackDialogCustom);
        dialog.showAllowingStateLoss(fragmentManager, "dialog_custom");
        return dialog;
    }

    /**
     * Plan-limit popup for the feature named by permission.
     */
    public void dialogPopUpTier(String subscriptionType, String permission, boolean isLimit, boolean isEmail, FragmentManager fragmentManager) {
        DialogInfoTier_.builder()
                .type(subscriptionType)
                .permission(permission)
                .isLimit(isLimit)
                .isEmail(isEmail)
                .build()
                .showAllowingStateLoss(fragmentManager, "dialog_tier");
    }

    public void dialogPopUpTierLimitTransaction(String subscriptionType, String permission, int maximumLimit, FragmentManager fragmentManager) {
        DialogInfoTier_.builder()
                .type(subscriptionType)
                .permission(permission)
                .isLimit(true)
                .maximumLimit(String.valueOf(maximumLimit))
                .build()
                .showAllowingStateLoss(fragmentManager, "dialog_tier");
    }

    public DialogProgress dialogProgress() {
        return DialogProgress_.builder().build();
    }

    public void dialogSplitMergeInfo(CallbackDialogTableTransfer callback, FragmentManager fragmentManager) {
        DialogTableTransfer_.builder().build().setCallback(callback).showAllowingStateLoss(fragmentManager, "dialog_table_transfer");
    }

    public View addVoucherPopUp(Context context, Integer customerId, FragmentManager fragmentManager, CallbackAddVoucher callbackAddVoucher,
                                int deviceHeight, boolean savedOrder, ReedemVoucher reedemVoucher) {
        AddVoucherView addVoucherView = AddVoucherView_.build(context, callbackAddVoucher, fragmentManager, reedemVoucher);
        addVoucherView.setSavedOrder(savedOrder);
        return addVoucherView;
    }

    /**
     * Kiosk confirmation: continue reports onOk to the permission callback.
     */
    public AlertDialog dialogKios(String title, String message, String positive, String negative, Activity activity) {
        return new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(positive, (dialog, which) -> {
                    dialog.dismiss();
                    callBackPermission.onOk();
                })
                .setNegativeButton(negative, (dialog, which) -> dialog.dismiss())
                .show();
    }

    /**
     * Built but not shown; allowing reports onAllow to the permission callback.
     */
    public AlertDialog dialogPermissionKios(Activity activity) {
        return new AlertDialog.Builder(activity)
                .setTitle(R.string.attention)
                .setMessage(R.string.samsung_knox_enable_device_administrator)
                .setCancelable(false)
                .setPositiveButton(R.string.cont, (dialog, which) -> {
                    dialog.dismiss();
                    callBackPermission.onAllow();
                })
                .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss())
                .create();
    }

    /**
     * Built but not shown: asks to turn location on and opens the location settings; the
     * negative button stops the reminder for this session.
     */
    public AlertDialog gpsDialog(Activity activity) {
        return new AlertDialog.Builder(activity)
                .setTitle(R.string.title_activity_location)
                .setMessage(R.string.no_location)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    dialog.dismiss();
                    activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                })
                .setNegativeButton(R.string.cancel, (dialog, which) -> {
                    new SessionDialogGps(activity).setShowAgain(false);
                    dialog.dismiss();
                })
                .create();
    }

    /**
     * Explains why location is needed, then asks for the permission.
     */
    public AlertDialog gpsDialogPermission(Activity activity, PermissionRequester permissionRequester) {
        return new AlertDialog.Builder(activity)
                .setTitle(R.string.title_activity_location)
                .setMessage(R.string.location_access_needed)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    dialog.dismiss();
                    permissionRequester.requestPermission();
                })
                .show();
    }
}
