package com.quarerio.pos.newpos.callback;

/** An integrated (e-wallet / terminal) payment failed. */
public interface CallbackPaymentIntegrations {

    void onFailIntegrationsPayment();

}
