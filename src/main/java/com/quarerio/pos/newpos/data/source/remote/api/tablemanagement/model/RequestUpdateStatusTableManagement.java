/*
 * Gson request body carrying a single is_active flag; Lombok @Data adds accessors even though the
 * field is public.
 */
package com.quarerio.pos.newpos.data.source.remote.api.tablemanagement.model;

import lombok.Data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Data
public class RequestUpdateStatusTableManagement {

    @Expose
    @SerializedName("is_active")
    public boolean is_active;

}
