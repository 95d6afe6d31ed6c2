package com.quarerio.pos.newpos.callback;

import android.view.View;
import com.quarerio.pos.newpos.model.promo.ModelPromoV2;

/** Buttons of the add-discount panel: unit (percent / rupiah), save with the entered value and the chosen promo, cancel. */
public interface CallbackAddDiscount {

    void onUnitPercentClicked(View view);
    void onUnitRupiahClicked(View view);
    void onDiscountSaveClicked(View view, String discount, ModelPromoV2 modelPromoV2);
    void onDiscountCancelClicked(View view);

}
