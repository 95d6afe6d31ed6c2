/*
 * Binds a separate pack-specific base response, not the common one, to one pack data object.
 */
package com.quarerio.pos.newpos.data.source.remote.api.outlet.model;

import com.quarerio.pos.newpos.model.BaseModelQuarerioPackResponse;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Equality includes the superclass fields, which hold all the state.
 */
@EqualsAndHashCode(callSuper = true)
public @Data
class ResponseQuarerioPack extends BaseModelQuarerioPackResponse<ResponseQuarerioPackData> {
}
