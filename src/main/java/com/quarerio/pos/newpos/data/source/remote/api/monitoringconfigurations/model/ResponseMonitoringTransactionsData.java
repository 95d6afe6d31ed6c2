/*
 * Reply item whose single message field is a boolean, read by Gson from the message key.
 */
package com.quarerio.pos.newpos.data.source.remote.api.monitoringconfigurations.model;

import lombok.Data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Data
public class ResponseMonitoringTransactionsData {
    @Expose
    @SerializedName("message")
    private boolean message;
}
