package com.quarerio.pos.newpos.model.absences;

import com.quarerio.pos.newpos.model.BaseModelResponse;

/**
 * Answer to an attendance check-in/out: the stored record.
 */
public class ResponseAbsences extends BaseModelResponse<ModelAbsences> {
}
