package com.quarerio.pos.newpos.model.response;

import com.quarerio.pos.newpos.model.BaseModelResponse;
import com.quarerio.pos.newpos.model.ModelAssign;

/**
 * Answer to assigning (or unassigning) this device to an outlet: the assignment.
 */
public class ResponseAssign extends BaseModelResponse<ModelAssign> {
}
