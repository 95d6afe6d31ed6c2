package com.quarerio.pos.newpos.callback;

/** Polling of a payment status: start a poll, time out, stop. */
public interface CallbackPoolingTimer {

    void doStartPool();
    void onPoolingTimeout();
    void onStopPooling();

}
