/*
 * Turns a JSON string into an OrderIntegrationPayload after turning order_id and
 * order_multiples_id into arrays where needed, so Gson reads a list for these fields. Keys that
 * are absent, null or strings are replaced with an empty JSONArray, and other values pass through.
 * Malformed JSON gives null.
 */
package com.quarerio.pos.newpos.utils;

import com.quarerio.pos.newpos.data.model.OrderIntegrationPayload;

import org.json.JSONArray;
import org.json.JSONObject;

import org.json.JSONException;

import com.google.gson.Gson;

public class UtilsPayloadOrderIntegrations {
    public OrderIntegrationPayload getPayload(String data) {
        try {
            JSONObject json = new JSONObject(data);
            // isNull is true for a missing key as well as for a JSON null, so both cases get an
            // empty array.
            if (json.isNull("order_id")) {
                json.put("order_id", new JSONArray());
            }
            if (json.isNull("order_multiples_id")) {
                json.put("order_multiples_id", new JSONArray());
            }
            // A String value under this key is removed and replaced with a new JSONArray.
            if (json.get("order_id") instanceof String) {
                json.remove("order_id");
                json.put("order_id", new JSONArray());
            }
            if (json.get("order_multiples_id") instanceof String) {
                json.remove("order_multiples_id");
                json.put("order_multiples_id", new JSONArray());
            }
            return new Gson().fromJson(json.toString(), OrderIntegrationPayload.class);
        } catch (JSONException e) {
            return null;
        }
    }

}
