/*
 * Reply item describing one monitoring configuration, mapped by Gson from snake_case keys; Lombok
 * @Data generates the accessors.
 */
package com.quarerio.pos.newpos.data.source.remote.api.monitoringconfigurations.model;

import lombok.Data;

import com.google.gson.annotations.SerializedName;

@Data
public class ResponseMonitoringConfigurationsData {
    private long id;
    @SerializedName("outlet_id")
    private int outletId;
    @SerializedName("receipt_codes")
    private String receiptCodes;
    @SerializedName("start_date")
    private String startDate;
    @SerializedName("end_date")
    private String endDate;
    private int status;
    /**
     * This is a boxed Integer, unlike the other numeric fields, so a missing or null device_id
     * stays null rather than 0.
     */
    @SerializedName("device_id")
    private Integer deviceId;
    @SerializedName("query_string")
    private String queryString;
    @SerializedName("query_type")
    private int queryType;
}
