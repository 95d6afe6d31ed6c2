/*
 * Builds a signed GET request and queues it on the application's Volley queue. request sorts the
 * parameters, turns them into a URL-encoded query string through toQueryString, signs that exact
 * string with hmacDigest keyed by userName, appends the hex digest as a Signature parameter and
 * puts the host from getScApiHost in front. The response body is only logged, and the caller
 * learns the outcome only from which of the two argument-less callbacks runs. getCurrentTimestamp
 * supplies a UTC time string for callers.
 */
package com.quarerio.pos.helper;

import android.util.Base64;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quarerio.pos.controller.QuarerioApplication;

import com.android.volley.toolbox.StringRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class HelperLazada {

    private static final String DBG_SCAPI_HOST = "";
    private static final String SCAPI_HOST = "";
    private static final String DBG_SCAPI_USERNAME = "";
    private static final String DBG_SCAPI_PASSWORD = "";

    private static final String CHAR_UTF_8 = "UTF-8";
    private static final String CHAR_ASCII = "ASCII";

    private static final String HASH_ALGORITHM = "";

    /**
     * A compile-time constant that decides which host getScApiHost returns.
     */
    private static final boolean IS_DEBUG = true;

    private static String getScApiHost() {
        return IS_DEBUG ? DBG_SCAPI_HOST : SCAPI_HOST;
    }

    /**
     * Precise only to the minute, with no seconds, and always in UTC whatever the device zone, for
     * example "…T10:20+0000".
     */
    public static String getCurrentTimestamp() {
        TimeZone tz = TimeZone.getTimeZone("UTC");
        // ISO 8601 format with a "+0000" style offset
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mmZ");
        df.setTimeZone(tz);
        return df.format(new java.util.Date());
    }

    /**
     * The key bytes are UTF-8 and the message bytes ASCII; the result is lowercase hex with two
     * characters per MAC byte, or null when one of the three caught exceptions occurs.
     */
    private static String hmacDigest(String msg, String keyString, String algo) {
        String digest = null;
        try {
            SecretKeySpec key = new SecretKeySpec((keyString).getBytes(CHAR_UTF_8), algo);
            Mac mac = Mac.getInstance(algo);
            mac.init(key);

            byte[] bytes = mac.doFinal(msg.getBytes(CHAR_ASCII));

            StringBuffer hash = new StringBuffer();

            for (int i = 0; i < bytes.length; i++) {
                // Masking with 0xFF turns a negative byte such as -1 into 255, giving "ff" instead
                // of "ffffffff"; toHexString drops the leading zero, so 0x05 gives "5" and the
                // check below pads it to "05".
                String hex = Integer.toHexString(0xFF & bytes[i]);
                if (hex.length() == 1) {
                    hash.append('0');
                }
                hash.append(hex);
            }

            digest = hash.toString();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return digest;
    }

    public static void request(Map<String, String> params, String userName, String password, final HelperCallBack successCallBack, final HelperCallBack errorCallBack) {

        // TreeMap orders the keys in natural String order, so {b=2, a=1} always signs as
        // "a=1&b=2"; the Signature parameter is added after signing and is not part of the signed
        // text.
        String paramsInQueryFormat = toQueryString(new TreeMap<>(params));
        String calculatedSignature = hmacDigest(paramsInQueryFormat, userName, HASH_ALGORITHM);
        String paramsInRequestFormat = paramsInQueryFormat.concat("&Signature=".concat(calculatedSignature));

        String SCAPI_URL = getScApiHost().concat("?".concat(paramsInRequestFormat));
        HelperLog.d("[HelperLazada] [getSellercenterApiResponse] URL: " + SCAPI_URL);

        // This constructor, taking only a URL and two listeners, makes a GET request.
        StringRequest stringRequest = new StringRequest(SCAPI_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        HelperLog.d("[HelperLazada] [getSellercenterApiResponse] Dana: " + response);
                        if (successCallBack != null) {
                            successCallBack.run();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                HelperLog.d("[HelperLazada] [getSellercenterApiResponse] Error: " + error.getMessage());
                if (errorCallBack != null) {
                    errorCallBack.run();
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                super.getHeaders();

                // NO_WRAP keeps the Base64 text on one line with no trailing newline, as a header
                // value needs; the value is "Basic " followed by the encoding of the literal ":".
                byte[] encodeValue = Base64.encode(":".getBytes(), Base64.NO_WRAP);
                String auth = new String(encodeValue);

                Map<String, String> mHeaders = new HashMap<>();

                mHeaders.put("Authorization", "Basic " + auth);
                //Returning the Headers
                return mHeaders;
            }
        };

        // Queuing returns at once; Volley performs the request in the background and by default
        // runs the listeners on the main thread.
        QuarerioApplication.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Each key and value is form-encoded, so a space becomes "+"; pairs are joined with "&" and
     * the trailing "&" is removed, so an empty map gives "".
     */
    private static String toQueryString(Map<String, String> param) {
        String result = "";

        try {
            StringBuffer sb = new StringBuffer();
            for (Map.Entry<String, String> entry : param.entrySet()) {
                sb.append(URLEncoder.encode(entry.getKey(), CHAR_UTF_8) + "=");
                sb.append(URLEncoder.encode(entry.getValue(), CHAR_UTF_8) + "&");
            }
            if (sb.length() > 0) {
                sb.deleteCharAt(sb.length() - 1);
            }
            result = sb.toString();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }
}
