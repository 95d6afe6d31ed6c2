package com.quarerio.pos.newpos.model.response;

import com.quarerio.pos.model.ModelCustomer;
import com.quarerio.pos.newpos.model.BaseModelResponse;

import java.util.ArrayList;

/**
 * One page of the outlet's customers (paging in meta).
 */
public class ResponseCustomer extends BaseModelResponse<ArrayList<ModelCustomer>> {
}
