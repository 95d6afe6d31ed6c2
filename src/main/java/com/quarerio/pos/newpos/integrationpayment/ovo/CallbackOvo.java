/*
 * Callback contract for a payment request: called before the request with the order and payment,
 * on success with split-bill details and the transaction record, on failure with a message of any
 * type, or on expiry.
 */
package com.quarerio.pos.newpos.integrationpayment.ovo;

import com.quarerio.pos.newpos.integrationpayment.paymentQR.model.ModelTransactionsIntegrationsPayment;
import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.newpos.model.paymentMethod.PaymentCustomOrder;
import com.quarerio.pos.newpos.model.splitPayment.ModelSplitPayment;

public interface CallbackOvo {

void successRequest(boolean splitBill, ModelSplitPayment modelSplitPayment, ModelTransactionsIntegrationsPayment modelTransactions);

void failedRequest(Object message);

void preRequest(ModelOrderV2 modelOrderV2, PaymentCustomOrder paymentCustomOrder);

void expiredRequest();

}
