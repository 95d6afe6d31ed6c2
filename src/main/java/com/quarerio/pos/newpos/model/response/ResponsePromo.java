/*
 * Binds BaseModelResponse to an ArrayList of ModelPromoV2 from the promo subpackage.
 */
package com.quarerio.pos.newpos.model.response;

import com.quarerio.pos.newpos.model.BaseModelResponse;
import com.quarerio.pos.newpos.model.promo.ModelPromoV2;

import java.util.ArrayList;

public class ResponsePromo extends BaseModelResponse<ArrayList<ModelPromoV2>> {
}
