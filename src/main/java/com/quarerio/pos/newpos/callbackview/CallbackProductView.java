/*
 * Product screen callbacks: no-argument clicks for Lanjutkan, Meja, Pelanggan and custom amount,
 * plus onClickSalesTypePhone, the only one that receives the clicked view.
 */
package com.quarerio.pos.newpos.callbackview;

import android.view.View;

public interface CallbackProductView {

    void onClickLanjutkan();

    void onClickMeja();

    void onClickRemoveMeja();

    void onClickCustomAmount();

    void onClickPelanggan();

    void onClickRemovePelanggan();

    void onClickSalesTypePhone(View view);

}
