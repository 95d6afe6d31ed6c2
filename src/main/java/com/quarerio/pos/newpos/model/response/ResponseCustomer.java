package com.quarerio.pos.newpos.model.response;

import com.quarerio.pos.model.ModelCustomer;
import com.quarerio.pos.newpos.model.BaseModelResponse;

import java.util.ArrayList;

public class ResponseCustomer extends BaseModelResponse<ArrayList<ModelCustomer>> {
}
