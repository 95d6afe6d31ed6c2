/*
 * Fetches product variants from a URL the caller supplies as key, with ResponseProductVariants as
 * the result type and no request object.
 */
package com.quarerio.pos.newpos.connection;

import android.content.Context;

import app.network.HttpRequest;

import com.quarerio.pos.newpos.model.response.ResponseProductVariants;

public class ConProductVariants extends HttpRequest<Object, ResponseProductVariants> {
    public ConProductVariants(Context context, String key) {
        super(context, ResponseProductVariants.class, key, 2);
    }
}
