package com.quarerio.pos.newpos.ppob.data.model;

import com.quarerio.pos.newpos.model.BaseModelResponse;

/**
 * The PPOB wallet of the outlet: its balance.
 */
public class ResponseWallet extends BaseModelResponse<ModelBalanceWallet> {
}
