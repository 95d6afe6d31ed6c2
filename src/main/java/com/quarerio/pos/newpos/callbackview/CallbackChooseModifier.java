/*
 * Two no-argument view callbacks, onClickSimpan and onClickClose, for choosing a modifier.
 */
package com.quarerio.pos.newpos.callbackview;

public interface CallbackChooseModifier {

    void onClickSimpan();

    void onClickClose();

}
