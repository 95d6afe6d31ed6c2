package com.quarerio.pos.newpos.ppob.data.model;

import com.quarerio.pos.newpos.model.BaseModelResponse;

/**
 * The wallet balance used to pay for bill-payment products.
 */
public class ResponseWallet extends BaseModelResponse<ModelBalanceWallet> {
}
