package com.quarerio.pos.newpos.model.response;

import com.quarerio.pos.newpos.model.BaseModelResponse;
import com.quarerio.pos.newpos.model.ModelAssign;

import java.util.ArrayList;

public class ResponseDeviceOutletAssignments extends BaseModelResponse<ArrayList<ModelAssign>> {
}
