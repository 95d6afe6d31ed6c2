package com.quarerio.pos.newpos.ppob.data.model;

import com.quarerio.pos.newpos.model.BaseModelResponse;

import java.util.ArrayList;

/**
 * Status of the PPOB transactions asked about (one page; paging in meta).
 */
public class ResponseCheckStatusTransactionPPOB extends BaseModelResponse<ArrayList<ModelCheckStatusTransactionPPOB>> {
}
