/*
 * Reads and writes the integration configuration through HelperSetting. downloadConfigurations
 * fetches it from the server with a Volley JSON request on the application's request queue. When
 * the response status is true, the "integration_ponta" object is parsed into a model and saved.
 * When it is false, the message decides between logging out and reopening the login screen as a
 * new task, or just showing the message. The callback, when given, runs once after any response or
 * error.
 */
package com.quarerio.pos.controller;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.quarerio.pos.R;
import com.quarerio.pos.facade.LoginActivity;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.model.ModelIntegrationPonta;

import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

import org.json.JSONException;

public class ControllerIntegrationPonta {

    /**
     * Invoked once per download, after a saved configuration, a false status, a parse error or a
     * network error.
     */
    public interface CallbackDownload {
        void onFinish();
    }

    public static ModelIntegrationPonta getConfigurations(Context context) {
        return HelperSetting.getIntegrationPonta(context);
    }

    public static void setConfigurations(Context context, ModelIntegrationPonta modelIntegrationPonta) {
        HelperSetting.setIntegrationPonta(context, modelIntegrationPonta);
    }

    /**
     * The lock covers only building and queueing the request; the listeners run later on Volley's
     * delivery, outside the lock.
     */
    public static synchronized void downloadConfigurations(final Context context,
                                                           final CallbackDownload callbck) {
        // Token, user id and device id come from HelperSetting, and the email is taken in its
        // URL-encoded form so it fits in the query.
        String url = "https://my.pos-vendor.example/api/integrationPonta?token=" + HelperSetting.getToken(context)
            + "&email=" + HelperSetting.getEmailUrlEncode(context) + "&user_id=" + HelperSetting.getUserId(context)
            + "&device_id=" + HelperSetting.getDevice(context);
        // The query carries the session token, so only the address without it is logged
        HelperLog.d("[BaseActivity] integrationPontaUrl = " + url.substring(0, url.indexOf('?')));

        // Passing null as the request body makes Volley send this as a GET.
        JsonObjectRequest integrationPontaRequest = new JsonObjectRequest(url, null,
            response -> {

                HelperLog.d("[ControllerIntegrationPonta] [downloadConfigurations] integration Ponta response: " + response.toString());

                try {
                    // If "status" is missing, getBoolean throws JSONException, which the catch
                    // below prints; the callback still runs.
                    if (response.getBoolean("status")) {

                        JSONObject jsonObject = response.getJSONObject("integration_ponta");

                        ModelIntegrationPonta mIntegrationPonta = new ModelIntegrationPonta(jsonObject);

                        ControllerIntegrationPonta.setConfigurations(context, mIntegrationPonta);

                        HelperLog.d("[ControllerIntegrationPonta] [downloadConfigurations] ponta: " + mIntegrationPonta);

                    } else {
                        String message = response.getString("message");
                        // Only an exact match with the string resource logs the user out; any
                        // other message is shown as a short toast.
                        if (message.equals(context.getString(R.string.api_device_unassigned_message))) {
                            HelperSetting.logout(context);
                            Toast.makeText(context, context.getString(R.string.device_unassigned), Toast.LENGTH_LONG).show();
                            Intent intent = new Intent(context, LoginActivity.class);
                            intent.putExtra("unassigned", true);
                            // NEW_TASK lets a non-activity context start the activity, and
                            // CLEAR_TASK removes the existing back stack so only the login screen
                            // remains.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            context.startActivity(intent);
                        } else {
                            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Reached after a JSONException as well, because the catch does not return.
                if (callbck != null)
                    callbck.onFinish();
            }, error -> {
            HelperLog.d("[BaseActivity] Error on integration Ponta : " + error.getMessage());
            Toast.makeText(context, context.getString(R.string.internal_server_error), Toast.LENGTH_SHORT).show();

            if (callbck != null)
                callbck.onFinish();
        });

        // The request runs asynchronously, so this method returns before either listener fires.
        QuarerioApplication.getInstance().addToRequestQueue(integrationPontaRequest, "integration_ponta_data_request");
    }
}
