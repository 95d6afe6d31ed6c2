/*
 * Carries one flag under the JSON key active. A new instance holds false until setActive is
 * called.
 */
package com.quarerio.pos.newpos.data.source.remote.api.outlet.model;

import lombok.Data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Data
public class RequestUpdateAutoSyncStockGrabFood {

    @Expose
    @SerializedName("active")
    private boolean active;

}
