/*
 * Same payload type as ResponseListPermissionTier: BaseModelResponse over an ArrayList of
 * ModelTier.
 */
package com.quarerio.pos.newpos.model.response;

import com.quarerio.pos.newpos.model.BaseModelResponse;
import com.quarerio.pos.newpos.model.ModelTier;

import java.util.ArrayList;

public class ResponsePermissionTier extends BaseModelResponse<ArrayList<ModelTier>> {
}
