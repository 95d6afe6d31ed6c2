package com.quarerio.pos.newpos.data.source.remote.api.product.model;

import com.quarerio.pos.newpos.model.BaseModelResponse;

/**
 * Answer to deleting a product.
 */
public class ResponseDeleteProduct extends BaseModelResponse<String> {
}
