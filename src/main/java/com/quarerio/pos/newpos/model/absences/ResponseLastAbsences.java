package com.quarerio.pos.newpos.model.absences;

import com.quarerio.pos.newpos.model.BaseModelResponse;

/**
 * The last attendance record of a cashier (null data when there is none).
 */
public class ResponseLastAbsences extends BaseModelResponse<ModelLastAbsences> {
}
