/*
 * Holds the exist flag, id and recon_code values read through Gson, with getters, setters and
 * equality generated by Lombok's @Data.
 */
package com.quarerio.pos.newpos.model.reconciliatons.store;

import lombok.Data;

import com.google.gson.annotations.SerializedName;

@Data
public class DataItem {
    @SerializedName("exist")
    private boolean exist;
    @SerializedName("id")
    private String id;
    @SerializedName("recon_code")
    private String reconCode;
}
