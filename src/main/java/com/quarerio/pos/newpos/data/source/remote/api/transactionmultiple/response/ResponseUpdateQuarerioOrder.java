package com.quarerio.pos.newpos.data.source.remote.api.transactionmultiple.response;

import com.quarerio.pos.newpos.model.BaseModelResponse;

/**
 * Answer to an accept/decline of an online order: the order's new state.
 */
public class ResponseUpdateQuarerioOrder extends BaseModelResponse<UpdateQuarerioOrder> {
}
