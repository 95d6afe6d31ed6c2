package com.quarerio.pos.newpos.ppob.data.model;

import com.quarerio.pos.newpos.model.BaseModelResponse;

import java.util.ArrayList;

/**
 * One page of bill-payment transactions with their status; paging in the inherited meta.
 */
public class ResponseCheckStatusTransactionPPOB extends BaseModelResponse<ArrayList<ModelCheckStatusTransactionPPOB>> {
}
