/*
 * Request for the city search: no typed body, reply parsed into ResponseSearchCity, with 2 as the
 * last argument like the other body-less requests.
 */
package com.quarerio.pos.newpos.data.source.remote.api.connection;

import android.content.Context;

import app.network.HttpRequest;

import com.quarerio.pos.newpos.data.source.remote.api.model.searchcity.ResponseSearchCity;

public class ConSearchCity extends HttpRequest<Object, ResponseSearchCity>
{
    public ConSearchCity(Context context, String url)
    {
        super(context,
              ResponseSearchCity.class, url, 2);
    }
}
