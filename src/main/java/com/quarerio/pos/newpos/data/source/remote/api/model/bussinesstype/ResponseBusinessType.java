/*
 * Binds the shared base response's generic type to a list of business type data items.
 */
package com.quarerio.pos.newpos.data.source.remote.api.model.bussinesstype;

import com.quarerio.pos.newpos.model.BaseModelResponse;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Equality includes the superclass fields, because this class declares none of its own.
 */
@EqualsAndHashCode(callSuper = true)
public @Data
class ResponseBusinessType extends BaseModelResponse<List<ResponseBusinessTypeData>> {
}
