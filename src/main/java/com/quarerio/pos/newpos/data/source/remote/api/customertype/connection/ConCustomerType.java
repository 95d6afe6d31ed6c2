/*
 * Request for customer types: it sends no typed body, parses the reply into ResponseCustomerType,
 * and passes 2 like the other body-less requests.
 */
package com.quarerio.pos.newpos.data.source.remote.api.customertype.connection;

import android.content.Context;

import app.network.HttpRequest;

import com.quarerio.pos.newpos.data.source.remote.api.customertype.model.ResponseCustomerType;

public class ConCustomerType extends HttpRequest<Object, ResponseCustomerType>
{
    public ConCustomerType(final Context context,
                           final String url)
    {
        super(context, ResponseCustomerType.class, url, 2);
    }
}
