package com.quarerio.pos.newpos.callback;

/** Result of the subscription check: a notice, a blocked account or a churned one, each with its message. */
public interface CallbackSubscription {

    void onNotified(String message);
    void onBlocked(String message);
    void onChurn(String message);

}
