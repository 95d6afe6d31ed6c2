/*
 * Binds BaseModelResponse to an ArrayList of ModelTier, the same type argument
 * ResponsePermissionTier uses.
 */
package com.quarerio.pos.newpos.model.response;

import com.quarerio.pos.newpos.model.BaseModelResponse;
import com.quarerio.pos.newpos.model.ModelTier;

import java.util.ArrayList;

public class ResponseListPermissionTier extends BaseModelResponse<ArrayList<ModelTier>> {
}
