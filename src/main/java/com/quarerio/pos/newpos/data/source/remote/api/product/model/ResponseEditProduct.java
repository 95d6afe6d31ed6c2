package com.quarerio.pos.newpos.data.source.remote.api.product.model;

import com.quarerio.pos.newpos.model.BaseModelResponse;

/**
 * Answer to editing a product.
 */
public class ResponseEditProduct extends BaseModelResponse<String> {
}
