/*
 * Binds BaseModelResponse to OutletData, which resolves from this same package without an import.
 */
package com.quarerio.pos.newpos.model.response;

import com.quarerio.pos.newpos.model.BaseModelResponse;

public class ResponseTaxesAndServicesByOutletId extends BaseModelResponse<OutletData> {
}
