/*
 * Binds BaseModelResponse to an ArrayList of ModelVariantChild, so the payload deserializes as a
 * list.
 */
package com.quarerio.pos.newpos.model.response;

import com.quarerio.pos.newpos.model.BaseModelResponse;
import com.quarerio.pos.newpos.model.ModelVariantChild;

import java.util.ArrayList;

public class ResponseProductVariants extends BaseModelResponse<ArrayList<ModelVariantChild>> {
}
