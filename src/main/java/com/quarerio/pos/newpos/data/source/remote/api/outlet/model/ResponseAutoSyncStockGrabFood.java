/*
 * Binds the shared base response's generic type to one data object for the automatic stock sync.
 */
package com.quarerio.pos.newpos.data.source.remote.api.outlet.model;

import com.quarerio.pos.newpos.model.BaseModelResponse;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Equality includes the superclass fields, which hold all the state.
 */
@EqualsAndHashCode(callSuper = true)
public @Data
class ResponseAutoSyncStockGrabFood extends BaseModelResponse<ResponseAutoSyncStockGrabFoodData> {
}
