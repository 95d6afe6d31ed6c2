/*
 * Fixes BaseModelResponse's payload to a String, giving callers a concrete deserialization target.
 */
package com.quarerio.pos.newpos.model.response;

import com.quarerio.pos.newpos.model.BaseModelResponse;

public class ResponseAddProduct extends BaseModelResponse<String> {
}
