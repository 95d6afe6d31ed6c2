/*
 * Wraps an HTTP request typed to ResponseWallet, built from a caller-supplied context and URL.
 */
package com.quarerio.pos.newpos.ppob.data.connection;

import android.content.Context;

import app.network.HttpRequest;

import com.quarerio.pos.newpos.ppob.data.model.ResponseWallet;

public class ConCheckBalance extends HttpRequest<Object, ResponseWallet> {

    /**
     * Hands HttpRequest the ResponseWallet class together with the URL.
     */
    public ConCheckBalance(Context context, String url) {
        super(context, ResponseWallet.class,url, 2);
    }

}
