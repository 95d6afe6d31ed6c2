/*
 * Sends a RequestNewRegister body to the given URL and parses the reply as ResponseLogin, so a
 * registration answers in the login response shape. It passes 1, as the other body-carrying
 * request does.
 */
package com.quarerio.pos.newpos.data.source.remote.api.connection;

import android.content.Context;

import app.network.HttpRequest;

import com.quarerio.pos.newpos.data.source.remote.api.model.register.RequestNewRegister;
import com.quarerio.pos.newpos.model.response.ResponseLogin;

public class ConNewRegister extends HttpRequest<RequestNewRegister, ResponseLogin>
{
    public ConNewRegister(final Context context,
                          final String url,
                          final RequestNewRegister requestNewRegister)
    {
        super(requestNewRegister,
              context,
              ResponseLogin.class, url, 1);
    }
}
