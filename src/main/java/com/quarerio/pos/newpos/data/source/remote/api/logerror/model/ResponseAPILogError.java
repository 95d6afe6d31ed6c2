package com.quarerio.pos.newpos.data.source.remote.api.logerror.model;

import com.quarerio.pos.newpos.model.BaseModelResponse;

/**
 * Answer to sending an API error log.
 */
public class ResponseAPILogError extends BaseModelResponse<Object> {
}
