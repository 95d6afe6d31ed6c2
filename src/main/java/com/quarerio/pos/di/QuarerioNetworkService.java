/*
 * Wraps one Volley RequestQueue built from the application context. The constructor creates the
 * queue, and requests added later go to that same queue.
 */
package com.quarerio.pos.di;

import android.content.Context;

import com.android.volley.Request;

import com.android.volley.RequestQueue;

import com.android.volley.toolbox.Volley;

public class QuarerioNetworkService {

    private Context context;
    private RequestQueue requestQueue;

    public QuarerioNetworkService(Context context) {
        this.context = context;
        this.requestQueue = getRequestQueue();
    }

    public RequestQueue getRequestQueue() {
        // The constructor already triggers creation, so later calls return the existing queue.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        getRequestQueue().add(req);
    }

    public Context getContext() {
        return context;
    }

}
