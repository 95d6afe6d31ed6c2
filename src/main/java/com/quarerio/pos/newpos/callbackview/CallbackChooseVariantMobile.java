/*
 * Two no-argument view callbacks, onClickSimpan and onClickClose, for the mobile variant picker.
 */
package com.quarerio.pos.newpos.callbackview;

public interface CallbackChooseVariantMobile {

    void onClickSimpan();

    void onClickClose();

}
