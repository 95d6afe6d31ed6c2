/*
 * Wraps HttpRequest to call the given URL and decode the reply into
 * ResponseMonitoringConfigurations.
 */
package com.quarerio.pos.newpos.data.source.remote.api.monitoringconfigurations.connection;

import android.content.Context;

import app.network.HttpRequest;

import com.quarerio.pos.newpos.data.source.remote.api.monitoringconfigurations.model.ResponseMonitoringConfigurations;

public class ConGetMonitoringConfigurations extends HttpRequest<Object, ResponseMonitoringConfigurations> {

    public ConGetMonitoringConfigurations(Context context, String url) {
        // No body object is passed here, only context, reply class, URL and the constant 2.
        super(context, ResponseMonitoringConfigurations.class, url, 2);
    }
}
