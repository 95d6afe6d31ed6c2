/*
 * Typed ApiResponse whose payload is SettlementEcrAposBCA; callSuper makes equality include the
 * inherited ApiResponse fields.
 */
package com.quarerio.pos.newpos.data.source.remote.api.ercaposbca.model;

import model.ApiResponse;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class ResponseSettlementEcrAposBCA extends ApiResponse<SettlementEcrAposBCA> {
}
