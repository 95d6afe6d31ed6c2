package com.quarerio.pos.di;

import android.content.Context;

import com.android.volley.Request;

import i.e_2;

import j.l_2;

public class QuarerioNetworkService {

    private Context context;
    private e_2 requestQueue;

    public QuarerioNetworkService(Context context) {
        this.context = context;
        // The queue is created eagerly. Using the application context keeps the queue from holding
        // on to an Activity.
        this.requestQueue = getRequestQueue();
    }

    /**
     * Creates the queue on first use and returns the cached one after that.
     */
    public e_2 getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = l_2.a(context.getApplicationContext());
        }
        return requestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        getRequestQueue().a(req);
    }

    public Context getContext() {
        return context;
    }

}
