/*
 * Callback through which the custom amount dialog returns its filled-in product.
 */
package com.quarerio.pos.newpos.customamount;

import androidx.annotation.NonNull;

import com.quarerio.pos.model.ModelProduct;

public interface CustomAmountListener {
    void onCustomAmountResult(@NonNull ModelProduct modelProduct);
}
