/*
 * Fixes BaseModelResponse's payload type to LastUpdated as a named class.
 */
package com.quarerio.pos.newpos.model.response;

import com.quarerio.pos.newpos.model.BaseModelResponse;
import com.quarerio.pos.newpos.model.LastUpdated;

public class ResponseLastUpdated extends BaseModelResponse<LastUpdated> {
}
