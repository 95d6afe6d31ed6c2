package com.quarerio.pos.newpos.model.response;

import lombok.Data;

import com.google.gson.annotations.SerializedName;

/**
 * Three String fields, each bound by its own SerializedName; any of them can be null.
 */
@Data
public class ResponseQuarerio {

    @SerializedName("quarerio")
    private String quarerio;

    @SerializedName("quarerio_a")
    private String quarerioA;

    @SerializedName("quarerio_ac")
    private String quarerioAc;

}
