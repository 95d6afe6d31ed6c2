/*
 * Request for the email check: no typed body, reply parsed into ResponseCheckEmail, and 2 as the
 * last argument, matching the other body-less requests.
 */
package com.quarerio.pos.newpos.data.source.remote.api.connection;

import android.content.Context;

import app.network.HttpRequest;

import com.quarerio.pos.newpos.data.source.remote.api.model.checkemail.ResponseCheckEmail;

public class ConCheckEmail extends HttpRequest<Object, ResponseCheckEmail>
{
    public ConCheckEmail(Context context, String url)
    {
        super(context,
              ResponseCheckEmail.class, url, 2);
    }
}
