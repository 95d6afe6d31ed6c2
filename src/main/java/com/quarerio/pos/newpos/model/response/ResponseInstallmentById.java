/*
 * Binds BaseModelResponse to a single DownPaymentTransaction from the installments package as its
 * payload.
 */
package com.quarerio.pos.newpos.model.response;

import com.quarerio.pos.newpos.model.BaseModelResponse;
import com.quarerio.pos.newpos.model.installments.DownPaymentTransaction;

public class ResponseInstallmentById extends BaseModelResponse<DownPaymentTransaction> {
}
