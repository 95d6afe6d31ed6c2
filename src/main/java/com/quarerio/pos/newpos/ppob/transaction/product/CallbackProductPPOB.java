/*
 * Hooks a host implements to follow the product screen: a product selected or cleared, a phone
 * number change, a return to number entry, a finished purchase, and enabling or disabling the buy
 * button.
 */
package com.quarerio.pos.newpos.ppob.transaction.product;

import com.quarerio.pos.model.ModelProduct;
import com.quarerio.pos.newpos.model.response.ResponseTransactionsPpob;

public interface CallbackProductPPOB {
    void onProductSelected(boolean isSelected, ModelProduct modelProduct);
    void onChangePhoneNumber(String phoneNumber);
    void backToPhoneNumberInput();
    void successBuy(ResponseTransactionsPpob responseTransactionsPpob);
    void enabledButton(boolean enabled);
}
