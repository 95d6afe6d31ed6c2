/*
 * Variant picker callbacks; onClickLanjut carries the chosen variant and option ids as strings.
 */
package com.quarerio.pos.newpos.callbackview;

public interface CallbackChooseVariant {

    void onClickLanjut(String idVariant, String idOption);

    void onClickSimpan();

    void onClickClose();

}
