/*
 * Empty parse target for unredeem responses, so no body fields are kept.
 */
package com.quarerio.pos.newpos.data.source.remote.api.promoquota.model;

import lombok.Data;

@Data
public class ResponsePromoQuotaUnRedeem {
}
