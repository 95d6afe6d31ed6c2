/*
 * Binds the shared base response's generic type to a list of city search result items.
 */
package com.quarerio.pos.newpos.data.source.remote.api.model.searchcity;

import com.quarerio.pos.newpos.model.BaseModelResponse;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Equality includes the superclass fields, because this class declares none of its own.
 */
@EqualsAndHashCode(callSuper = true)
public @Data
class ResponseSearchCity extends BaseModelResponse<List<ResponseSearchCityData>> {
}
