/*
 * Sends a RequestSubmitRating body to a URL the caller passes in and expects a
 * ResponseSubmitRating back; the address is not fixed here.
 */
package com.quarerio.pos.newpos.connection;

import android.content.Context;

import app.network.HttpRequest;

import com.quarerio.pos.newpos.model.request.RequestSubmitRating;
import com.quarerio.pos.newpos.model.response.ResponseSubmitRating;

public class ConSubmitRating extends HttpRequest<RequestSubmitRating , ResponseSubmitRating > {

    public ConSubmitRating(RequestSubmitRating mInput, Context context, String URL) {
        super(mInput, context, ResponseSubmitRating.class , URL, 1);
    }
}
