package com.quarerio.pos.newpos.model.absences;

import com.quarerio.pos.newpos.model.BaseModelResponse;

/**
 * Answer to an attendance photo upload: the stored photo.
 */
public class ResponseAbsencesUploadImage extends BaseModelResponse<ModelAbsencesUploadImage> {
}
