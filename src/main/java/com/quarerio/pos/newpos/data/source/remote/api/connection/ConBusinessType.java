/*
 * Request for business types: it sends no typed body (Object), parses the reply into
 * ResponseBusinessType, and passes 2 like the other body-less requests here.
 */
package com.quarerio.pos.newpos.data.source.remote.api.connection;

import android.content.Context;

import app.network.HttpRequest;

import com.quarerio.pos.newpos.data.source.remote.api.model.bussinesstype.ResponseBusinessType;

public class ConBusinessType extends HttpRequest<Object, ResponseBusinessType>
{
    public ConBusinessType(Context context, String url)
    {
        super(context, ResponseBusinessType.class, url, 2);
    }
}
