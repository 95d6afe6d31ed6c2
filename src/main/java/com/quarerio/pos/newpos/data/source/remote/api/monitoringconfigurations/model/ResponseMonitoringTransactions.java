/*
 * Binds the shared base response's generic type to one monitoring transactions data object.
 */
package com.quarerio.pos.newpos.data.source.remote.api.monitoringconfigurations.model;

import com.quarerio.pos.newpos.model.BaseModelResponse;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Equality includes the superclass fields, because this class declares none of its own.
 */
@EqualsAndHashCode(callSuper = true)
public @Data class ResponseMonitoringTransactions extends BaseModelResponse<ResponseMonitoringTransactionsData> {
}
