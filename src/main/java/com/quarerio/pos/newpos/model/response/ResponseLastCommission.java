/*
 * Binds BaseModelResponse to a ModelCommissionList payload as a named, non-generic class.
 */
package com.quarerio.pos.newpos.model.response;

import com.quarerio.pos.newpos.model.BaseModelResponse;
import com.quarerio.pos.newpos.model.ModelCommissionList;

public class ResponseLastCommission extends BaseModelResponse<ModelCommissionList> {
}
