/*
 * Marker response type: it adds no fields, and its equals and hashCode also compare the inherited
 * base fields.
 */
package com.quarerio.pos.newpos.model.response;

import com.quarerio.pos.newpos.model.BaseModelResponse;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class ResponseTransactionIntegrationSettlementEcrAposBCA extends BaseModelResponse<ResponseTransactionIntegrationSettlementEcrAposBCA> {
}
