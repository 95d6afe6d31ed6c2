/*
 * Sends a RequestOTP body to the given URL and parses the reply into ResponseOTP. Like
 * ConNewRegister, it uses the constructor that takes a body and passes 1.
 */
package com.quarerio.pos.newpos.data.source.remote.api.connection;

import android.content.Context;

import app.network.HttpRequest;

import com.quarerio.pos.newpos.data.source.remote.api.model.otp.RequestOTP;
import com.quarerio.pos.newpos.data.source.remote.api.model.otp.ResponseOTP;

public class ConRequestOTP extends HttpRequest<RequestOTP, ResponseOTP>
{
    public ConRequestOTP(final Context context,
                         final String url,
                         final RequestOTP requestOTP)
    {
        super(requestOTP,
              context,
              ResponseOTP.class, url, 1);
    }
}
