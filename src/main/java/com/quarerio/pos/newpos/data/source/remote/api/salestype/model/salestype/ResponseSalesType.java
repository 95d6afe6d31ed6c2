package com.quarerio.pos.newpos.data.source.remote.api.salestype.model.salestype;

import com.quarerio.pos.newpos.model.BaseModelResponse;

import java.util.ArrayList;

/**
 * The outlet's sales types.
 */
public class ResponseSalesType extends BaseModelResponse<ArrayList<ResponseSalesTypeData>> {
}
