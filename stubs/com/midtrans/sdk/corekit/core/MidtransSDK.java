// Stand-in for the Midtrans mobile SDK class of the same name (its AAR is not served here); a stand-in.
// The billing stays unpaid: there is no payment page here, so every payment flow that is started
// finishes as cancelled by the user, on the main thread.
package com.midtrans.sdk.corekit.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.midtrans.sdk.corekit.callback.TransactionFinishedCallback;
import com.midtrans.sdk.corekit.models.snap.TransactionResult;

public class MidtransSDK {
    private static final MidtransSDK INSTANCE = new MidtransSDK();

    private TransactionFinishedCallback callback;
    private TransactionRequest transactionRequest;

    public static MidtransSDK getInstance() {
        return INSTANCE;
    }

    /** Called by SdkUIFlowBuilder.buildSDK(). */
    public void init(TransactionFinishedCallback callback) {
        this.callback = callback;
    }

    public void setTransactionRequest(TransactionRequest transactionRequest) {
        this.transactionRequest = transactionRequest;
    }

    public void startPaymentUiFlow(Context context, PaymentMethod paymentMethod) {
        final TransactionFinishedCallback finished = callback;
        if (finished == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                finished.onTransactionFinished(new TransactionResult(null, TransactionResult.STATUS_FAILED, true));
            }
        });
    }
}
