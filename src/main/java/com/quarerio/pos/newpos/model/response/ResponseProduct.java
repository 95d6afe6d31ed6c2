package com.quarerio.pos.newpos.model.response;

import com.quarerio.pos.model.ModelProduct;
import com.quarerio.pos.newpos.model.BaseModelResponse;

import java.util.ArrayList;

/**
 * The payload is an ArrayList of ModelProduct, from the com.quarerio.pos.model package.
 */
public class ResponseProduct extends BaseModelResponse<ArrayList<ModelProduct>> {
}
