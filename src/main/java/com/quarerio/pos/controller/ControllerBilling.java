/*
 * Keeps the V1 account's subscription on the device and acts on it. downloadBilling asks the V2
 * list endpoint for the billing model and saves the returned "billing" object unchanged as a
 * string in the "Quarerio" preferences. getBilling parses that string again on every call.
 * checkSubscription compares its dates with the current time and reports through a
 * CallbackSubscription. Nothing can be checked until a download has saved a billing object; until
 * then getBilling returns null and checkSubscription does nothing.
 */
package com.quarerio.pos.controller;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.quarerio.pos.R;
import com.quarerio.pos.helper.HelperDate;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.model.ModelBilling;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Date;

/**
 * Subscription of a V1 account: downloaded from the server with the other V1 data, kept in the
 * "Quarerio" preferences as the JSON the server sent, and checked when the till opens.
 */
public class ControllerBilling {
    /**
     * Preference key for the raw billing JSON. downloadBilling writes it and getBilling reads it.
     */
    private static final String KEY_BILLING = "billing";

    private final Context context;

    /**
     * Reports the end of downloadBilling: onError after a network error or a response that cannot
     * be parsed, onSuccess after a response that was parsed without error.
     */
    public interface CallbackDownload {
        void onSuccess();

        void onError();
    }

    /**
     * checkSubscription calls at most one of these methods per check, and may call neither.
     */
    public interface CallbackSubscription {
        void onBlocked(String message);

        void onNotified(String message);
    }

    public ControllerBilling(Context context) {
        this.context = context;
    }

    /**
     * Returns null when no billing has been downloaded yet.
     */
    public ModelBilling getBilling() {
        // Each call reads the saved string again, so the result always reflects the last saved
        // download.
        String billingJson = context.getSharedPreferences("Quarerio", Context.MODE_PRIVATE).getString(KEY_BILLING, null);
        if (billingJson == null) {
            return null;
        }
        try {
            JSONObject billingObject = new JSONObject(billingJson);
            ModelBilling billing = new ModelBilling();
            // subscription_type is read with getString, so a saved object without it throws and
            // the method returns null. The two order counts fall back to 0 when they are missing.
            billing.setSubscriptionType(billingObject.getString("subscription_type"));
            billing.setFreeDailyOrders(billingObject.optInt("free_daily_orders", 0));
            billing.setFreeCurrentOrders(billingObject.optInt("free_current_orders", 0));
            billing.setTrialEndDate(parseDate(billingObject, "trial_end_date"));
            billing.setPaidLoginBlockDate(parseDate(billingObject, "paid_login_block_date"));
            billing.setPaidNotificationDate(parseDate(billingObject, "paid_notification_date"));
            return billing;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static Date parseDate(JSONObject billingObject, String key) {
        // isNull is true both for a missing key and for an explicit JSON null, so either case
        // gives a null date without calling HelperDate.
        if (billingObject.isNull(key)) {
            return null;
        }
        return HelperDate.parseString(billingObject.optString(key, null));
    }

    /**
     * The lock only covers building the URL and queueing the request; the listeners below run
     * later, outside it.
     */
    public synchronized void downloadBilling(final CallbackDownload callbackDownload) {
        String billingUrl = HelperSetting.baseUrlV2 + "/api/list";
        billingUrl += "?model=billing";
        billingUrl += "&email=" + HelperSetting.getEmailUrlEncode(context);
        billingUrl += "&user_id=" + HelperSetting.getUserId(context);
        billingUrl += "&token=" + HelperSetting.getToken(context);
        billingUrl += "&device_id=" + HelperSetting.getDevice(context);
        billingUrl += "&location_id=" + HelperSetting.getLocation(context);

        // The token is masked so it does not end up in the log
        HelperLog.d("[ControllerBilling] [downloadBilling] url: " + billingUrl.replace("&token=" + HelperSetting.getToken(context), "&token=***"));

        JsonObjectRequest jsonRequest = new JsonObjectRequest(billingUrl, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        HelperLog.d("[ControllerBilling] [downloadBilling] response: " + jsonObject.toString());
                        try {
                            // A response without "status", or with status true but no "billing"
                            // object, or with status false but no "message", throws and goes to
                            // the catch below.
                            if (jsonObject.getBoolean("status")) {
                                SharedPreferences.Editor editor = context.getSharedPreferences("Quarerio", Context.MODE_PRIVATE).edit();
                                // Replaces any billing saved before. apply writes to disk in the
                                // background, but the in-memory preferences change at once, so a
                                // getBilling made right after sees the new value.
                                editor.putString(KEY_BILLING, jsonObject.getJSONObject("billing").toString());
                                editor.apply();
                            } else {
                                Toast.makeText(context, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            // Nothing new has been saved at this point. The return keeps onSuccess
                            // from also firing after onError.
                            e.printStackTrace();
                            if (callbackDownload != null) {
                                callbackDownload.onError();
                            }
                            return;
                        }
                        if (callbackDownload != null) {
                            callbackDownload.onSuccess();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The billing saved earlier stays as it was, so checks keep using the old
                        // dates.
                        HelperLog.d("[ControllerBilling] [downloadBilling] Error: " + error.getMessage());
                        if (callbackDownload != null) {
                            callbackDownload.onError();
                        }
                    }
                }
        );
        QuarerioApplication.getInstance().addToRequestQueue(jsonRequest, "billing_data_request");
    }

    /**
     * A premium account past its block date is blocked; past its notification date it is told
     * how many days are left before the block. A trial is told how many days it has left, before
     * the first paid order of the day. A free account is not told anything here.
     */
    public void checkSubscription(CallbackSubscription callback) {
        // With no saved billing, or nobody to tell, there is nothing to report.
        ModelBilling billing = getBilling();
        if (billing == null || callback == null) {
            return;
        }
        Date now = new Date();
        // A switch on a String needs the case labels to be compile-time constants. Any type other
        // than PAID and TRIAL reaches default and reports nothing.
        switch (billing.getSubscriptionType()) {
            case ModelBilling.SubscriptionType.PAID:
                // !now.before(date) means now is at or after the date, so the block starts at the
                // block instant itself.
                if (billing.getPaidLoginBlockDate() != null && !now.before(billing.getPaidLoginBlockDate())) {
                    callback.onBlocked(context.getString(R.string.subscription_blocked_new));
                } else if (billing.getPaidNotificationDate() != null && !now.before(billing.getPaidNotificationDate())
                        && billing.getPaidLoginBlockDate() != null) {
                    // The count comes from HelperDate.diffDays between the block date and now.
                    // Once the notification date is reached, this message repeats on every check
                    // until the block date.
                    long diff = HelperDate.diffDays(billing.getPaidLoginBlockDate(), now);
                    // The paid message gets the count as text, while the trial message below gets
                    // it as a long. Each string resource must use a format specifier that matches
                    // its argument.
                    callback.onNotified(String.format(context.getString(R.string.subscription_paid_notification_new), String.valueOf(diff)));
                }
                break;
            case ModelBilling.SubscriptionType.TRIAL:
                // The && stops early, so ControllerOrder is only queried when a trial end date
                // exists. The notice is shown only while today has no paid order.
                if (billing.getTrialEndDate() != null && new ControllerOrder(context).getTodayPaidOrderCount() == 0) {
                    long diff = HelperDate.diffDays(billing.getTrialEndDate(), now);
                    // A count of 0 or less picks the ended message. A count of 3, for example, is
                    // formatted into the trial notification.
                    callback.onNotified(diff <= 0 ? context.getString(R.string.x_subscription_billing_trial_has_ended)
                            : String.format(context.getString(R.string.subscription_trial_notification), diff));
                }
                break;
            default:
                break;
        }
    }
}
