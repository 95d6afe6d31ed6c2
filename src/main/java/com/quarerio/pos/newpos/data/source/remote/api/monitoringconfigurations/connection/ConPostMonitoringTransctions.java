/*
 * Wraps HttpRequest to send a RequestMonitoringTransactions body to the given URL and decode the
 * reply into ResponseMonitoringTransactions.
 */
package com.quarerio.pos.newpos.data.source.remote.api.monitoringconfigurations.connection;

import android.content.Context;

import app.network.HttpRequest;

import com.quarerio.pos.newpos.data.source.remote.api.monitoringconfigurations.model.RequestMonitoringTransactions;
import com.quarerio.pos.newpos.data.source.remote.api.monitoringconfigurations.model.ResponseMonitoringTransactions;

public class ConPostMonitoringTransctions extends HttpRequest<Object, ResponseMonitoringTransactions> {

    public ConPostMonitoringTransctions(Context context, String url, RequestMonitoringTransactions in) {
        // The body goes first, ahead of context, reply class, URL and the constant 1.
        super(in, context, ResponseMonitoringTransactions.class, url, 1);
    }
}
