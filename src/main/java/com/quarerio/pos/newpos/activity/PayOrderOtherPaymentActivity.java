/*
 * Sets up a payment screen: it builds an `HttpConnectionManager` that reports to this activity, is
 * bound to this context and shows a dialog, then inflates its layout into the frame inherited from
 * `BaseActivity`. The HTTP result callbacks required by the base class have empty bodies, so a
 * response leaves the screen unchanged.
 */
package com.quarerio.pos.newpos.activity;

import android.os.Bundle;

import app.network.HttpRequest;

import com.quarerio.pos.R;
import com.quarerio.pos.facade.BaseActivity;
import com.quarerio.pos.newpos.manager.HttpConnectionManager;

import connection.rxconnection.connection.ExceptionHttpRequest;

public class PayOrderOtherPaymentActivity extends BaseActivity {

    private HttpConnectionManager httpConnectionManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getIntent().getExtras();

        // The cast is needed because the builder chain ends in `showDialog`, whose declared return
        // type is not `HttpConnectionManager` itself.
        httpConnectionManager = (HttpConnectionManager) new HttpConnectionManager().setConnectionListener(this)
                .setContext(this).showDialog(true);

        // Inflates into `mFrameLayout` rather than calling `setContentView`, so the content sits
        // inside the base activity's own layout.
        getLayoutInflater().inflate(R.layout.activity_pay_order_other_payment, mFrameLayout);

    }

    @Override
    public void onMessageSuccess(String message) {

    }

    @Override
    public void onError(Object errorResult, HttpRequest httpRequest) {

    }

    @Override
    public void unAuthorized(ExceptionHttpRequest exceptionHttpRequest, HttpRequest httpRequest, String email) {

    }

    @Override
    public void onSuccessWithData(Object resultResponseObject) {

    }

    @Override
    public void onSuccessNull() {

    }
}
