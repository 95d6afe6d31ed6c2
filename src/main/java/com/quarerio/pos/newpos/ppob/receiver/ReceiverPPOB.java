/*
 * Turns a broadcast carrying a serialized PPOB push response into a call on CallbackReceiverPPOB.
 * The status string picks onSuccessPPOB or onFailedPPOB, and the transaction UUID from the
 * response is passed along.
 */
package com.quarerio.pos.newpos.ppob.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quarerio.pos.newpos.ppob.data.model.ModelPushResponsePPOB;

public class ReceiverPPOB extends BroadcastReceiver {

    /**
     * Set only by the one-argument constructor; the no-argument constructor leaves it unset.
     */
    private CallbackReceiverPPOB callback;

    public ReceiverPPOB(){

    }

    public ReceiverPPOB(CallbackReceiverPPOB callback){
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        // Broadcasts without extras, without a "data_ppob" entry, or with any status other than
        // success or fail are ignored without calling the callback.
        if(extras != null){
            ModelPushResponsePPOB pushResponse = (ModelPushResponsePPOB) extras.getSerializable("data_ppob");
            if (pushResponse != null){
                // Lowercasing makes the match case-insensitive, so "SUCCESS" or "Fail" also
                // selects a branch.
                switch (pushResponse.getStatus().toLowerCase()) {
                    case "success":
                        callback.onSuccessPPOB(pushResponse.getTransactionUuid());
                        break;
                    case "fail":
                        callback.onFailedPPOB(pushResponse.getTransactionUuid());
                        break;
                }
            }
        }
    }
}
