/*
 * Binds the shared base response's generic type to a concrete ArrayList of monitoring
 * configuration data items.
 */
package com.quarerio.pos.newpos.data.source.remote.api.monitoringconfigurations.model;

import com.quarerio.pos.newpos.model.BaseModelResponse;

import java.util.ArrayList;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Equality includes the superclass fields, because this class declares none of its own.
 */
@EqualsAndHashCode(callSuper = true)
public @Data class ResponseMonitoringConfigurations extends BaseModelResponse<ArrayList<ResponseMonitoringConfigurationsData>> {
}
