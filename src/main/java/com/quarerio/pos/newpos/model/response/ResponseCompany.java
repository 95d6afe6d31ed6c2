package com.quarerio.pos.newpos.model.response;

import com.quarerio.pos.newpos.model.BaseModelResponse;
import com.quarerio.pos.newpos.model.employee.ModelCompanyV2;

/**
 * Answer to the company request: the company.
 */
public class ResponseCompany extends BaseModelResponse<ModelCompanyV2> {
}
