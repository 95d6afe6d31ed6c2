/*
 * Sends the three form-encoded POST requests the payment screen needs: a merchant-id check, a QR
 * code request and a transaction status inquiry. Each builds its body in getParams from the
 * caller's map, parses the JSON reply's "status", and reports to a single CallbackBniMopay method.
 * Network errors and parse errors become false or null, so callers only have to test the result.
 * All three use the same retry policy and the application's request queue.
 */
package com.quarerio.pos.bnimopay;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quarerio.pos.controller.QuarerioApplication;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.newpos.callback.CallbackBniMopay;

import com.android.volley.DefaultRetryPolicy;

import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import org.json.JSONException;

public class BniMopayApi {

    /**
     * Checks a merchant id by asking for a QR code with the caller's midNumber and deviceId but
     * fixed bill_id and trx_amount values.
     */
    public static void checkBniMidValidation(Map<String, String> param, CallbackBniMopay callback) {

        String url = "https://dashboard-merchant.spesolution.com/service/string-builder/request";
        Request<String> postParam = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                try {

                    JSONObject jsonObject = new JSONObject(response);

                    String status = jsonObject.getString("status");

                    // A non-200 status, a network error and a JSON parse error all report false.
                    if(status.equals(String.valueOf(200))) {

                        callback.checkMidValidation(true);

                    } else {

                        callback.checkMidValidation(false);
                    }

                } catch(JSONException ex) {
                    ex.printStackTrace();
                    callback.checkMidValidation(false);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                callback.checkMidValidation(false);
            }
        }) {

            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // Caller keys are renamed for the service: midNumber is sent as pan and deviceId
                // as terminal_id.
                params.put("pan", param.get("midNumber"));
                params.put("bill_id", "1234");
                params.put("trx_amount", "1000");
                params.put("terminal_id", param.get("deviceId"));

                return params;
            }
        };

        // 5000 ms timeout, one retry and backoff multiplier 1.0, so the retry also waits 5000 ms
        // and a silent server reaches the error listener after about 10 s.
        postParam.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                1,
                1.0F
        ));

        QuarerioApplication.getInstance().addToRequestQueue(postParam);
    }

    /**
     * Requests the QR payload for a bill; on success the callback gets a map with qrCodeString
     * (the reply's "data") and status, both strings, and the caller decides by status.
     */
    public static void getBniMopayQrCode(Map<String, String> param, CallbackBniMopay callback) {

        final String[] result = {null};
        String url = "https://dashboard-merchant.spesolution.com/service/string-builder/request";
        Request<String> postParam = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                HelperLog.d("Response BNI Request: " + response.toString());

                result[0] = response;

                try {

                    JSONObject jsonObject = new JSONObject(response);

                    // getString throws if "data" or "status" is missing, and the catch turns that
                    // into a null result.
                    String qrCodeString = jsonObject.getString("data");
                    String status = jsonObject.getString("status");

                    Map<String, String> params = new HashMap<String, String>();
                    params.put("qrCodeString", qrCodeString);
                    params.put("status", status);

                    // On a JSONException the callback receives null, the same as on a network error.
                    callback.getBniMopayQrCode(params);

                } catch(JSONException ex) {
                    ex.printStackTrace();
                    callback.getBniMopayQrCode(null);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                callback.getBniMopayQrCode(null);
            }
        }) {

            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("pan", param.get("midNumber"));
                params.put("bill_id", param.get("bill_id"));
                params.put("trx_amount", param.get("trx_amount"));
                params.put("terminal_id", param.get("deviceId"));

                return params;
            }
        };

        postParam.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                1,
                1.0F
        ));

        QuarerioApplication.getInstance().addToRequestQueue(postParam);
    }

    /**
     * Asks whether the bill has been paid; only the status is passed back.
     */
    public static void checkTransactionStatus(Map<String, String> param, CallbackBniMopay callback) {

        final String[] result = {null};
        String url = "https://dashboard-merchant.spesolution.com/service/inquiry/data";
        Request<String> postParam = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                HelperLog.d("Response Inquiry: " + response.toString());

                result[0] = response;

                try {

                    JSONObject jsonObject = new JSONObject(response);

                    String status = jsonObject.getString("status");
                    Map<String, String> mapResult = null;

                    // Any status other than "200" yields null, the same value as a failure, so a
                    // poller cannot tell unpaid from an error and simply asks again.
                    if(status != null && status.equals("200")) {

                        mapResult = new HashMap<>();
                        mapResult.put("status", status);
                    }

                    callback.checkTransactionStatus(mapResult);

                } catch(JSONException ex) {
                    ex.printStackTrace();
                    callback.checkTransactionStatus(null);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                callback.checkTransactionStatus(null);
            }
        }) {

            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // Only mid and bill_id are taken from the caller's map, sent as merchant_pan and
                // bill_id.
                params.put("merchant_pan", param.get("mid"));
                params.put("bill_id", param.get("bill_id"));

                HelperLog.d("Inquiry Param " + params.toString());
                return params;
            }
        };

        postParam.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                1,
                1.0F
        ));

        QuarerioApplication.getInstance().addToRequestQueue(postParam);
    }
}
