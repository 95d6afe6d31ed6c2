package com.quarerio.pos.newpos.model.response;

import com.quarerio.pos.newpos.model.BaseModelResponse;
import com.quarerio.pos.newpos.model.employee.ModelCompanyV2;

public class ResponseCompany extends BaseModelResponse<ModelCompanyV2> {
}
