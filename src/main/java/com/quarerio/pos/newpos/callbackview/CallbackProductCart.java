/*
 * Cart editing callbacks: most are no-argument clicks; add, min and remove identify the product by
 * its String id, and remove also gets the name and typeItemVarian.
 */
package com.quarerio.pos.newpos.callbackview;

import android.view.View;

public interface CallbackProductCart {

    void onClickUbahHarga();

    void onClickAdd(String productId);

    void onClickMin(String productId);

    void onClickHapusProduk(String productId, String productName, String typeItemVarian);

    void onClickSimpan();

    void onClickKembali();

    void onClickPenjualan();

    void onClickNote(View view);

    void onClickCatatan();

    void onClickDiskon();

    void onClickUbahModifier();

    void onClickPrice(View view);

    void onClickQty();

    /**
     * The parameter order matches Android's TextWatcher.onTextChanged: text, start, before, count.
     */
    void onQuantityChanged(CharSequence s, int start, int before, int count);

}
