package com.quarerio.pos.newpos.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.newpos.callback.CallbackGopay;
import com.quarerio.pos.newpos.integrationpayment.paymentQR.model.gopay.ModelResponseGopay;

/**
 * Receives the e-wallet payment notifications (local broadcast "listener_gopay", extra
 * "data_gopay") and tells the QR payment screen whether the payment was paid, is pending or has
 * expired (or was cancelled or denied).
 */
public class ReceiverPaymentIntegration extends BroadcastReceiver {

    private final CallbackGopay callbackGopay;

    public ReceiverPaymentIntegration(CallbackGopay callbackGopay) {
        this.callbackGopay = callbackGopay;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ModelResponseGopay response = (ModelResponseGopay) intent.getSerializableExtra("data_gopay");
        if (response == null || response.getTransactionStatus() == null) {
            return;
        }
        HelperLog.d("[ReceiverPaymentIntegration] status: " + response.getTransactionStatus());
        switch (response.getTransactionStatus()) {
            case "settlement":
            case "capture":
                callbackGopay.onPaid(response);
                break;
            case "pending":
                callbackGopay.onPending(response);
                break;
            case "expire":
            case "cancel":
            case "deny":
                callbackGopay.onExpired(response);
                break;
            default:
                break;
        }
    }
}
