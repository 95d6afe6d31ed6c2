/*
 * Fixes BaseModelResponse's type argument to LastUpdated; the class declares no members.
 */
package com.quarerio.waiterlibs.model.response;

import com.quarerio.waiterlibs.model.BaseModelResponse;
import com.quarerio.waiterlibs.model.content.LastUpdated;

public class ResponseLastUpdated extends BaseModelResponse<LastUpdated> {
}
