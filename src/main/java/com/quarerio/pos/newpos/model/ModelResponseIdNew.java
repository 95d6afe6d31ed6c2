/*
 * Gson model that pairs an exist flag with an id; Lombok names the flag's getter isExist.
 */
package com.quarerio.pos.newpos.model;

import lombok.Data;

import com.google.gson.annotations.SerializedName;

@Data
public class ModelResponseIdNew {

    @SerializedName("exist")
    private boolean exist;
    @SerializedName("id")
    private String id;
}
