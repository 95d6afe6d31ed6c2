package com.quarerio.pos.newpos.callback;

import android.widget.ImageView;
import android.widget.TextView;

/** Screen of a QR (e-wallet) payment: as its presenter drives it, and as the payment notifications reach it. */
public interface CallbackGopay {

    void setToolbarTitle(String title, int titlePage, int messageDialog);
    TextView getTotalAmountView();
    TextView getTotalAmountViewEdcBni();
    TextView getQRUrlView();
    ImageView getQrView();
    ImageView getQrViewQris();
    void onPaid(Object response);
    void onPending(Object response);
    void onExpired(Object response);

}
