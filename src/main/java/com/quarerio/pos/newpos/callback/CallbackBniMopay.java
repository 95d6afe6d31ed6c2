package com.quarerio.pos.newpos.callback;

import android.view.View;
import java.util.Map;

/** Results of the BNI mopay calls, and the reload button of the QR code. */
public interface CallbackBniMopay {

    void checkMidValidation(Boolean result);
    void getBniMopayQrCode(Map result);
    void checkTransactionStatus(Map result);
    void getMID(String result);
    void onPostExecute(Object result);
    void onReloadQrCode(View view);

}
