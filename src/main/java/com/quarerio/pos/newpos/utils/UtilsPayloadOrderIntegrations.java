package com.quarerio.pos.newpos.utils;

import com.quarerio.pos.newpos.data.model.OrderIntegrationPayload;

import of.a_2;
import of.b_2;

import org.json.JSONException;

import com.google.gson.Gson;

public class UtilsPayloadOrderIntegrations {
    /**
     * Rewrites the order_id and order_multiples_id entries before Gson maps the JSON; malformed
     * input returns null.
     */
    public OrderIntegrationPayload getPayload(String data) {
        try {
            b_2 json = new b_2(data);
            if (json.j("order_id")) {
                json.C("order_id", new a_2());
            }
            if (json.j("order_multiples_id")) {
                json.C("order_multiples_id", new a_2());
            }
            // A String value under this key is removed and replaced with a new a_2.
            if (json.a("order_id") instanceof String) {
                json.H("order_id");
                json.C("order_id", new a_2());
            }
            if (json.a("order_multiples_id") instanceof String) {
                json.H("order_multiples_id");
                json.C("order_multiples_id", new a_2());
            }
            return new Gson().fromJson(json.toString(), OrderIntegrationPayload.class);
        } catch (JSONException e) {
            return null;
        }
    }

}
