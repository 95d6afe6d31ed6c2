package com.quarerio.pos.newpos.data.source.remote.api.customertype.model;

import com.quarerio.pos.newpos.model.BaseModelResponse;

import java.util.ArrayList;

/**
 * The outlet's customer types.
 */
public class ResponseCustomerType extends BaseModelResponse<ArrayList<ResponseCustomerTypeData>> {
}
