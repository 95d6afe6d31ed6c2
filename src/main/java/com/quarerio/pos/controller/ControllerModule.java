/*
 * Asks the server whether the waiter feature is enabled for this device and location and applies
 * the answer locally. downloadWaiter builds a GET URL from the stored settings and queues a Volley
 * request on the application's shared queue. The response either starts or stops the server
 * service and stores the new flag, or handles an error message, logging the user out when the
 * device is reported unassigned. CallbackDownload, if given, is told the outcome after the
 * response or network failure is handled.
 */
package com.quarerio.pos.controller;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quarerio.pos.R;
import com.quarerio.pos.facade.LoginActivity;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperSetting;

import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

import org.json.JSONException;

public class ControllerModule {
    /**
     * Used to read settings, show toasts and start activities from the response listeners.
     */
    private Context context;

    public ControllerModule(Context context){
        this.context = context;
    }

    /**
     * The lock covers only building and queueing the request; the listeners run later, when Volley
     * delivers the response.
     */
    public synchronized void downloadWaiter(final CallbackDownload callbackDownload){

        // All parameters come from HelperSetting, and only the email is URL-encoded here.
        String waiterDataUrl = HelperSetting.baseUrlV2 + "/api/list";
        waiterDataUrl += "?model=waiter";
        waiterDataUrl += "&email=" + HelperSetting.getEmailUrlEncode(context);
        waiterDataUrl += "&user_id=" + HelperSetting.getUserId(context);
        waiterDataUrl += "&token=" + HelperSetting.getToken(context);
        waiterDataUrl += "&device_id=" + HelperSetting.getDevice(context);
        waiterDataUrl += "&location_id=" + HelperSetting.getLocation(context);

        // The token is masked so it does not end up in the log
        String loggedUrl = waiterDataUrl.replace("&token=" + HelperSetting.getToken(context), "&token=***");
        HelperLog.d("[ControllerModule] [downloadWaiter] url: " + loggedUrl);

        // With a null request body Volley sends this as a GET.
        JsonObjectRequest jsonRequest = new JsonObjectRequest(waiterDataUrl, null,
                new Response.Listener<JSONObject>(){
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        HelperLog.d("[ControllerModule] [downloadWaiter] response: " + jsonObject.toString());
                        try{
                            // A false status is answered with a message rather than the waiter
                            // flag.
                            if(jsonObject.getBoolean("status")){
                                boolean isWaiterEnabled = jsonObject.getBoolean("waiter_enabled");

                                // The service is started or stopped only when the flag changes
                                // from the stored value, so a repeat answer does not restart it.
                                if(isWaiterEnabled != HelperSetting.getWaiterAppEnabled(context)){
                                    if(isWaiterEnabled){
                                        HelperSetting.startServerService(context);
                                    } else {
                                        HelperSetting.stopServerService(context);
                                    }
                                }

                                HelperSetting.setWaiterAppEnabled(context, isWaiterEnabled);
                            } else {
                                // The message is compared with the localized unassigned text; any
                                // other message is just shown as a toast.
                                String message = jsonObject.getString("message");
                                if(message.equals(context.getString(R.string.api_device_unassigned_message))){
                                    HelperSetting.logout(context);
                                    Toast.makeText(context,
                                            context.getString(R.string.device_unassigned), Toast.LENGTH_LONG).show();
                                    Intent intent = new Intent(context.getApplicationContext(), LoginActivity.class);
                                    intent.putExtra("unassigned", true);
                                    // Needed because the stored context may not be an activity.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(intent);
                                } else {
                                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                                }
                            }
                        } catch (JSONException e){
                            e.printStackTrace();
                            // A parse failure reports onError and returns, so onSuccess is not
                            // called as well.
                            if(callbackDownload != null){
                                callbackDownload.onError();
                                return;
                            }
                        }

                        // Reached for both status outcomes, including the logout path.
                        if(callbackDownload != null){
                            callbackDownload.onSuccess();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        HelperLog.d("[ControllerModule] [downloadWaiter] Error: " + error.getMessage());
                        // Network or HTTP failures show a generic error toast before onError.
                        Toast.makeText(context, context.getString(R.string.internal_server_error), Toast.LENGTH_SHORT).show();
                        if(callbackDownload != null){
                            callbackDownload.onError();
                        }
                    }
                }
        );

        // The tag groups this request in the application's request queue.
        QuarerioApplication.getInstance().addToRequestQueue(jsonRequest, "waiter_data_request");
    }

    /**
     * onSuccess follows any response that parsed, even one with a false status; onError follows a
     * parse or network failure.
     */
    public interface CallbackDownload {
        void onSuccess();
        void onError();
    }
}
