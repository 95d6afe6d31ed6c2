/*
 * Base activity that clears the shared edited order when the screen is destroyed, unless it is
 * being left to pay that order, and deletes the cart voucher once a cancel-voucher request
 * succeeds. It extends the waiter receiver base, so pairing-request handling follows that class's
 * lifecycle. It implements the network listener with mostly empty callbacks.
 */
package com.quarerio.pos.newpos.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import app.network.ConnectionListener;
import app.network.HttpRequest;

import com.quarerio.pos.newpos.model.ModelCartV2;
import com.quarerio.pos.newpos.model.response.ResponseCancelVoucher;

import connection.rxconnection.connection.ExceptionHttpRequest;

import lombok.Setter;

public class BaseActivityCancelVoucher extends BaseActivityReceiverWaiter implements ConnectionListener {
    /**
     * Callers set this through the Lombok setter when leaving to pay. onResume resets it, so the
     * flag only covers the teardown that follows.
     */
    @Setter
    public boolean isIntentToPayOrder = false;

    @Override
    public void onDestroy() {
        // Keep the edited order only when leaving to pay it
        if (!isIntentToPayOrder) {
            MainActivity2.mEditedOrder = null;
        }

        super.onDestroy();
    }

    @Override
    public void onResume() {
        // Cleared on every return to the screen, so a flag from an earlier departure cannot keep
        // the edited order alive later.
        isIntentToPayOrder = false;
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onMessageSuccess(String message) {

    }

    @Override
    public void onSuccessNull() {

    }

    @Override
    public void onSuccessWithData(Object object) {
        // Only a cancel-voucher response changes the cart. Any other response type is ignored
        // here.
        if (object instanceof ResponseCancelVoucher) {
            cancelOrder();
        }
    }

    @Override
    public void unAuthorized(ExceptionHttpRequest e, HttpRequest httpRequest, String message) {

    }

    @Override
    public void onError(Object object, HttpRequest httpRequest) {

    }

    public void cancelOrder() {
        // Cancelling here only means removing the voucher from the cart model. Nothing else in
        // this class changes.
        ModelCartV2.deleteVoucher(true);
    }
}
